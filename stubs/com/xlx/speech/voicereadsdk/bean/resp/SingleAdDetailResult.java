// Stand-in for the voice-ad SDK's one voice ad as the ad server gives it, with the fields the module
// reads. It travels between screens as a parcel of its JSON.
package com.xlx.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleAdDetailResult implements Parcelable {
    public String adId;
    public String logId;
    public String tagId;
    public String packageName;
    public String adName;
    public String adContent;
    public String downloadUrl;
    public String downloadTipsText;
    public String sloganAudio;
    public String advertType;
    public int mode;
    public int livePageShowModel;
    public int showType;
    public int sloganType;
    public int readFirst;
    public int readingNoReward;
    public int hasLinkTask;
    public boolean introduceFullScreen;
    public List<String> packetImgList;
    public HashMap<Float, AdReward> rewardMap;
    public AdvertAppInfo advertAppInfo;
    public AdvertVideoIntroduce advertVideoIntroduce;
    public ReadingTips readingTips;
    public AdvertQa advertQa;
    public AdvertGoods advertGoods;
    public String iconUrl;
    public String adUrl;
    public String downloadTipsTextKeyWords;
    public float icpmOne;
    public float icpmTwo;
    public boolean urlScheme;
    public boolean h5Download;
    public boolean screenshotTask;
    public InstallTips installTips;

    public static class InstallTips {
        private String installTipPic;

        public String getInstallTipPic() {
            return installTipPic;
        }
    }

    public static class AdvertVideoIntroduce {
        private int showType;

        public int getShowType() {
            return showType;
        }
    }

    public static class ReadingTips {
        private int closeWaitSecond;
        private String successAudio;
        private Map<String, String> tips;

        public int getCloseWaitSecond() {
            return closeWaitSecond;
        }

        public String getSuccessAudio() {
            return successAudio;
        }

        public String getTip(String key) {
            return tips == null ? null : tips.get(key);
        }
    }

    public static class AdvertQa {
        private boolean firstRead;
        private String qaReadSuccessTip;
        private List<AdvertQaAnswer> answerList;

        public boolean isFirstRead() {
            return firstRead;
        }

        public String getQaReadSuccessTip() {
            return qaReadSuccessTip;
        }

        public List<AdvertQaAnswer> getAnswerList() {
            return answerList;
        }
    }

    public static class AdvertGoods {
        private int buyBtnAnimatorType;
        private int buyUrlType;
        private String buyUrl;
        private List<String> packageNames;
        private String unInstallTips;
        private String videoJumpShowTime;
        private int landingPlayVideo;
        private int pageType;
        private int playType;
        private String videoUrl;

        public int getBuyBtnAnimatorType() {
            return buyBtnAnimatorType;
        }

        public int getBuyUrlType() {
            return buyUrlType;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }

        public String getVideoJumpShowTime() {
            return videoJumpShowTime;
        }

        public int getLandingPlayVideo() {
            return landingPlayVideo;
        }

        public int getPageType() {
            return pageType;
        }

        public int getPlayType() {
            return playType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };
}
