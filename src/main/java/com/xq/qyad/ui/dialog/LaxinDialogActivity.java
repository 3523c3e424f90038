/*
 * Runs a new-install task dialog driven by a rewarded video ad. Tapping watch loads a reward ad,
 * or directly launches a package recorded from an earlier ad if it is already installed. The SDK
 * callbacks report ad events to the server as types 1 to 4. When the user taps an app ad's bar, or
 * the app installs after such a tap, the package is recorded, a start time is stamped and the open
 * button shown. Tapping open submits the task only if the gap between that stamp and the latest
 * onResume reaches minDurationMillis; LaxinResultCallback handles the reply.
 */
package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import lib.app.core.databinding.ActivityLaxinBinding;
import lib.app.core.net.ApiClient;
import lib.app.core.net.ApiService;
import lib.app.core.base.BaseDialogActivity;
import lib.app.core.common.util.Logger;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UserSession;
import lib.app.core.common.util.UserUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xq.qyad.bean.dt.MLXBean;
import com.xq.qyad.bean.task.CAdreportReward;
import com.xq.zjkd.R;

import java.util.List;
import java.util.Map;

public class LaxinDialogActivity extends BaseDialogActivity {

    public ActivityLaxinBinding binding;
    public String logId;
    public String packageName;
    public String appName;

    /**
     * Set only by the first call to startAppOpenFlow, so later bar clicks or installs keep the
     * earliest start time.
     */
    public long openAppStartTime;//打开app跳转第一个时间
    /**
     * Refreshed on every onResume, including the dialog's first appearance, so it holds the time
     * of the latest return to this screen.
     */
    public long backAppTime;
    public String coinValue;
    public String txqValue;

    /**
     * Set by handleAdBarClick and not cleared in this class; handleDownloadInstalled starts the
     * open flow only when it is true.
     */
    public boolean adBarClicked = false;//记录用户是否点击了广告条

    public long minDurationMillis = 5 * 1000;//最小时间跳转间隔，默认5秒

    /**
     * Set by the first onDownloadActive progress report and cleared by onIdle.
     */
    public boolean downloadActive = false;

    /**
     * Time of the last accepted watch tap; taps within 50000 ms of it are refused with a toast.
     */
    public long lastClickTime;

