/*
 * Runs a video ad page with a countdown label, a skip or close button and a checkbox. start()
 * captures the shared AdConfig from the AdPageController, wires the skip button and the player's
 * completion listener, and starts a RepeatTimer that runs ProgressTicker every 100. Natural
 * completion and a skip of type 2 both go through finishVideo, which stops the timer, hides the
 * controls and records completion, before advancing the page. Any other skip type ends the whole
 * flow through FlowFinisher instead.
 */
package app.voice.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.page.AdConfig;
import app.page.AdPageController;
import app.page.AnimatedPage;
import app.page.AnimatedPage.AnimatedPageListener;
import app.voice.sdk.player.CountDownListener;
import app.voice.sdk.player.ListenerWrapper;
import app.api.Analytics;
import app.util.FlowFinisher;
import app.voice.sdk.util.RepeatTimer;

import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;
import com.xlx.speech.voicereadsdk.component.media.video.VideoPlayer;

import java.util.Collections;

public class VideoSkipController implements AnimatedPage {

    /**
     * Assigned in start() before the skip listener is bound, so onSkipClick can record
     * videoSkipped on it.
     */
    public AdConfig playState;
    public VideoPlayer videoPlayer;
    /**
     * The completion listener installed by bindSkipButton; finishVideo compares against it to
     * detach only this page's own wrapper.
     */
    public CountDownListener callback;
    public RepeatTimer countTimer;
    public TextView timerView;
    public TextView skipView;
    public CheckBox checkBox;
    public String countPrefix = "";
    public String countSuffix = "";
    /**
     * 1 labels the skip view as close and ends the flow, 2 labels it skip and moves to the next
     * page, and any other value leaves the label empty and behaves like 1 on click.
     */
    public int skipType;
    public int pageTypeCode;
    /**
     * ProgressTicker compares with a strict greater-than, so a value of 5 shows the skip view once
     * the position reaches 6000.
     */
    public final int skipAfterSeconds;

    public VideoSkipController(TextView timerView, TextView skipView, CheckBox checkBox, String countPrefix,
                               String countSuffix, int skipType, int skipAfterSeconds, VideoPlayer videoPlayer, int pageTypeCode) {
        this.timerView = timerView;
        this.skipView = skipView;
        this.countPrefix = countPrefix;
        this.countSuffix = countSuffix;
        this.skipType = skipType;
        this.skipAfterSeconds = skipAfterSeconds;
        this.videoPlayer = videoPlayer;
        this.checkBox = checkBox;
        this.pageTypeCode = pageTypeCode;
    }

    @Override
    public void pause() {
        videoPlayer.pause();
    }

    @Override
    public void start(AnimatedPageListener listener) {
        // The listener must be an AdPageController; its config becomes the shared playState.
        playState = ((AdPageController) listener).config;
        bindSkipButton(listener);
        // A new timer is created on each start; release() and finishVideo() stop it and drop the
        // reference.
        countTimer = new RepeatTimer(100L);
        countTimer.start(new ProgressTicker(this));
        ((DefaultVideoPlayer) videoPlayer).player.C();
        Analytics.track("videoapp_page_view",
                Collections.singletonMap("page_type", pageTypeCode));
    }

    @Override
    public void resume() {
        videoPlayer.resume();
    }

    @Override
    public void release() {
        // The null check covers release() before start() or after finishVideo() has already
        // cleared the timer.
        if (countTimer != null) {
            countTimer.stop();
        }
        countTimer = null;
        ((DefaultVideoPlayer) videoPlayer).player.F();
    }

    public void finishVideo() {
        DefaultVideoPlayer videoPlayerImpl = (DefaultVideoPlayer) videoPlayer;
        ListenerWrapper wrapper = videoPlayerImpl.listenerWrapper;
        // The wrapper is passed to J0 and cleared only when it wraps this page's own callback; any
        // other wrapper is left in place.
        if (wrapper != null && wrapper.listener == callback) {
            videoPlayerImpl.player.J0(wrapper);
            videoPlayerImpl.listenerWrapper = null;
        }
        if (countTimer != null) {
            countTimer.stop();
        }
        countTimer = null;
        // Completion is reported with the page type both on a natural end and on a type-2 skip.
        Analytics.track("video_complete",
                Collections.singletonMap("page_type", pageTypeCode));
        skipView.setVisibility(View.GONE);
        timerView.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.INVISIBLE);
    }

    public final void onSkipClick(AnimatedPageListener listener, View view) {
        int skipTypeCode;
        // The tracked skiptype is 0 for type 2 and 1 for every other type.
        if (skipType == 2) {
            skipTypeCode = 0;
            playState.videoSkipped = true;
            videoPlayer.setListener(null);
            ((DefaultVideoPlayer) videoPlayer).player.F();
            finishVideo();
            ((AdPageController) listener).next();
        } else {
            skipTypeCode = 1;
            FlowFinisher.Holder.INSTANCE.finish();
        }
        Analytics.track("videoapp_skip_click",
                Collections.singletonMap("skiptype", skipTypeCode));
    }

    public void bindSkipButton(AnimatedPageListener listener) {
        checkBox.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.VISIBLE);
        // The skip view starts hidden until ProgressTicker reveals it after skipAfterSeconds.
        skipView.setVisibility(View.GONE);
        skipView.setText(skipType == 1 ? " | 关闭" : skipType == 2 ? " | 跳过" : "");
        skipView.setOnClickListener(v -> onSkipClick(listener, v));
        // A new callback is made on each bind; finishVideo later matches it against the player's
        // wrapper.
        callback = new CountDownListener() {
            @Override
            public void onFinish(int leftSeconds) {
                finishVideo();
                ((AdPageController) listener).next();
            }

            @Override
            public void onStart() {
            }
        };
        videoPlayer.setListener(callback);
    }

}
