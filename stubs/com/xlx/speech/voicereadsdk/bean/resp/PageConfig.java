// Stand-in for the voice-ad SDK's page settings: whether the ad ends on the web landing page (1).
package com.xlx.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

public class PageConfig implements Serializable {
    public int useWebLanding;
}
