/*
 * Handles the reply to a watched-video report. On success it stores the payout in the fragment and
 * adds it to UserSession. It then reloads the task list and right away shows the reward screen
 * through reportAccumulatedReward, which clears the payout again.
 */
package app.task.ui2;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.task.MAdSuccess;

public class VideoLookedCallback extends BaseFragment.ApiCallback<BaseResultBean<MAdSuccess>> {

    TaskFragment fragment;

    public VideoLookedCallback(TaskFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean<MAdSuccess> result) {
        if (result.doesSuccess()){
            // 成功

            Logger.debug("TaskFragment","sendVideoLooked 成功");

            // These must be set before reportAccumulatedReward below, which reads them and then
            // resets them to zero.
            fragment.amount = result.getData().getAmount();
            fragment.txqNum = result.getData().getTxq_num();
            UserSession.getInstance().addCoin(result.getData().getAmount());
            UserSession.getInstance().addTxq(result.getData().getTxq_num());
            fragment.loadTaskInfo();

            // 展示激励
            fragment.reportAccumulatedReward();
        }else {
            Logger.debug("TaskFragment","sendVideoLooked 失败");
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        Logger.debug("TaskFragment","sendVideoLooked 失败");
    }

}
