// Stand-in for the voice-ad SDK's reward bean: what one reward is called and how much it is.
package com.xlx.speech.voicereadsdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdReward implements Serializable {
    private String rewardName;
    private float rewardCount;

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }

    /** The amount and the name, e.g. "50金币". */
    public String getRewardInfo() {
        return new BigDecimal(String.valueOf(rewardCount)).stripTrailingZeros().toPlainString() + rewardName;
    }
}
