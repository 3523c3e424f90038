package com.xlx.speech.voicereadsdk.ui.activity;

/**
 * Live video page style 3: the same page as style 1.
 */
public class SpeechVoiceLiveVideoStyle3Activity extends SpeechVoiceLiveVideoStyle1Activity {
}
