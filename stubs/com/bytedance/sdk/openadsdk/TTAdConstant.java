// Stand-in for the TT ad SDK's constants: the orientation and the scenes an ad is shown in.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
