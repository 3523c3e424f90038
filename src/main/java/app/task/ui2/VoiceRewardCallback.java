/*
 * Handles the reply to a voice-ad reward report. Success stores the payout in the fragment and in
 * UserSession and reloads the tasks, while failures show a toast. The reward screen opens later,
 * from onAdClose in TaskFragment, not here.
 */
package app.task.ui2;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MTaskSuccess;

public class VoiceRewardCallback extends BaseFragment.ApiCallback<BaseResultBean<MTaskSuccess>> {

    TaskFragment fragment;

    public VoiceRewardCallback(TaskFragment fragment, boolean showLoading) {
        // showLoading goes to the base ApiCallback constructor; TaskFragment passes false.
        fragment.super(showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean<MTaskSuccess> result) {
        if (result.doesSuccess()){
            // 成功
            Logger.debug("TaskFragment","sendVoiceReward 成功");

            // 记录上报的金币
            fragment.amount = result.getData().getAmount();
            // Each reply overwrites rather than adds, so only the last verified step's payout is
            // left for the screen shown on close.
            fragment.txqNum = result.getData().getTxq_num();

            UserSession.getInstance().addCoin(result.getData().getAmount());
            UserSession.getInstance().addTxq(result.getData().getTxq_num());

            fragment.loadTaskInfo();
        }else {
            Logger.debug("TaskFragment","sendVoiceReward 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        Logger.debug("TaskFragment","sendVoiceReward 失败");
        ToastUtil.show("语音红包领取失败，请稍后重试");
    }
}
