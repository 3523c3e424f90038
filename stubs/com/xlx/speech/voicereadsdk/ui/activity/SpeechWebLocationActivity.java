// Stand-in for the voice-ad SDK's web landing screen (see StandInScreen): a(...) opens it on the
// landing address with the ad and the over page's raw data.
package com.xlx.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class SpeechWebLocationActivity extends StandInScreen {

    public static void a(Activity activity, String url, SingleAdDetailResult adDetail, String overPageData, boolean landing) {
        Intent intent = new Intent(activity, SpeechWebLocationActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", adDetail);
        intent.putExtra("over_page_data", overPageData);
        intent.putExtra("landing", landing);
        activity.startActivity(intent);
    }
}
