// Stand-in for one of the voice-ad SDK's own screens (see StandInScreen): a mall ad's landing page.
package com.xlx.speech.voicereadsdk.ui.activity;

public class SpeechVoiceTiktokMallBottomPopupLandingActivity extends StandInScreen {
}
