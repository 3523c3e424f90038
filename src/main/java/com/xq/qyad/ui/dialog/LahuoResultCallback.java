/*
 * Handles the server reply to a reactivation report. On success it credits the returned amount to
 * the user session, shows a reward toast only for a user-confirmed report, and closes the dialog;
 * a failed result or a transport error is only logged, after the base handling.
 */
package com.xq.qyad.ui.dialog;

import lib.app.core.base.BaseDialogActivity;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MTaskLXSuccess;

public class LahuoResultCallback extends BaseDialogActivity.ApiCallback<BaseResultBean<MTaskLXSuccess>> {

    private final LahuoDialogActivity owner;
    private final int reportType;

    public LahuoResultCallback(LahuoDialogActivity owner, int reportType) {
        owner.super();
        this.owner = owner;
        this.reportType = reportType;
    }

    @Override
    public void onResult(BaseResultBean<MTaskLXSuccess> result) {
        if (result.doesSuccess()) {
            Logger.info("LaxinDialogActivity", "拉活 成功");
            UserSession.getInstance().addCoin(result.getData().getAmount());
            // Type 1 comes from the confirm button. A type 3 report, sent when the app could not
            // be launched, is still credited and closes the dialog, but shows no toast.
            if (reportType == 1) {
                ToastUtil.show("任务完成，恭喜您获得" + result.getData().getAmount() + "金币");
            }
            owner.finish();
        } else {
            Logger.info("LaxinDialogActivity", "拉活 失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        Logger.info("LaxinDialogActivity", "拉活 失败");
    }
}
