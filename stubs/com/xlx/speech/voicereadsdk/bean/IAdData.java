// Stand-in for the voice-ad SDK's view of one ad whatever answer it came in: what the landing
// screens read of it.
package com.xlx.speech.voicereadsdk.bean;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public interface IAdData {
    String getAdId();

    String getLogId();

    String getTagId();

    String getPackageName();

    String getAdName();

    String getAdContent();

    String getIconUrl();

    String getDownloadUrl();

    String getAdUrl();

    String getDownloadTipsText();

    String getDownloadTipsTextKeyWords();

    float getIcpmOne();

    float getIcpmTwo();

    /** The ad's link opens the app (an app link) rather than its start screen. */
    boolean isUrlScheme();

    /** The app is fetched from a web page instead of downloaded here. */
    boolean isH5Download();

    /** The task is done by uploading a screenshot of the app. */
    boolean isScreenshotTask();

    boolean isExperience();

    SingleAdDetailResult.InstallTips getInstallTips();

    SingleAdDetailResult convertSingleAdDetail();
}
