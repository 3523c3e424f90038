/*
 * Requests the withdrawal record with an empty BaseBean body and, once the reply arrives, lists
 * one text row per record through a plain ArrayAdapter.
 */
package com.xq.qyad.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.tx.MTXRecord;
import com.xq.zjkd.R;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiObserver;
import lib.app.core.net.ApiService;

/**
 * 提现记录: the withdrawals the server recorded, newest last.
 */
public class TxRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_record);
        ListView list = findViewById(R.id.record_list);
        ApiService api = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(api.getTxRecord(ApiClient.getInstance().getRequestBody(new BaseBean<>())),
                new ApiObserver<BaseResultBean<List<MTXRecord>>>(this, true) {
            @Override
            public void onResult(BaseResultBean<List<MTXRecord>> result) {
                List<String> rows = new ArrayList<>();
                // A failed reply yields an empty row list rather than an error message; the
                // adapter is still set.
                if (result.doesSuccess()) {
                    for (MTXRecord record : result.getData()) {
                        // Rows keep the server's order; a record with amount_rmb "5" shows as its
                        // time followed by two spaces and "提现5元".
                        rows.add(record.getTime() + "  提现" + record.getAmount_rmb() + "元");
                    }
                }
                // A new adapter is built on each result, replacing whatever rows the list showed
                // before.
                list.setAdapter(new ArrayAdapter<>(TxRecordActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
