// Stand-in for the voice-ad SDK's facts about the advertised app.
package com.xlx.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class AdvertAppInfo implements Serializable {
    public boolean hasAdvertAppInfo;
}
