/*
 * Handles the server reply to a new-install task submission. On success it credits the returned
 * coin amount to the session and posts an LxSuccessEvent on the default EventBus. The event
 * carries the amount and voucher count as strings, and the dialog then closes. A failed result
 * toasts the server's message; a transport error runs the base handling, then asks the user to
 * retry.
 */
package com.xq.qyad.ui.dialog;

import lib.app.core.event.LxSuccessEvent;
import lib.app.core.base.BaseDialogActivity;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MTaskLXSuccess;

import org.greenrobot.eventbus.EventBus;

public class LaxinResultCallback extends BaseDialogActivity.ApiCallback<BaseResultBean<MTaskLXSuccess>> {

    private final LaxinDialogActivity owner;

    public LaxinResultCallback(LaxinDialogActivity owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onResult(BaseResultBean<MTaskLXSuccess> result) {
        if (result.doesSuccess()) {
            Logger.info("LaxinDialogActivity", "拉新 成功");
            UserSession.getInstance().addCoin(result.getData().getAmount());
            EventBus.getDefault().post(new LxSuccessEvent(String.valueOf(result.getData().getAmount()),String.valueOf(result.getData().getTxq_num())));
            // Closing only after the event is posted means subscribers see the result even though
            // this dialog goes away.
            owner.finish();
        } else {
            Logger.info("LaxinDialogActivity", "拉新 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        Logger.info("LaxinDialogActivity", "拉新 失败");
        ToastUtil.show("请稍后重试");
    }
}
