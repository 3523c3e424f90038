/*
 * Reads three string extras and shows each as one plus-amount line with its unit, hiding any
 * missing, empty or "0" line; the close button finishes the page.
 */
package com.xq.qyad.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xq.zjkd.R;

/**
 * The reward page: the coins ("coin"), vouchers ("txq") and red packet yuan ("rp") just earned,
 * each line shown only when given.
 */
public class RewardAdFullActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_full);
        showAmount(R.id.reward_coin, getIntent().getStringExtra("coin"), "金币");
        showAmount(R.id.reward_txq, getIntent().getStringExtra("txq"), "张提现券");
        showAmount(R.id.reward_rp, getIntent().getStringExtra("rp"), "元红包");
        findViewById(R.id.reward_close).setOnClickListener(v -> finish());
    }

    private void showAmount(int id, String amount, String unit) {
        TextView view = findViewById(id);
        // The test is textual: "0" hides the line, but "0.00" still shows as "+0.00元红包".
        if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
            view.setVisibility(View.GONE);
        } else {
            // A shown line keeps its layout visibility; amount "50" with unit 金币 reads "+50金币".
            view.setText("+" + amount + unit);
        }
    }
}
