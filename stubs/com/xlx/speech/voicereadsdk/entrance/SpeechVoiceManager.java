// Stand-in for the voice-ad SDK's ad manager. It holds the configuration and ad slot the host gave
// it. The voice-ad plugin loads only once a test's own call provides one (providePlugin); until then,
// or after failPluginLoad, the load answers an error. Likewise a voice ad loads only once a test's or
// the start's own call provides one (provideVoiceAd); showing plays it once: shown, its reward and
// its verified step at once, closed a second later.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xlx.speech.voicereadsdk.bean.AdReward;

import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceManager {
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    public VoiceConfig voiceConfig;
    public AdSlot adSlot;
    /** Where showLormeTec last showed the voice ad. */
    public Context shownIn;
    private LormeTecListener lormeTecListener;

    private float[] pluginVersions;
    private int[] pluginApiLevels;
    private String voiceTagId;
    private float voiceEcpm;
    private int[] voiceReadNums;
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

    public void provideVoiceAd(String tagId, float eCPM, int maxReadNum, int surplusReadNum) {
        voiceTagId = tagId;
        voiceEcpm = eCPM;
        voiceReadNums = new int[]{maxReadNum, surplusReadNum};
    }

    public void loadLormeTec(Context context, AdSlot adSlot, LormeTecLoadListener listener) {
        this.adSlot = adSlot;
        if (voiceTagId == null) {
            listener.onAdLoadError(8002, "暂无广告");
        } else {
            listener.onAdLoadSuccess(voiceEcpm, voiceReadNums[0], voiceReadNums[1]);
        }
    }

    public void showLormeTec(Context context, LormeTecListener listener) {
        shownIn = context;
        lormeTecListener = listener;
        if (listener == null || voiceTagId == null) {
            return;
        }
        String tagId = voiceTagId;
        voiceTagId = null;
        listener.onAdShow();
        listener.getRewardInfo(voiceEcpm, new AdReward(), 1);
        listener.onRewardVerify(tagId, voiceEcpm, 1);
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdClose, 1000);
    }

    /** The listener of the voice ad shown last, which hears its show and rewards. */
    public LormeTecListener getLormeTecListener() {
        return lormeTecListener;
    }
}
