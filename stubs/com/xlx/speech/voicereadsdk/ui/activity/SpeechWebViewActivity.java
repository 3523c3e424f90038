// Stand-in for one of the voice-ad SDK's own screens (see StandInScreen).
package com.xlx.speech.voicereadsdk.ui.activity;

public class SpeechWebViewActivity extends StandInScreen {
}
