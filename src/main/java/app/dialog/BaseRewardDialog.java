/*
 * A dialog whose layout comes from the subclass. startCountdown writes the seconds left once a
 * second and dismisses at the end. onStop stops the timer so it does not tick on after the dialog
 * goes away.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.voice.sdk.util.RepeatTimer;

import com.xlx.speech.voicereadsdk.R;

/**
 * A dialog that shows the reward won, counts its seconds down and then closes.
 */
public class BaseRewardDialog extends Dialog {
    private final RepeatTimer timer = new RepeatTimer(1000);

    public BaseRewardDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public void startCountdown(int seconds) {
        // The subclass's layout must hold this TextView, since each tick writes to it.
        TextView countdown = findViewById(R.id.xlx_voice_tv_countdown);
        timer.countDown(seconds, left -> countdown.setText(left + "秒后自动关闭"), this::dismiss);
    }

    @Override
    protected void onStop() {
        timer.stop();
        super.onStop();
    }
}
