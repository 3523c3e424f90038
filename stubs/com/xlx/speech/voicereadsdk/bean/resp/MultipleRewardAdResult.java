// Stand-in for the voice-ad SDK's multiple-reward answer: one ad and its rewards by price. It travels
// between screens as a parcel of its JSON.
package com.xlx.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;

public class MultipleRewardAdResult implements Parcelable {
    public SingleAdDetailResult advert;
    public HashMap<Float, AdReward> rewardMap;

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MultipleRewardAdResult> CREATOR = new Creator<MultipleRewardAdResult>() {
        @Override
        public MultipleRewardAdResult createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), MultipleRewardAdResult.class);
        }

        @Override
        public MultipleRewardAdResult[] newArray(int size) {
            return new MultipleRewardAdResult[size];
        }
    };
}
