/*
 * Handles a successful page-result response for the clock landing screen: the payload is cast to
 * OverPageResult, stored on the activity's field and in its launch intent under "data", then the
 * activity is asked to refresh.
 */
package app.landing.reward;

import app.net.ApiCallback;

import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

public class ClockLandingResultCallback extends ApiCallback {
    public final SpeechVoiceClockLandingActivity activity;

    public ClockLandingResultCallback(SpeechVoiceClockLandingActivity speechVoiceClockLandingActivity) {
        this.activity = speechVoiceClockLandingActivity;
    }

    @Override
    public void onSuccess(Object data) {
        OverPageResult overPageResult = (OverPageResult) data;
        this.activity.overPageResult = overPageResult;
        this.activity.getIntent().putExtra("data", overPageResult);
        this.activity.refreshPage();
    }
}
