// Stand-in for the voice-ad SDK's app info screen (see StandInScreen): the advertised app's facts
// before it is downloaded.
package com.xlx.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xlx.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.List;

public class SpeechVoiceAppInfoActivity extends StandInScreen {

    public static void a(Activity activity, SingleAdDetailResult adDetail, boolean download) {
        Intent intent = new Intent(activity, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", adDetail);
        intent.putExtra("download", download);
        activity.startActivity(intent);
    }

    public static void start(Context context, String adId, String logId, String adName, String iconUrl, String packageName,
                             String downloadUrl, String adContent, String tips, String landingUrl, String source,
                             AdvertAppInfo appInfo, List<?> permissions, boolean download) {
        Intent intent = new Intent(context, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("adId", adId);
        intent.putExtra("logId", logId);
        intent.putExtra("adName", adName);
        intent.putExtra("packageName", packageName);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("appInfo", appInfo);
        intent.putExtra("download", download);
        context.startActivity(intent);
    }
}
