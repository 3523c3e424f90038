// Stand-in for the voice-ad SDK's clock landing screen (see StandInScreen): it shows the over page
// it was given, and again when a newer one is loaded (refreshPage).
package com.xlx.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;

public class SpeechVoiceClockLandingActivity extends StandInScreen {
    public OverPageResult overPageResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overPageResult = getIntent().getParcelableExtra("data");
        refreshPage();
    }

    public void refreshPage() {
        if (overPageResult != null) {
            nameView.setText(getClass().getSimpleName() + "\n" + overPageResult.getAdName());
        }
    }
}
