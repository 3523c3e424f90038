package com.xlx.speech.voicereadsdk.ui.activity;

/**
 * Live video page style 2: the same page as style 1.
 */
public class SpeechVoiceLiveVideoStyle2Activity extends SpeechVoiceLiveVideoStyle1Activity {
}
