package com.xlx.speech.voicereadsdk.ui.activity;

import app.landing.reward.LiveVideoActivity;

import com.xlx.speech.voicereadsdk.R;

/**
 * The live video page (its other styles look the same here): the stream with its comments, the ad's
 * app, and the count of the viewer's hearts.
 */
public class SpeechVoiceLiveVideoStyle1Activity extends LiveVideoActivity {

    @Override
    public int getLayoutId() {
        // Styles 2 and 3 inherit this layout unchanged.
        return R.layout.xlx_voice_activity_live_video;
    }

    @Override
    public void onLikeCountChanged(int count) {
        // Shows the count as given, with no formatting.
        loveNumber.setText(String.valueOf(count));
    }
}
