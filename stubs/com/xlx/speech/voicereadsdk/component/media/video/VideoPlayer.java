// Stand-in for the voice-ad SDK's video player type; DefaultVideoPlayer is the one that plays.
package com.xlx.speech.voicereadsdk.component.media.video;

import app.voice.sdk.player.CountDownListener;

public interface VideoPlayer {
    void setMediaUrl(String url);

    void setListener(CountDownListener listener);

    void pause();

    void resume();

    void stop();

    void release();
}