    //广告
    public boolean adCached = false;
    /**
     * The most recently loaded ad. handleAdBarClick and handleDownloadInstalled read its media
     * extra info, so they run only after an ad has been loaded.
     */
    public TTRewardVideoAd rewardVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lx);
        binding = ActivityLaxinBinding.inflate(getLayoutInflater());
        // The binding's root replaces the layout set just above, so the views used below come from
        // ActivityLaxinBinding.
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        logId = intent.getStringExtra("logId");
        coinValue = intent.getStringExtra("coinValue");
        txqValue = intent.getStringExtra("txqValue");

        binding.watchVideoButton.setOnClickListener(this::onWatchVideoClick);

        binding.openAppButton.setOnClickListener(this::onOpenAppClick);

        binding.closeButton.setOnClickListener(this::onCloseClick);

        binding.coinText.setText(coinValue);
        binding.voucherText.setText("+" + txqValue + "提现券");
    }

    private void onWatchVideoClick(View v) {
        // The first tap passes because lastClickTime is 0. Example: a tap at 100000 after one at
        // 80000 gives 20000 <= 50000 and is refused; a tap at 131000 gives 51000 and starts a new
        // load.
        if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime <= 50000) {
            ToastUtil.show("广告加载失败，请稍后重试");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // The button stays unclickable and the loading dialog stays up until loadRewardAd launches
        // an installed app or the SDK returns a load result or an error.
        binding.watchVideoButton.setClickable(false);
        showDialog();
        loadRewardAd();
        //加载视频
    }

    private void onOpenAppClick(View v) {
        submitLxResult();
    }

    private void onCloseClick(View v) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        backAppTime = System.currentTimeMillis();
        Logger.info("LaxinDialogActivity", "openBackAppTime === " + backAppTime);

    }

    /**
     * Starts the timed open step. It stamps the start time once, then records the package and
     * shows the open button through showAppOpenSuccess.
     */
    public final void startAppOpenFlow(String packageName) {
        Logger.info("LaxinDialogActivity", "doOpenApp === ");
        if (openAppStartTime == 0) {
            openAppStartTime = System.currentTimeMillis();
        }

        // appName is set only in handleDownloadInstalled, so on the bar-click path it holds
        // whatever an earlier install stored, or null.
        showAppOpenSuccess(packageName, appName);
    }

    /**
     * Scans every installed package and compares names without regard to case, returning false
     * when none matches.
     */
    public final boolean isAppInstalled(String expectedPkgName) {
        // 获取包管理器
        PackageManager packageManager = this.getPackageManager();
        // 获取已安装应用信息
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(expectedPkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only updates state and views. It stores packageName for loadRewardAd and submitLxResult, and
     * swaps the verify hint for the open button.
     */
    public final void showAppOpenSuccess(String packageName, String appName) {
        Logger.info("LaxinDialogActivity", "sendLxSuccessToServer -> packageName = " + packageName + ",appName = " + appName);
        this.packageName = packageName;
        binding.verifyView.setVisibility(View.INVISIBLE);
        binding.openAppButton.setVisibility(View.VISIBLE);
    }

    public final void handleAdBarClick() {
        Logger.info("LaxinDialogActivity", "onAdVideoBarCLick === ");
        adBarClicked = true;
        // Only ads that carry ad_package_name in their extra info count as app ads; for other ads
        // the click is only flagged. An app that is already installed starts the open flow at
        // once; otherwise handleDownloadInstalled starts it after install.
        if (rewardVideoAd.getMediaExtraInfo().containsKey("ad_package_name")) {//如果是app广告
            packageName = String.valueOf(rewardVideoAd.getMediaExtraInfo().get("ad_package_name"));
            boolean installed = isAppInstalled(packageName);
            // Resets the required stay to 5000 ms for each app-ad click.
            minDurationMillis = 5 * 1000;
            if (installed) {
                startAppOpenFlow(packageName);
            }
        }
    }

    /**
     * Called from the SDK's onInstalled. It stores the app name and, only after a bar click,
     * starts the open flow with the ad's package, or with an empty package when the ad carries
     * none.
     */
    public final void handleDownloadInstalled(String fileName, String appName) {
        Logger.info("LaxinDialogActivity", "onAppDownload === ");
        this.appName = appName;
        if (rewardVideoAd.getMediaExtraInfo().containsKey("ad_package_name")) {
            String pkName = String.valueOf(rewardVideoAd.getMediaExtraInfo().get("ad_package_name"));
            Logger.info("LaxinDialogActivity", "packageName = " + pkName);
            if (adBarClicked) {
                startAppOpenFlow(pkName);
            }
        } else {
            Logger.info("LaxinDialogActivity", "packageName = null");
            if (adBarClicked) {
                // With an empty package, TextUtils.isEmpty is true, so loadRewardAd skips its
                // direct-launch path.
                startAppOpenFlow("");
            }
        }
    }


    //reportType 1.奖励验证 2.广告点击 3.下载完成 4.安装完成
    public final void reportAdReward(int reportType) {

        // The first value given to CAdreportReward is always 8; only reportType varies, and
        // AdReportCallback handles the reply.
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        CAdreportReward reportBean = new CAdreportReward(8, reportType);
        ApiClient.getInstance().subscribe(apiService.reportAdReward(getRequestBody(reportBean)), new AdReportCallback(this));
    }

    public final void submitLxResult() {
        Logger.info("LaxinDialogActivity", "sendToServer === ");
        // Example: a start at 10000 and a return at 14000 gives 4000 < 5000, so the toast asks the
        // user to retry. A return at 15000 gives exactly 5000 and is submitted.
        if (backAppTime - openAppStartTime >= minDurationMillis) {
            ApiService apiService = ApiClient.getInstance().create(ApiService.class);
            MLXBean bean = new MLXBean(logId, appName, packageName);
            ApiClient.getInstance().subscribe(apiService.reportLaxin(getRequestBody(bean)), new LaxinResultCallback(this));
        } else {
            ToastUtil.show("试玩不足5秒，请重新完成");
        }

    }

    public final void loadRewardAd() {
        //如果有包名，并且已安装，直接打开应用
        if (!TextUtils.isEmpty(packageName)) {
            if (isAppInstalled(packageName)) {
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                startActivity(intent);
                binding.watchVideoButton.setClickable(true);
                dismissDialog();//隐藏
                return;
            }
        }
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        // Requests a vertical reward video using the session's reward ad code id and the current
        // user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(UserSession.getInstance().getRewardAdCodeId())
                .setUserID(UserUtil.getUserId())
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //loadRewardVideoAd
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.debug("LaxinDialogActivity", "Callback --> onError: " + code + ", " + message);
                // The error and load callbacks both make the watch button clickable and hide the
                // loading dialog, ending the state set in onWatchVideoClick.
                binding.watchVideoButton.setClickable(true);
                dismissDialog();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.debug("LaxinDialogActivity", "Callback --> onRewardVideoAdLoad");
                binding.watchVideoButton.setClickable(true);
                dismissDialog();
                // Cleared so the flag describes only this new ad until a cached callback arrives.
                adCached = false;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.info("LaxinDialogActivity", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.info("LaxinDialogActivity", "Callback --> rewardVideoAd bar click");
                        // The click is handled locally first, which may start the open flow, and
                        // only then reported as type 2.
                        handleAdBarClick();
                        reportAdReward(2);
                    }

                    @Override
                    public void onAdClose() {
                        Logger.info("LaxinDialogActivity", "Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.info("LaxinDialogActivity", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.debug("LaxinDialogActivity", "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger.debug("LaxinDialogActivity", "Callback --> " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
                        // Logs each entry of the ad's extra info. It then marks the reward
                        // verified in the session and reports type 1.
                        Map<String, Object> info = rewardVideoAd.getMediaExtraInfo();
                        Logger.info("LaxinDialogActivity", "onRewardVerify ===============");
                        for (String key : info.keySet()) {
                            Logger.info("LaxinDialogActivity", "===================");
                            Logger.info("LaxinDialogActivity", "key = " + key);
                            Logger.info("LaxinDialogActivity", "value = " + info.get(key));
                            Logger.info("LaxinDialogActivity", "value.toString = " + info.get(key).toString());
                        }

                        UserSession.getInstance().onRewardVideoVerified();

                        reportAdReward(1);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug("LaxinDialogActivity", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download progress only feeds the logs and downloadActive. A finished download
                // reports type 3, and an install passes to handleDownloadInstalled before
                // reporting type 4.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("LaxinDialogActivity", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!downloadActive) {
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("LaxinDialogActivity", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("LaxinDialogActivity", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.info("LaxinDialogActivity", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        reportAdReward(3);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.info("LaxinDialogActivity", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        handleDownloadInstalled(fileName, appName);
                        reportAdReward(4);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Logger.debug("LaxinDialogActivity", "Callback --> onRewardVideoCached");
                // This overload only flags the cache; the overload below is the one that shows the
                // ad.
                adCached = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Logger.debug("LaxinDialogActivity", "Callback --> onRewardVideoCached");
                adCached = true;
                // The ad is shown only from this cached callback, once its content is ready. The
                // listeners set in onRewardVideoAdLoad are already attached by this point.
                ad.showRewardVideoAd(LaxinDialogActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

}
