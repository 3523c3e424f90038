// Stand-in for the TT ad SDK's reward video ad: made by a test's own call with its media extras
// (such as "ad_package_name"). Showing it calls onAdShow; what the viewer then does (a bar click,
// a download, an install, watching to the end) is driven by the test's calls on it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTRewardVideoAd {
    private final Map<String, Object> mediaExtraInfo;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private Activity shownOn;

    public TTRewardVideoAd(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneTag) {
        shownOn = activity;
        listener.onAdShow();
    }

    /** The activity the ad was shown over, or null while it is not shown. */
    public Activity getShownActivity() {
        return shownOn;
    }

    public void clickBar() {
        listener.onAdVideoBarClick();
    }

    public void download(long totalBytes, String fileName, String appName) {
        downloadListener.onDownloadActive(totalBytes, 0, fileName, appName);
        downloadListener.onDownloadFinished(totalBytes, fileName, appName);
    }

    public void install(String fileName, String appName) {
        downloadListener.onInstalled(fileName, appName);
    }

    /** The video plays to its end, the reward is verified, and the ad closes. */
    public void watchToEnd(int rewardAmount, String rewardName) {
        listener.onVideoComplete();
        listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
        listener.onAdClose();
        shownOn = null;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
