/*
 * Handles the task-info reply. On success it replaces taskData and collects the rows still cooling
 * down. It then renders the sign-in row, the task list and the award panel, and starts the
 * countdown. On both success and failure it stops the pull-to-refresh spinner.
 */
package app.task.ui2;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.bean.task.MTaskListData;

public class TaskInfoCallback extends BaseFragment.ApiCallback<BaseResultBean<MTaskListData>> {

    TaskFragment fragment;

    public TaskInfoCallback(TaskFragment fragment) { fragment.super(); this.fragment = fragment;}

    @Override
    public void onResult(BaseResultBean<MTaskListData> result) {
        if (result.doesSuccess()){
            // Cleared before collecting, so indexes from the previous list aren't ticked against
            // the new one. A timer still running picks up the new indexes on its next tick.
            fragment.pendingIndexes.clear();
            fragment.taskData = result.getData();

            Logger.debug("TaskFragment","getTaskInfo 成功");

            // 判断是否有带倒计时的数据
            for (int i = 0 ; i < fragment.taskData.getTask_list().getDaily().size() ; i++){
                MTaskItem taskItem = fragment.taskData.getTask_list().getDaily().get(i);
                if (taskItem.getSy_time() > 0){
                    fragment.pendingIndexes.add(i);
                    // Keeps the larger of the stored value and each row's sy_time. The stored
                    // value is never lowered here, so a shorter list still uses an earlier
                    // maximum.
                    fragment.maxCountdown = fragment.maxCountdown < taskItem.getSy_time() ? taskItem.getSy_time() : fragment.maxCountdown;
                }
            }

            // The order matters: the renders need taskData set above, and the countdown starts
            // last because its ticks call the adapter that setupTaskList creates.
            fragment.renderSignDays();

            fragment.setupTaskList();

            fragment.renderAwardPanel();

            // Converts seconds to milliseconds, so 45 becomes 45000.
            fragment.startCountdown(fragment.maxCountdown * 1000);



        }else {
            Logger.debug("TaskFragment","getTaskInfo 失败");
        }
        // Runs for both outcomes, so a failed pull still ends the spinner.
        if (fragment.binding.refreshLayout.isRefreshing()) {
            fragment.binding.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        Logger.debug("TaskFragment","getTaskInfo 失败");
        if (fragment.binding.refreshLayout.isRefreshing()) {
            fragment.binding.refreshLayout.setRefreshing(false);
        }
    }


}
