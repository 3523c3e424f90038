/*
 * The header's two labels are read from the user session. loadUserInfo asks the server for the
 * user's centre data, writes todaycoin, credits, welfare and txq_num into the session, and then
 * calls showCoins to redraw from it. The reload runs on each resume and after the home's reward ad
 * closes, while a tab switch only redraws from the session.
 */
package app.task.core.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xq.qyad.bean.BaseBean;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.home.MMyCenter;

import app.task.ui.FragmentNewsBinding;
import lib.app.core.base.BaseFragment;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.UserSession;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;

/**
 * The home tab: the user's coins in the header, loaded from the server into the session each time
 * the tab shows, over the news channels (an outside content feed).
 */
public class HomeFragment extends BaseFragment {
    public FragmentNewsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so a server answer that arrives after the view is gone
        // skips the redraw in showCoins instead of touching old views.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    public void onTabSelected() {
        // No request is made here; the labels show whatever the session last received.
        showCoins();
    }

    /** The home's reward ad closed: its reward is on the server, so the header is reloaded. */
    public void onDoubleReward(String ecpm) {
        // ecpm is not used; only a fresh load brings the reward into the header.
        loadUserInfo();
    }

    public void loadUserInfo() {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.getMyCenter(getRequestBody(new BaseBean<>())), new ApiCallback<BaseResultBean<MMyCenter>>(false) {
            @Override
            public void onResult(BaseResultBean<MMyCenter> result) {
                // On failure the session keeps its old values and the labels stay as they are;
                // only a log line is written.
                if (result.doesSuccess()) {
                    UserSession.getInstance().setTodayCoin(result.getData().getTodaycoin());
                    UserSession.getInstance().setCredits(result.getData().getCredits());
                    UserSession.getInstance().setWelfare(result.getData().getWelfare());
                    UserSession.getInstance().setTxqNum(result.getData().getTxq_num());
                    showCoins();
                } else {
                    Logger.log("HomeFragment", "getMyCenter 失败");
                }
            }
        });
    }

    public void showCoins() {
        if (binding != null) {
            binding.coin.setText("我的金币 " + UserSession.getInstance().getCredits());
            // The cash figure comes from the session's getCashAmount rather than from a value this
            // fragment stores, and it is shown with 约 ("about") before it.
            binding.money.setText("约" + UserSession.getInstance().getCashAmount() + "元");
        }
    }
}
