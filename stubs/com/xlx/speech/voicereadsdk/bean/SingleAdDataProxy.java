// Stand-in for the voice-ad SDK's IAdData over one voice ad (SingleAdDetailResult).
package com.xlx.speech.voicereadsdk.bean;

import android.text.TextUtils;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SingleAdDataProxy implements IAdData {
    private final SingleAdDetailResult ad;

    public SingleAdDataProxy(SingleAdDetailResult ad) {
        this.ad = ad;
    }

    public String getAdId() {
        return ad.adId;
    }

    public String getLogId() {
        return ad.logId;
    }

    public String getTagId() {
        return ad.tagId;
    }

    public String getPackageName() {
        return ad.packageName;
    }

    public String getAdName() {
        return ad.adName;
    }

    public String getAdContent() {
        return ad.adContent;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getDownloadUrl() {
        return ad.downloadUrl;
    }

    public String getAdUrl() {
        return ad.adUrl;
    }

    public String getDownloadTipsText() {
        return ad.downloadTipsText;
    }

    public String getDownloadTipsTextKeyWords() {
        return ad.downloadTipsTextKeyWords;
    }

    public float getIcpmOne() {
        return ad.icpmOne;
    }

    public float getIcpmTwo() {
        return ad.icpmTwo;
    }

    public boolean isUrlScheme() {
        return ad.urlScheme;
    }

    public boolean isH5Download() {
        return ad.h5Download;
    }

    public boolean isScreenshotTask() {
        return ad.screenshotTask;
    }

    /** Advert type "3" is the app experience ad. */
    public boolean isExperience() {
        return TextUtils.equals(ad.advertType, "3");
    }

    public SingleAdDetailResult.InstallTips getInstallTips() {
        return ad.installTips;
    }

    public SingleAdDetailResult convertSingleAdDetail() {
        return ad;
    }
}
