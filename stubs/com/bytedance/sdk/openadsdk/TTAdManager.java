// Stand-in for the TT ad SDK's ad manager: makes ad loaders and holds the ad that the next load
// gets, which only a test's own call provides.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTRewardVideoAd next;

    /** The ad that the next load serves, once. */
    public void provide(TTRewardVideoAd ad) {
        next = ad;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this);
    }
}
