// Stand-in for the voice-ad SDK's listener of a shown voice ad.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface LormeTecListener {
    void onAdShow();

    /** The reward the ad shows for a step, as the host sets it on reward. */
    AdReward getRewardInfo(float iCpm, AdReward reward, int stepNum);

    void onRewardVerify(String tagId, float iCpm, int stepNum);

    void onAdError(int errorCode);

    void onAdClose();
}
