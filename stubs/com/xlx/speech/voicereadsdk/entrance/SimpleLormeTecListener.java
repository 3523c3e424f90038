// Stand-in for the voice-ad SDK's listener with nothing done on each step; the host overrides the
// steps it needs.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public class SimpleLormeTecListener implements LormeTecListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public AdReward getRewardInfo(float iCpm, AdReward reward, int stepNum) {
        return reward;
    }

    @Override
    public void onRewardVerify(String tagId, float iCpm, int stepNum) {
    }

    @Override
    public void onAdError(int errorCode) {
    }

    @Override
    public void onAdClose() {
    }
}
