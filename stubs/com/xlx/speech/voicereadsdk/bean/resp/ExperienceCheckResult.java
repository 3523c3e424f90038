// Stand-in for the voice-ad SDK's answer to an experience step check: the seconds still needed.
package com.xlx.speech.voicereadsdk.bean.resp;

public class ExperienceCheckResult {
    private int needSecond;

    public int getNeedSecond() {
        return needSecond;
    }
}
