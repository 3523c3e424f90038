/*
 * Handles the server reply to the seven-day award claim sent by TaskFragment.claimAward. On
 * success it shows a toast and reloads the task page; otherwise it shows the server message or a
 * generic failure toast.
 */
package app.task.ui2;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;

import com.xq.qyad.bean.BaseResultBean;

public class GetAwardCallback extends BaseFragment.ApiCallback<BaseResultBean> {

    TaskFragment fragment;

    public GetAwardCallback(TaskFragment fragment) {
        // ApiCallback is an inner class of BaseFragment, so each callback has to be created bound
        // to this fragment instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean result) {
        if (result.doesSuccess()){
            Logger.debug("TaskFragment","sendGetAward 成功");
            // 领取成功
            ToastUtil.show("领取成功");

            fragment.loadTaskInfo();
        }else {
            Logger.debug("TaskFragment","sendGetAward 失败");
            ToastUtil.show(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        Logger.debug("TaskFragment","sendGetAward 失败");
        ToastUtil.show("领取失败");
    }


}
