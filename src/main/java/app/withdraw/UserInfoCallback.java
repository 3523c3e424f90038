/*
 * Receives the user-center response requested by WithdrawFragment.loadUserInfo and copies today's
 * coins, credits, welfare and txq_num into the UserSession singleton. It redraws nothing itself,
 * so the screen shows the new values only when later code reads the session, as onResume and
 * selectCash do.
 */
package app.withdraw;

import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.UserSession;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MMyCenter;

public class UserInfoCallback extends BaseFragment.ApiCallback<BaseResultBean<MMyCenter>> {
    private final WithdrawFragment fragment;

    public UserInfoCallback(WithdrawFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(BaseResultBean<MMyCenter> bean) {
        if (bean.doesSuccess()) {
            Logger.log("TixianFragment", "getMyCenter 成功");
            UserSession.getInstance().setTodayCoin(bean.getData().getTodaycoin());
            UserSession.getInstance().setCredits(bean.getData().getCredits());
            UserSession.getInstance().setWelfare(bean.getData().getWelfare());
            UserSession.getInstance().setTxqNum(bean.getData().getTxq_num());
        } else {
            Logger.log("TixianFragment", "getMyCenter 失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error is only logged after the base handling, and the session keeps its previous
        // values.
        super.onError(e);
        Logger.log("TixianFragment", "getSignInfo 失败");
    }
}
