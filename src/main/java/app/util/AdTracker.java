package app.util;

/**
 * Closes the voice ad: the module's open screens are finished, so the user is back where the ad
 * was started.
 */
public class AdTracker {

    public void closeAd() {
        FlowFinisher.Holder.INSTANCE.finish();
    }

    // 单例
    public static class Holder {
        public static final AdTracker instance = new AdTracker();
    }
}
