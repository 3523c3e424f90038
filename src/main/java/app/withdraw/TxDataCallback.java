/*
 * Receives the response of the withdrawal-data request sent by WithdrawFragment.loadTxData. On
 * success it passes the data to the fragment's showData and stores its welfare value in the
 * UserSession singleton. After success, failure or a transport error it stops the pull-to-refresh
 * spinner.
 */
package app.withdraw;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.tx.MTXData;

public class TxDataCallback extends BaseFragment.ApiCallback<BaseResultBean<MTXData>> {
    private final WithdrawFragment fragment;

    public TxDataCallback(WithdrawFragment fragment) {
        // ApiCallback is an inner class of BaseFragment, so its constructor needs the fragment as
        // its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean<MTXData> bean) {
        if (bean.doesSuccess()) {
            Logger.log("TixianFragment", "getTxData 成功");
            fragment.showData(bean.getData());
            UserSession.getInstance().setWelfare(bean.getData().getWelfare());
        } else {
            Logger.log("TixianFragment", "getTxData 失败");
        }
        // Runs for both outcomes, so a pull-to-refresh does not stay spinning after a failed
        // response.
        if (fragment.binding.refresh.isRefreshing()) {
            fragment.binding.refresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Logger.log("TixianFragment", "getTxData 失败");
        if (fragment.binding.refresh.isRefreshing()) {
            fragment.binding.refresh.setRefreshing(false);
        }
    }
}
