/*
 * Handles the result of loading a single voice ad after the server allowed it. On success, the
 * loading dialog is dismissed and a bottom toast with the given text is shown. The activity is
 * then finished and reported closed, and the voice manager is asked to show the ad on it. On error
 * the dialog is also dismissed: codes 8007 and 8008 close the flow, and any other code only shows
 * its reason.
 */
package app.lormetec;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.callback.AdCloseCallback;
import app.util.FlowFinisher;
import lib.app.core.common.util.ToastUtil;
import app.dialog.LoadingDialog;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.xlx.speech.voicereadsdk.entrance.LormeTecPluginLoadListener;

public class AdPluginLoadListener implements LormeTecPluginLoadListener {
    public final LoadingDialog dialog;
    public final Activity activity;
    public final String toastText;
    public final AdCloseCallback onClosed;
    public final SpeechVoiceManager voiceManager;

    public AdPluginLoadListener(LormeTecLoader lormeTecLoader, LoadingDialog dialog, Activity activity,
                                String toastText, AdCloseCallback onClosed, SpeechVoiceManager voiceManager) {
        this.activity = activity;
        this.dialog = dialog;
        this.toastText = toastText;
        this.onClosed = onClosed;
        this.voiceManager = voiceManager;
    }

    @Override
    public void onAdLoadSuccess(float minResourceVersion, float atLeastResourceVersion, float pluginVersion,
                                int minApiLevel, int atLeastApiLevel) {
        dialog.dismiss();
        Toast toast = Toast.makeText(activity, toastText, Toast.LENGTH_LONG);
        // The toast sits at the bottom edge, raised by the dp_20 dimension.
        toast.setGravity(Gravity.BOTTOM, 0, activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
        toast.show();
        // The activity is finished before onClosed runs and before showLormeTec is called with that
        // same activity.
        activity.finish();
        if (onClosed != null) {
            onClosed.onClose(activity);
        }
        voiceManager.showLormeTec(activity, null);
    }

    @Override
    public void onAdLoadError(int code, String reason) {
        dialog.dismiss();
        // Unlike the success path, this branch does not call activity.finish(); the flow is ended
        // through FlowFinisher instead.
        if (code == 8007
                || code == 8008) {
            if (onClosed != null) {
                onClosed.onClose(activity);
            }
            FlowFinisher.Holder.INSTANCE.finish();
        } else {
            ToastUtil.show(reason);
        }
    }
}
