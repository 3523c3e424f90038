// Stand-in for the voice-ad SDK's IAdData over a multiple-reward answer: the ad it carries.
package com.xlx.speech.voicereadsdk.bean;

import com.xlx.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;

public class MultipleRewardAdDataProxy extends SingleAdDataProxy {

    public MultipleRewardAdDataProxy(MultipleRewardAdResult result) {
        super(result.advert);
    }
}
