// Stand-in for the voice-ad SDK's facts about the advertised app: whether there are any, and how
// they are shown ("sdk": on the SDK's own app info page).
package com.xlx.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class AdvertAppInfo implements Serializable {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
}
