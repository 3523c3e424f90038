// Stand-in for the voice-ad SDK's experience landing page data from the ad server: texts, guide
// steps and waiting times.
package com.xlx.speech.voicereadsdk.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ExperienceAdvertPageInfo implements Serializable {
    private String adName;
    private String adIntroduce;
    private String sponsorLogo;
    private List<String> advertTags;
    private int pageMode;
    private String guideTip;
    private List<GuideListDTO> guideList;
    private ExperienceGuide experienceGuide;
    private AdvertAppInfo advertAppInfo;
    private DownloadH5Config downloadH5Config;
    private int delaySeconds;
    private int btnTipsShow;
    private int surplusNeedSeconds;
    private int beginExperienceMode;
    private int autoBeginExperienceWaitTime;
    private int quitToExperienceWaitSecond;
    private int downloadCompleteWaitSecond;
    private int disableExperienceGuideDialog;
    private String prepareExperienceTips;
    private String downloadingClickTip;
    private int downloadTips;
    private int canDownloadPause;
    private int checkAppDirectoryExist;

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public List<String> getAdvertTags() {
        return advertTags;
    }

    public int getPageMode() {
        return pageMode;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    public ExperienceGuide getExperienceGuide() {
        return experienceGuide;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public DownloadH5Config getDownloadH5Config() {
        return downloadH5Config;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public int getBtnTipsShow() {
        return btnTipsShow;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public int getAutoBeginExperienceWaitTime() {
        return autoBeginExperienceWaitTime;
    }

    public int getQuitToExperienceWaitSecond() {
        return quitToExperienceWaitSecond;
    }

    public int getDownloadCompleteWaitSecond() {
        return downloadCompleteWaitSecond;
    }

    public int getDisableExperienceGuideDialog() {
        return disableExperienceGuideDialog;
    }

    public String getPrepareExperienceTips() {
        return prepareExperienceTips;
    }

    public String getDownloadingClickTip() {
        return downloadingClickTip;
    }

    public int getDownloadTips() {
        return downloadTips;
    }

    public int getCanDownloadPause() {
        return canDownloadPause;
    }

    public int getCheckAppDirectoryExist() {
        return checkAppDirectoryExist;
    }

    public static class GuideListDTO implements Serializable {
        private String title;
        private String stepName;
        private String content;
        private String guideTip;

        public String getTitle() {
            return title;
        }

        public String getStepName() {
            return stepName;
        }

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }
    }

    public static class ExperienceGuide implements Serializable {
        private int failureAnimationModifySeconds;

        public int getFailureAnimationModifySeconds() {
            return failureAnimationModifySeconds;
        }
    }

    public static class DownloadH5Config implements Serializable {
        private String tips;
        private String btn;
        private String btnOpen;
        private int waitSecond;

        public String getTips() {
            return tips;
        }

        public String getBtn() {
            return btn;
        }

        public String getBtnOpen() {
            return btnOpen;
        }

        public int getWaitSecond() {
            return waitSecond;
        }
    }
}
