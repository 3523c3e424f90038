// Stand-in for the voice-ad SDK's video player: its engine (player, the c.c.a.a.k2 stand-in) plays
// what a test served; one CountDownListener at a time hears it through a ListenerWrapper, and the
// video's size sets the ratio frame it is shown in.
package com.xlx.speech.voicereadsdk.component.media.video;

import android.content.Context;

import app.voice.sdk.player.CountDownListener;
import app.voice.sdk.player.ListenerWrapper;

import c.c.a.a.k2;

import com.xlx.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

public class DefaultVideoPlayer implements VideoPlayer {
    public final k2 player = new k2();
    public ListenerWrapper listenerWrapper;
    public AspectRatioFrameLayout ratioFrameLayout;

    public DefaultVideoPlayer(Context context) {
        player.addListener(new k2.Listener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (ratioFrameLayout != null && height > 0) {
                    ratioFrameLayout.setAspectRatio((float) width / height);
                }
            }
        });
    }

    public void addListener(k2.Listener listener) {
        player.addListener(listener);
    }

    @Override
    public void setMediaUrl(String url) {
        player.setMediaUrl(url);
    }

    @Override
    public void setListener(CountDownListener listener) {
        if (listenerWrapper != null) {
            player.J0(listenerWrapper);
        }
        listenerWrapper = listener == null ? null : new ListenerWrapper(listener);
        if (listenerWrapper != null) {
            player.addListener(listenerWrapper);
        }
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.C();
    }

    @Override
    public void stop() {
        player.F();
    }

    @Override
    public void release() {
        player.F();
        setListener(null);
    }
}
