// Stand-in for the voice-ad SDK's listener of a shown voice ad.
package com.xlx.speech.voicereadsdk.entrance;

public interface LormeTecListener {
    void onAdShow();

    void onRewardVerify(String tagId, float iCpm, int stepNum);
}
