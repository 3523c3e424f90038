// Stand-in for the voice-ad SDK's listener of a voice-ad plugin load.
package com.xlx.speech.voicereadsdk.entrance;

public interface LormeTecPluginLoadListener {
    void onAdLoadSuccess(float minResourceVersion, float atLeastResourceVersion, float pluginVersion,
                         int minApiLevel, int atLeastApiLevel);

    void onAdLoadError(int code, String reason);
}
