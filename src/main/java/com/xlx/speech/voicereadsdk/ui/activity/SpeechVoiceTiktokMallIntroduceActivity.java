package com.xlx.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import app.dralebex.DraleBexView;
import app.voice.sdk.util.RepeatTimer;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;
import com.xlx.speech.voicereadsdk.component.media.video.VideoPlayer;

/**
 * The mall ad's video intro screen: hosts a {@link DraleBexView} for the ad in "data", gives it the
 * video player and the progress ticker, and plays the goods video in it.
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends BaseActivity {
    /** Milliseconds already played before this screen, added to the shown time. */
    public long positionOffset;
    public boolean fromReplay;
    private DefaultVideoPlayer videoPlayer;
    /**
     * Ticks every 100 ms, ten times a second; the hosted view reaches it through
     * getProgressTicker.
     */
    private final RepeatTimer progressTicker = new RepeatTimer(100);
    public DraleBexView mallView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, since its advertGoods is read below.
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        // This is false when the extra is absent.
        fromReplay = getIntent().getBooleanExtra("EXTRA_FROM_REPLAY", false);
        videoPlayer = new DefaultVideoPlayer(this);
        mallView = new DraleBexView(this, null);
        // The ad is handed to the view before the view is shown and reset.
        mallView.adDetail = adDetail;
        setContentView(mallView);
        // Needs mallView built, because the player is bound to that view's player view and frame
        // here.
        videoPlayer.player.Y0(mallView.playerView);
        videoPlayer.ratioFrameLayout = mallView.ratioFrame;
        videoPlayer.setMediaUrl(adDetail.advertGoods.getVideoUrl());

        // The views are reset and the countdown started before playback resumes.
        mallView.resetViews();
        mallView.startCountDown();
        videoPlayer.resume();
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public RepeatTimer getProgressTicker() {
        return progressTicker;
    }

    @Override
    protected void onDestroy() {
        // Stopped first, so no queued tick runs once the player is released.
        progressTicker.stop();
        videoPlayer.release();
        super.onDestroy();
    }
}
