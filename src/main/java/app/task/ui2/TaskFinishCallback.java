/*
 * Applies the result of claiming a finished daily task's coins. On success it marks the row at the
 * stored position as claimed and adds the payout to the shared UserSession. It then refreshes the
 * header counters if the view still exists, redraws that row and opens a reward dialog showing the
 * coin and voucher amounts.
 */
package app.task.ui2;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.MTaskSuccess;

public class TaskFinishCallback extends BaseFragment.ApiCallback<BaseResultBean<MTaskSuccess>> {

    private final TaskFragment fragment;

    /**
     * Index into taskData's daily list, captured when the claim was sent; the reply updates that
     * index in whatever list taskData holds when it arrives.
     */
    private final int position;

    public TaskFinishCallback(TaskFragment fragment,int position) {
        fragment.super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(BaseResultBean<MTaskSuccess> result) {
        if (result.doesSuccess()) {
            Logger.debug("TaskFragment","sendFinish 成功");
            // Status 4 is the value the adapter draws as "已完成", and the click listener ignores it,
            // so after the redraw below the row can't be claimed again.
            fragment.taskData.getTask_list().getDaily().get(position).setTask_status(4);
            // 更新可用金币、累计金币、提现券等信息
            UserSession.getInstance().addCoin(result.getData().getAmount());
            UserSession.getInstance().addTxq(result.getData().getTxq_num());

            // binding is nulled in onDestroyView, so a reply that lands after the view is gone
            // skips the labels but still updates the row data and the session totals.
            if (fragment.binding != null) {
                fragment.binding.coinTodayShow.setText(String.valueOf(UserSession.getInstance().getTodayCoin()));
                fragment.binding.coinAllCoin.setText("当前金币" + UserSession.getInstance().getCredits());
                fragment.binding.txqMoney.setText(UserSession.getInstance().getTxqNum() + "张");
                fragment.binding.coinAllMoney.setText(String.valueOf(UserSession.getInstance().getCashAmount()));
            }

            fragment.adapter.notifyItemChanged(position);

            DialogUtils.showRewardDialog(fragment.getContext(), String.valueOf(result.getData().getAmount()), String.valueOf(result.getData().getTxq_num()));

        } else {
            Logger.debug("TaskFragment","sendFinish 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        Logger.debug("TaskFragment","sendFinish 失败");
    }

}
