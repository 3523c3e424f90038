// Stand-in for the voice-ad SDK's ad manager. It holds the configuration and ad slot the host gave
// it. The voice-ad plugin loads only once a test's own call provides one (providePlugin); until then,
// or after failPluginLoad, the load answers an error.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;

import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceManager {
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    public VoiceConfig voiceConfig;
    public AdSlot adSlot;
    /** Where showLormeTec last showed the voice ad. */
    public Context shownIn;

    private float[] pluginVersions;
    private int[] pluginApiLevels;
    private int loadErrorCode = 8001;
    private String loadErrorReason = "插件未加载";

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void providePlugin(float minResourceVersion, float atLeastResourceVersion, float pluginVersion,
                              int minApiLevel, int atLeastApiLevel) {
        pluginVersions = new float[]{minResourceVersion, atLeastResourceVersion, pluginVersion};
        pluginApiLevels = new int[]{minApiLevel, atLeastApiLevel};
    }

    public void failPluginLoad(int code, String reason) {
        pluginVersions = null;
        loadErrorCode = code;
        loadErrorReason = reason;
    }

    public void getSingleAdDetail(AdSlot adSlot, String extra, LormeTecPluginLoadListener listener) {
        if (pluginVersions == null) {
            listener.onAdLoadError(loadErrorCode, loadErrorReason);
        } else {
            listener.onAdLoadSuccess(pluginVersions[0], pluginVersions[1], pluginVersions[2],
                    pluginApiLevels[0], pluginApiLevels[1]);
        }
    }

    public void showLormeTec(Context context, LormeTecListener listener) {
        shownIn = context;
    }
}
