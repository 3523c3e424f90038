// Stand-in for the TT ad SDK's entry point: hands out its one ad manager. Serves no ad until a
// test's own call gives one (TTAdManager.provide).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
