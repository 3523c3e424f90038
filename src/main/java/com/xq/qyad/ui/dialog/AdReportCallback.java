/*
 * Handles the server reply to an ad event report sent by LaxinDialogActivity.reportAdReward. A
 * success is only logged, a failed result shows the server's message as a toast, and a transport
 * error runs the base handling before logging.
 */
package com.xq.qyad.ui.dialog;

import lib.app.core.base.BaseDialogActivity;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;

import com.xq.qyad.bean.BaseResultBean;

public class AdReportCallback extends BaseDialogActivity.ApiCallback<BaseResultBean> {

    private final LaxinDialogActivity owner;

    public AdReportCallback(LaxinDialogActivity owner) {
        // ApiCallback is an inner class of BaseDialogActivity, so it must be bound to an enclosing
        // activity instance, which owner supplies.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onResult(BaseResultBean result) {
        if (result.doesSuccess()) {
            Logger.info("LaxinDialogActivity", "sendAdReportShow 成功");

        } else {
            Logger.info("LaxinDialogActivity", "sendAdReportShow 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        Logger.info("LaxinDialogActivity", "sendAdReportShow 失败");
    }
}
