package com.xlx.speech.voicereadsdk.ui.activity;

/**
 * The experience landing screen for a reserved ad: it reports no download click.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends SpeechVoiceMultipleRewardLandingActivity {
}
