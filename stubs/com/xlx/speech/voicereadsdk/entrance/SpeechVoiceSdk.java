// Stand-in for the voice-ad SDK's entry point: its ad manager is the one SpeechVoiceManager.
package com.xlx.speech.voicereadsdk.entrance;

public class SpeechVoiceSdk {

    public static SpeechVoiceManager getAdManger() {
        return SpeechVoiceManager.getVoiceManager();
    }
}
