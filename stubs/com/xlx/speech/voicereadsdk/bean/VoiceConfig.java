// Stand-in for the voice-ad SDK's configuration that the host starts it with.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    private final String appId;

    public VoiceConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
