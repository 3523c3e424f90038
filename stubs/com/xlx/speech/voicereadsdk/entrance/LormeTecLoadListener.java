// Stand-in for the voice-ad SDK's listener of a voice-ad load.
package com.xlx.speech.voicereadsdk.entrance;

public interface LormeTecLoadListener {
    void onAdLoadError(int errorCode, String errorMessage);

    void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum);
}
