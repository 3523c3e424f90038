package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import app.voice.sdk.player.CountDownListener;

/**
 * The end of the guide's wait countdown: the wait tip goes and the guide's action runs.
 */
public class ExperienceWaitCallback implements CountDownListener {
    public final GuideProgressDialog dialog;

    public ExperienceWaitCallback(GuideProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * leftSeconds is not read. Finishing acts like tapping the action (BUTTON_POSITIVE), so the
     * action listener must be set by then.
     */
    @Override
    public void onFinish(int leftSeconds) {
        dialog.waitTipView.setVisibility(View.GONE);
        dialog.onActionClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
