// Stand-in for the voice-ad SDK's answer whether the ad asks again to install its app.
package com.xlx.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class RetryInstallResult implements Serializable {
}
