package com.xlx.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.dialog.QuitConfirmDialog;
import app.landing.reward.MultipleRewardLandingActivity;
import app.util.ClickListener;
import app.util.ImageLoader;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

/**
 * The experience landing screen the SDK starts with the ad (extra "data", a SingleAdDetailResult, or
 * "EXTRA_MULTIPLE_REWARD"): the ad's header and reward, its three steps and the download button.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends MultipleRewardLandingActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before bindViews, and the views are used only after it.
        setContentView(R.layout.xlx_voice_activity_landing_multiple_reward);
        bindViews();
        registerDownloadListener();
        appName.setText(adData.getAdName());
        appIntroduce.setText(adData.getAdContent());
        ImageLoader.getInstance().loadImage(this, adData.getIconUrl(), iconImage);
        downloadButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                onClickAction();
            }
        });
        closeImage.setOnClickListener(view -> showQuitDialog());
        // The reward dialog opens only for a user not yet rewarded, anchored on the reward text
        // view.
        if (!isRewarded) {
            showRewardDialog(findViewById(R.id.xlx_voice_tv_landing_reward), getCurrentReward());
        }
    }

    @Override
    public int getScrollRange() {
        // Content height minus viewport height. A 2400 px child in a 1600 px view gives 800;
        // content shorter than the view gives a negative range.
        return scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }

    @Override
    public QuitConfirmDialog createQuitDialog() {
        return new QuitConfirmDialog(this);
    }

    @Override
    public String getButtonText(ExperienceAdvertPageInfo pageInfo) {
        // The checks run in a fixed order: installed before downloaded, and downloaded before the
        // web download text.
        if (downloadManager.isInstalled()) {
            return "打开体验";
        }
        if (downloadManager.isDownloaded()) {
            return "立即安装";
        }
        // A web download without its config falls back to the plain download text.
        return adData.isH5Download() && pageInfo.getDownloadH5Config() != null ? pageInfo.getDownloadH5Config().getBtnOpen() : "立即下载";
    }

    /** While the web download page is waited for, the button reads "opening". */
    @Override
    public void handleInstallState(boolean opened) {
        onDownloadStateChecked(opened);
    }
}
