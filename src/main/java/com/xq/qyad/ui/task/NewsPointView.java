/*
 * A vertical view with a coin ball above a label. bind stores the ball's type and data and shows
 * the amount; a tap hands the stored data to the listener. onDoubleReward sends the stored type
 * with an ecpm, rebinds with the reply and credits any positive reward. Until bind runs, a tap
 * passes null and a claim sends type 0.
 */
package com.xq.qyad.ui.task;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.dt.CTaskBall;
import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.zjkd.R;

import org.greenrobot.eventbus.EventBus;

import app.task.core.event.RewardActivityEvent;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.UserSession;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiObserver;
import lib.app.core.net.ApiService;

/**
 * The floating reward ball: shows the coins its double reward pays; a tap opens the reward dialog
 * (onClose), and the double reward is claimed with the watched ad's ecpm (onDoubleReward).
 */
public class NewsPointView extends LinearLayout {

    public interface Listener {
        void onClose();

        void onBallClicked(MTaskBall taskBall);

        void onBallUpdated(MTaskBall taskBall);
    }

    private final TextView ballView;
    private final TextView labelView;
    /**
     * Nullable; after release clears it, taps do nothing and claim replies skip onBallUpdated but
     * still credit coins.
     */
    private Listener listener;
    private int type;
    private MTaskBall taskBall;

    public NewsPointView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ballView = new TextView(context);
        ballView.setGravity(Gravity.CENTER);
        ballView.setBackgroundResource(R.mipmap.ic_task_coin_sign);
        ballView.setTextColor(context.getColor(R.color.black));
        labelView = new TextView(context);
        labelView.setText("领取");
        labelView.setTextColor(context.getColor(R.color.color_normal));
        // Weight 1 with zero height lets the ball take all the height the label leaves.
        addView(ballView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(labelView);
        ballView.setOnClickListener(v -> {
            if (listener != null) {
                // onBallClicked fires before onClose on the same tap.
                listener.onBallClicked(taskBall);
                listener.onClose();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(int type, MTaskBall taskBall) {
        this.type = type;
        this.taskBall = taskBall;
        // Only the amount is shown; amount 20 displays "+20", while reward is not displayed.
        ballView.setText("+" + taskBall.getAmount());
    }

    public void setExpanded(boolean expanded) {
        labelView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void scrollToTop() {
        // Raises the view in its parent's drawing order; it does not scroll anything.
        bringToFront();
    }

    public void release() {
        listener = null;
    }

    /** The reward ad closed: claims the double reward with its ecpm (none when empty). */
    public void onDoubleReward(String ecpm) {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        ApiClient.getInstance().subscribe(service.getTaskBall(ApiClient.getInstance().getRequestBody(new CTaskBall(type, ecpm))),
                new ApiObserver<BaseResultBean<MTaskBall>>(getContext(), false) {
            @Override
            public void onResult(BaseResultBean<MTaskBall> result) {
                // A failed reply only logs; the ball keeps its old data and no coins are added.
                if (!result.doesSuccess()) {
                    Logger.log("NewsPointView", "getTaskBall 失败");
                    return;
                }
                // Rebinds with the same type, replacing taskBall before the listener and the
                // reward check read it.
                bind(type, result.getData());
                if (listener != null) {
                    listener.onBallUpdated(taskBall);
                }
                // Reward 30 adds 30 coins and posts an event carrying the type, "30" and "0"; a
                // reward of 0 posts nothing.
                if (taskBall.getReward() > 0) {
                    UserSession.getInstance().addCoin(taskBall.getReward());
                    EventBus.getDefault().post(new RewardActivityEvent(type, String.valueOf(taskBall.getReward()), "0"));
                }
            }
        });
    }
}
