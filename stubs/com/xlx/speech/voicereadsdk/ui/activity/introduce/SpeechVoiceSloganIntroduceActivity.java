// Stand-in for one of the voice-ad SDK's own screens (see StandInScreen).
package com.xlx.speech.voicereadsdk.ui.activity.introduce;

import com.xlx.speech.voicereadsdk.ui.activity.StandInScreen;

public class SpeechVoiceSloganIntroduceActivity extends StandInScreen {
}
