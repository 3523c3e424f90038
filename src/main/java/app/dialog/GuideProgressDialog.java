package app.dialog;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.util.ClickListener;
import app.util.NumberFormatUtil;
import app.voice.sdk.util.RepeatTimer;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

/**
 * The experience guide: the reward on offer and the seconds of experience still needed. Its action
 * goes on with the experience; it reads "checking" while the server checks, and after a quit it can
 * count down to the action by itself.
 */
public class GuideProgressDialog extends Dialog {
    public final TextView rewardCountView;
    public final TextView rewardNameView;
    public final TextView tipView;
    public final TextView secondsView;
    public final TextView waitTipView;
    public final TextView actionView;
    public DialogInterface.OnClickListener onActionClickListener;
    /** The experience has not begun yet: the action reads "去体验" rather than "继续体验". */
    public boolean beforeExperience;
    public ExperienceAdvertPageInfo pageInfo;
    /**
     * The seconds last shown, kept so an animator can roll the count from this value.
     */
    public int needSeconds;
    public AnimatorSet shakeAnimator;
    /**
     * Ticks every 1000 ms, so the wait counts in seconds.
     */
    private final RepeatTimer waitTimer = new RepeatTimer(1000);

    public GuideProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_guide_progress);
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameView = findViewById(R.id.xlx_voice_tv_reward_name);
        tipView = findViewById(R.id.xlx_voice_tv_guide_tip);
        secondsView = findViewById(R.id.xlx_voice_tv_guide_seconds);
        waitTipView = findViewById(R.id.xlx_voice_tv_wait_tip);
        actionView = findViewById(R.id.xlx_voice_tv_guide_action);
        actionView.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (onActionClickListener != null) {
                    onActionClickListener.onClick(GuideProgressDialog.this, BUTTON_POSITIVE);
                }
            }
        });
    }

    public void bind(ExperienceAdvertPageInfo pageInfo, AdReward reward) {
        this.pageInfo = pageInfo;
        rewardCountView.setText(NumberFormatUtil.format(reward.getRewardCount()));
        rewardNameView.setText(reward.getRewardName());
        // Starts at the page's remaining seconds; later updates go through setNeedSeconds.
        setNeedSeconds(pageInfo.getSurplusNeedSeconds());
    }

    public void setNeedSeconds(int seconds) {
        needSeconds = seconds;
        secondsView.setText(seconds + "秒");
    }

    /**
     * Disabled while checking, so taps cannot start a second check. Afterwards the text follows
     * beforeExperience.
     */
    public void setChecking(boolean checking) {
        actionView.setEnabled(!checking);
        actionView.setText(checking ? "正在检测体验进度…" : beforeExperience ? "去体验" : "继续体验");
    }

    /** Counts the page's quit wait down in the wait tip, then tells the callback. */
    public void startWaitCountdown(ExperienceWaitCallback callback) {
        // bind must have run first, because the wait length comes from pageInfo. On finish the
        // callback gets 0 seconds left.
        waitTimer.countDown(pageInfo.getQuitToExperienceWaitSecond(), left -> waitTipView.setText(left + "秒后自动打开体验"),
                () -> callback.onFinish(0));
    }

    @Override
    protected void onStop() {
        // Stopped in onStop, so a dismissed dialog never fires the wait callback later.
        waitTimer.stop();
        super.onStop();
    }
}
