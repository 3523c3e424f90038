/*
 * Receives the server's answer on whether a voice ad should load. True starts the ad detail
 * request for the voice manager's current ad slot, and AdPluginLoadListener takes over the dialog,
 * activity, text and close callback and dismisses the dialog later. False or a request error
 * dismisses the dialog here.
 */
package app.lormetec;

import android.app.Activity;

import app.callback.AdCloseCallback;
import app.net.ApiCallback;
import app.net.ApiError;
import lib.app.core.common.util.ToastUtil;
import app.dialog.LoadingDialog;

import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;

public class AdRequestCallback extends ApiCallback<Boolean> {
    public final LormeTecLoader loader;
    public final Activity activity;
    public final LoadingDialog dialog;
    public final String toastText;
    public final AdCloseCallback onClosed;

    public AdRequestCallback(LormeTecLoader lormeTecLoader, Activity activity, LoadingDialog dialog
            , String toastText, AdCloseCallback onClosed) {
        this.loader = lormeTecLoader;
        this.activity = activity;
        this.dialog = dialog;
        this.toastText = toastText;
        this.onClosed = onClosed;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // The error message is toasted before the dialog is dismissed, and the close callback is
        // not run on errors.
        ToastUtil.show(error.message);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Boolean shouldLoad) {
        if (shouldLoad) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "", new AdPluginLoadListener(loader, dialog,
                    activity, toastText, onClosed, voiceManager));
        } else {
            dialog.dismiss();
        }
    }
}
