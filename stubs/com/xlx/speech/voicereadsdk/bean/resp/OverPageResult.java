// Stand-in for the voice-ad SDK's over page (the page after the ad, e.g. the live room) as the ad
// server gives it. It travels between screens as a parcel of its JSON, which is also its raw data.
package com.xlx.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class OverPageResult implements Parcelable {
    private int pageShowModel;
    private String adName;
    private String sponsorLogo;
    private String appName;
    private String appIcon;
    private String adIntroduce;
    private String appButton;
    private String chetTip;
    private String liveStream;
    private int requestTime;
    private int showClose;
    private int closeShowTime;
    private int imPollMilliseconds;
    private List<String> commonWords;
    private List<AdTagDTO> adTags;

    public String getRawData() {
        return new Gson().toJson(this);
    }

    public int getPageShowModel() {
        return pageShowModel;
    }

    public String getAdName() {
        return adName;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getAppButton() {
        return appButton;
    }

    public String getChetTip() {
        return chetTip;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public int getShowClose() {
        return showClose;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getRawData());
    }

    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), OverPageResult.class);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            return new OverPageResult[size];
        }
    };
}
