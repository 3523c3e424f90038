package com.xlx.speech.voicereadsdk.ui.activity;

/**
 * The experience landing screen for a single reward: it skips the show report.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends SpeechVoiceMultipleRewardLandingActivity {
}
