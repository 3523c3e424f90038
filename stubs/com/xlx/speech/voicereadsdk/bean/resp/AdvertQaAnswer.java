// Stand-in for the voice-ad SDK's answer of an ad question: its text and whether it is right.
package com.xlx.speech.voicereadsdk.bean.resp;

public class AdvertQaAnswer {
    private String answer;
    private boolean correct;

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect() {
        return correct;
    }
}
