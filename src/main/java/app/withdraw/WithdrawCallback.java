/*
 * Handles the result of a withdrawal request sent by WithdrawFragment.withdraw. Success reloads
 * the withdrawal data and the session counters, then shows a success dialog. A rejected request
 * shows the server's message as a toast, and a transport error is only logged after the base
 * handling.
 */
package app.withdraw;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.ToastUtil;

import com.xq.qyad.bean.BaseResultBean;

public class WithdrawCallback extends BaseFragment.ApiCallback<BaseResultBean> {
    private final WithdrawFragment fragment;

    public WithdrawCallback(WithdrawFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean result) {
        if (result.doesSuccess()) {
            Logger.log("TixianFragment", "onTxClick 成功");
            fragment.loadTxData();
            fragment.loadUserInfo();
            DialogUtils.showSuccessDialog(fragment.getContext(), "恭喜提现成功");
        } else {
            Logger.log("TixianFragment", "onTxClick 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Logger.log("TixianFragment", "onTxClick 失败");
    }
}
