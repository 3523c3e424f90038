/*
 * Runs an app-trial reward ad screen as a base class; subclasses supply handleInstallState and
 * onExperienceChecked. onCreate picks single-ad or multiple-reward data from the intent and wraps
 * it in an IAdData proxy. experienceInfo arrives later from an async fetch, so each reader checks
 * it for null and falls back to built-in defaults. A click in onClickAction leads to opening the
 * app, installing, an H5 download page, an app-info screen or a native download, with the
 * AdSessionManager from registerDownloadListener tracking the download. experienceState moves 0 to
 * 1 or 2 to 3: openDeepLink sets 2, a successful server start sets 3, and onStop, onResume and the
 * screen receiver move it between these.
 */
package app.landing.reward;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.api.AdApiClient;
import app.api.Analytics;
import app.base.BaseActivity;
import app.dialog.BaseRewardDialog;
import app.dialog.GuideProgressDialog;
import app.dialog.LoadingDialog;
import app.dialog.RewardDialog;
import app.net.ApiCallback;
import app.net.ApiError;
import app.net.RequestParams;
import app.report.BaseAppInfoReporter;
import app.reward.RewardCache;
import app.reward.RewardPageHelper;
import app.util.AdSessionManager;
import app.util.AppNameUtil;
import app.util.DeviceChecker;
import app.util.FlowFinisher;
import app.util.ImageLoader;
import app.util.NumberFormatUtil;
import app.util.PermissionUtil;
import lib.app.core.common.util.ToastUtil;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.DownloadInfo;
import com.xlx.speech.voicereadsdk.bean.HttpResponse;
import com.xlx.speech.voicereadsdk.bean.IAdData;
import com.xlx.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.xlx.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.xlx.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.xlx.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.LormeTecListener;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import http.ApiCall;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

public abstract class ExperienceAdActivity extends BaseActivity implements AdSessionManager.AdSessionListener {
    /**
     * Proxy over whichever ad result onCreate found; download, report and reward calls read ad
     * details through it.
     */
    public IAdData adData;
    /**
     * After onCreate only one of these two is set, chosen by whether the intent has a "data"
     * extra.
     */
    public MultipleRewardAdResult multipleRewardResult;
    public SingleAdDetailResult singleAdDetail;
    /**
     * Page config from the server; it stays null until fetchExperienceInfo succeeds.
     */
    public ExperienceAdvertPageInfo experienceInfo;
    /**
     * Main-thread handler for every delayed task here: the auto start, the H5 wait and the
     * reminder notification.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BroadcastReceiver screenReceiver;
    public Runnable notificationTask;
    public GuideProgressDialog guideDialog;
    /**
     * Created in registerDownloadListener; each method that queries it needs that call to have run
     * first.
     */
    public AdSessionManager downloadManager;
    /**
     * Set once the reward dialog shows; after that, no auto start, no return check and no state 2
     * in openDeepLink.
     */
    public boolean isRewarded;
    /**
     * Makes reportDownloadClick send its report once per activity instance.
     */
    public boolean downloadClickReported;
    /**
     * ScreenStateReceiver also reads and writes this, so screen events move it too.
     */
    public int experienceState;
    /**
     * Remaining trial seconds from the server; when above zero the reminder fires that many
     * seconds plus 3 after the experience starts.
     */
    public int surplusNeedSeconds;
    public Runnable h5DownloadTask;
    /**
     * h5DownloadStarting blocks repeat taps during the H5 wait; h5PageOpened makes later taps open
     * the page at once.
     */
    public boolean h5DownloadStarting = false;
    public boolean h5PageOpened = false;
    /**
     * Kept so onResume can cancel a start request that is still in flight.
     */
    public ApiCall<HttpResponse<Object>> experienceCall;
    public Runnable autoExperienceTask;
    /**
     * Rewards keyed by value; onCreate replaces it with the map from the ad result.
     */
    public HashMap<Float, AdReward> rewardMap = new HashMap<>();

    // Called once the H5 download wait has elapsed.
    private void onH5WaitFinished() {
        // Clearing h5DownloadStarting lets later taps through, and h5PageOpened sends those taps
        // straight to the page with no wait.
        this.h5DownloadStarting = false;
        this.h5PageOpened = true;
        openH5DownloadPage();
        handleInstallState(true);
    }

    /**
     * Drops an auto start posted by scheduleAutoExperience. It is called on resume, on destroy and
     * when the screen turns off, so the state does not jump to 2 at those times.
     */
    public void cancelDelayedTask() {
        if (this.autoExperienceTask != null) {
            this.handler.removeCallbacks(this.autoExperienceTask);
            this.autoExperienceTask = null;
        }
    }

    /**
     * Removes a reminder still waiting on the handler and also clears any notification already
     * posted under the fixed id.
     */
    public final void cancelNotification() {
        if (this.notificationTask != null) {
            this.handler.removeCallbacks(this.notificationTask);
            this.notificationTask = null;
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(65532);
    }

    /**
     * While a download runs, only a toast shows near the top, using the server tip or a built-in
     * text when config is missing; otherwise a DownloadInfo built from adData starts a new
     * download.
     */
    public void downloadApp() {
        if (this.downloadManager.isDownloading()) {
            ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
            Toast toast = Toast.makeText(this, experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getDownloadingClickTip() : "正在飞速下载中...耐心等待下哟~~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
            toast.show();
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setTitle(this.adData.getAdName());
            downloadInfo.setUrl(this.adData.getDownloadUrl());
            downloadInfo.setDescription(this.adData.getAdContent());
            downloadInfo.setAdId(this.adData.getAdId());
            downloadInfo.setPackageName(this.adData.getPackageName());
            downloadInfo.setLogId(this.adData.getLogId());
            downloadInfo.setTagId(this.adData.getTagId());
            this.downloadManager.startDownload(downloadInfo);
        }
    }

    /**
     * Default dialog showing the current reward text; showRewardDialog calls it, and subclasses
     * can override it.
     */
    public BaseRewardDialog createRewardDialog() {
        RewardDialog rewardDialog = new RewardDialog(this);
        rewardDialog.rewardTextView.setText(getCurrentReward().getRewardInfo());
        return rewardDialog;
    }

    public abstract void handleInstallState(boolean opened);

    /**
     * Chooses the icpm value: a "data" SingleAdDetailResult with readingNoReward 0 gives icpmTwo;
     * any other value, or no extra as on the multiple-reward path, gives icpmOne. For example,
     * readingNoReward 1 leads to getReward(rewardMap, icpmOne, 2).
     */
    public AdReward getCurrentReward() {
        SingleAdDetailResult singleAdDetailResult = getIntent().getParcelableExtra("data");
        return RewardCache.getReward(this.rewardMap, singleAdDetailResult != null && singleAdDetailResult.readingNoReward == 0 ? this.adData.getIcpmTwo() : this.adData.getIcpmOne(), 2);
    }

    /**
     * Starts a fetch when nothing is cached but returns at once, so the first call gives null
     * until the async reply arrives.
     */
    public ExperienceAdvertPageInfo getExperienceInfo() {
        if (this.experienceInfo == null) {
            fetchExperienceInfo();
        }
        return this.experienceInfo;
    }

    /**
     * Same lookup as getCurrentReward, but always uses icpmOne and passes 1 as the last argument
     * instead of 2.
     */
    public AdReward getSingleReward() {
        return RewardCache.getReward(this.rewardMap, this.adData.getIcpmOne(), 1);
    }

    /**
     * Builds the guide dialog once and reuses it. With page info the dialog binds everything;
     * without it only the reward count and name are set, and updateRewardDialog rebinds it when
     * the fetch succeeds.
     */
    public GuideProgressDialog getRewardDialog() {
        if (this.guideDialog == null) {
            GuideProgressDialog guideProgressDialog = new GuideProgressDialog(this);
            this.guideDialog = guideProgressDialog;
            ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
            if (experienceAdvertPageInfo != null) {
                guideProgressDialog.bind(experienceAdvertPageInfo, getCurrentReward());
            } else {
                AdReward currentReward = getCurrentReward();
                guideProgressDialog.rewardCountView.setText(NumberFormatUtil.format(Float.valueOf(currentReward.getRewardCount())));
                guideProgressDialog.rewardNameView.setText(currentReward.getRewardName());
            }
            this.guideDialog.onActionClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // If the app is installed, the dialog stays open while the app is opened;
                    // otherwise it closes before the download or install flow starts.
                    if (!ExperienceAdActivity.this.downloadManager.isInstalled()) {
                        ExperienceAdActivity.this.guideDialog.dismiss();
                    }
                    ExperienceAdActivity.this.onClickAction();
                }
            };
        }
        return this.guideDialog;
    }

    // When the user leaves while the app is installed, start the experience now or after a delay.
    public void scheduleAutoExperience() {
        if (!this.isRewarded && !isFinishing()) {
            if (this.downloadManager.isInstalled()) {
                // State 2 means the app was just opened, so the experience starts now. State 1
                // waits for the server's auto-begin time first, 3 s by default (3 * 1000L = 3000
                // ms), then moves to 2.
                int state = this.experienceState;
                if (state == 2) {
                    showGuideToast();
                } else if (state == 1) {
                    this.autoExperienceTask = new Runnable() {
                        @Override
                        public void run() {
                            ExperienceAdActivity.this.experienceState = 2;
                            ExperienceAdActivity.this.showGuideToast();
                        }
                    };
                    this.handler.postDelayed(this.autoExperienceTask, (this.experienceInfo != null ? this.experienceInfo.getAutoBeginExperienceWaitTime() : 3) * 1000L);
                }
            }
        }
    }

    public abstract void onExperienceChecked(ExperienceCheckResult experienceCheckResult);

    /**
     * Order matters: an installed app is opened rather than reinstalled, a finished download
     * installs, and H5 ads never reach the native download. The app-info screen appears only when
     * no download is running or paused and the server sends downloadTips 1 with app info.
     */
    public void onClickAction() {
        // A missing page config is requested again, but this click goes on using defaults.
        if (this.experienceInfo == null) {
            fetchExperienceInfo();
        }
        reportDownloadClick();
        if (this.downloadManager.isInstalled()) {
            // Marking the H5 page as opened here makes any later H5 tap skip the wait.
            this.h5PageOpened = true;
            openDeepLink();
        } else if (this.downloadManager.isDownloaded()) {
            onDownloadSuccess();
        } else if (this.adData.isH5Download()) {
            startH5Download();
        } else if (!this.downloadManager.isDownloading() && !this.downloadManager.isDownloadPaused() && this.experienceInfo != null && this.experienceInfo.getDownloadTips() == 1 && this.experienceInfo.getAdvertAppInfo() != null && this.experienceInfo.getAdvertAppInfo().hasAdvertAppInfo) {
            SpeechVoiceAppInfoActivity.start(this, this.adData.getAdId(), this.adData.getLogId(), this.adData.getAdName(), this.adData.getIconUrl(), this.adData.getPackageName(), this.adData.getDownloadUrl(), this.adData.getAdContent(), "", "", "", this.experienceInfo.getAdvertAppInfo(), this.experienceInfo.getAppPermissionList(), true);
        } else {
            startDownloadOrPause(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        HashMap<Float, AdReward> rewards;
        super.onCreate(bundle);
        if (bundle != null) {
            this.isRewarded = bundle.getBoolean("STATE_REWARD_CPA", false);
            int savedState = bundle.getInt("STATE_START_EXPERIENCE", 0);
            this.experienceState = savedState;
            // A saved 2 (app opened, experience not started) comes back as 3, so onResume runs the
            // server check after the activity is recreated.
            if (savedState == 2) {
                this.experienceState = 3;
            }
            RewardCache.restore(bundle);
        }
        // A "data" extra selects the single-ad path. Without it, the multiple-reward extra must be
        // present, because its reward map is read without a null check.
        this.singleAdDetail = getIntent().getParcelableExtra("data");
        if (this.singleAdDetail == null) {
            // The ad-show callbacks fire here for every activity except
            // SpeechVoiceMultipleRewardSingleActivity.
            if (!(this instanceof SpeechVoiceMultipleRewardSingleActivity)) {
                RewardPageHelper.onAdPageShown(this);
                if (SpeechVoiceSdk.getAdManger().getLormeTecListener() != null) {
                    SpeechVoiceSdk.getAdManger().getLormeTecListener().onAdShow();
                }
            }
            MultipleRewardAdResult multipleRewardAdResult = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
            this.multipleRewardResult = multipleRewardAdResult;
            this.adData = new MultipleRewardAdDataProxy(multipleRewardAdResult);
            rewards = this.multipleRewardResult.getRewardMap();
        } else {
            this.adData = new SingleAdDataProxy(this.singleAdDetail);
            rewards = this.singleAdDetail.rewardMap;
        }
        this.rewardMap = rewards;
        this.adData.getPackageName();
        if (!DeviceChecker.PRIMARY_TYPES[0].equals(DeviceChecker.getInstance().deviceType)) {
            if (!DeviceChecker.SECONDARY_TYPES[0].equals(DeviceChecker.getInstance().deviceType)) {
                DeviceChecker.OTHER_TYPES[0].equals(DeviceChecker.getInstance().deviceType);
            }
        }
        // Preloads the install-tip picture; any failure, such as missing install tips, is ignored
        // and creation goes on.
        try {
            ImageLoader.getInstance().loadImage(this, this.adData.getInstallTips().getInstallTipPic());
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onDestroy() {
        // All cleanup sits in one try, so a throw in any step skips the steps after it. Removing
        // the H5 and auto-start tasks keeps them from running after destruction.
        super.onDestroy();
        try {
            if (!(this.handler == null || this.h5DownloadTask == null)) {
                this.handler.removeCallbacks(this.h5DownloadTask);
                this.h5DownloadTask = null;
            }
            cancelDelayedTask();
            this.downloadManager.removeListener(this);
            if (this.screenReceiver != null) {
                unregisterReceiver(this.screenReceiver);
                this.screenReceiver = null;
            }
            cancelNotification();
        } catch (Throwable unused) {
        }
    }

    /**
     * Also set as downloadCompleteCallback in registerDownloadListener, so a finished download
     * goes straight to install.
     */
    public void onDownloadSuccess() {
        this.downloadManager.installApk(this, true);
    }

    /**
     * Reopens the upload screen with launchApp set to false.
     */
    public void onExperienceAgain() {
        openUploadActivity(false);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen drops the pending reminder and auto start, and cancels a start
        // request still in flight.
        cancelNotification();
        cancelDelayedTask();
        boolean installed = this.downloadManager.isInstalled();
        if (this.experienceCall != null && !this.experienceCall.isCanceled()) {
            this.experienceCall.cancel();
        }
        // Back from the experienced app: check the experience step on the server.
        if (this.experienceState >= 3 && !this.isRewarded) {
            int nextState = 0;
            if (installed) {
                String packageName = this.adData.getPackageName();
                boolean appDirFound;
                // The data-folder check runs only when the server enables it and the storage
                // permission is held. Without the permission, or on any error, the folder counts
                // as found.
                if (this.experienceInfo != null && this.experienceInfo.getCheckAppDirectoryExist() != 0) {
                    try {
                        if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            appDirFound = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName).exists();
                        } else {
                            appDirFound = true;
                        }
                    } catch (Throwable unused) {
                        appDirFound = true;
                    }
                } else {
                    appDirFound = true;
                }
                if (appDirFound) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.show();
                    // Shows the loading dialog and reports step 2 to the server;
                    // ExperienceCheckCallback handles the reply.
                    AdApiClient adApiClient = AdApiClient.Holder.INSTANCE;
                    String tagId = this.adData.getTagId();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("tagId", tagId);
                    hashMap.put("stepNum", 2);
                    adApiClient.service.reportExperienceStep(RequestParams.create(hashMap)).enqueue(new ExperienceCheckCallback(this));
                    ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
                    // With beginExperienceMode 1 the state becomes 1, so the next onStop starts
                    // the experience after the auto-begin delay; otherwise it resets to 0.
                    if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getBeginExperienceMode() == 1) {
                        nextState = 1;
                    }
                } else {
                    // installed is always true on this branch, so this always shows the "allow
                    // opening" text.
                    ToastUtil.show(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", this.adData.getAdName()));
                }
            } else {
                // App not installed: the uninstalled text shows and the state resets to 0.
                ToastUtil.show(String.format(!installed ? "【%s】已被您卸载，请重新安装试玩" : "请允许打开【%s】APP", this.adData.getAdName()));
            }
            // Every path leaves the state at 0 or 1, so this check runs once for each return at
            // state 3.
            this.experienceState = nextState;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // These keys match the ones read in onCreate; the reward cache is restored there through
        // RewardCache.restore.
        bundle.putBoolean("STATE_REWARD_CPA", this.isRewarded);
        bundle.putInt("STATE_START_EXPERIENCE", this.experienceState);
        bundle.putSerializable("STATE_REWARD_MAP", RewardCache.savedRewards);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start retries the page fetch until one succeeds.
        if (this.experienceInfo == null) {
            fetchExperienceInfo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen is what starts the experience or schedules its start.
        scheduleAutoExperience();
    }

    /**
     * Sets state 2 before opening, unless the ad is already rewarded, so the following onStop
     * starts the experience.
     */
    public void openDeepLink() {
        if (!this.isRewarded) {
            this.experienceState = 2;
        }
        this.downloadManager.openApp(this.adData.isUrlScheme(), this.adData.getAdUrl());
    }

    /**
     * Opens the download URL in the web view with the download button hidden and the server's H5
     * tip, which is empty when config is missing.
     */
    public final void openH5DownloadPage() {
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
        String tips = experienceAdvertPageInfo != null && experienceAdvertPageInfo.getDownloadH5Config() != null ? this.experienceInfo.getDownloadH5Config().getTips() : "";
        String downloadUrl = this.adData.getDownloadUrl();
        Intent intent = new Intent(this, SpeechWebViewActivity.class);
        intent.putExtra("url", downloadUrl);
        intent.putExtra("data", this.adData.convertSingleAdDetail());
        intent.putExtra("hindDownloadButton", true);
        intent.putExtra("extra_tips", tips);
        intent.putExtra("cpa_h5_download", true);
        startActivity(intent);
    }

    /**
     * Passes both ad results and the page info; one of the two results is null, depending on the
     * path onCreate took.
     */
    public void openUploadActivity(boolean launchApp) {
        Intent intent = new Intent(this, SpeechVoiceUploadPictureActivity.class);
        intent.putExtra("data", this.singleAdDetail);
        intent.putExtra("EXTRA_MULTIPLE_REWARD", this.multipleRewardResult);
        intent.putExtra("EXTRA_EXPERIENCE_ADVERT_PAGE", this.experienceInfo);
        intent.putExtra("extra_is_launch_app", launchApp);
        startActivity(intent);
    }

    public void fetchExperienceInfo() {
        // Each call enqueues a new request, so several can overlap while experienceInfo is null;
        // each reply overwrites the field, so the last to arrive wins.
        AdApiClient.Holder.INSTANCE.fetchExperiencePage(this.adData.getTagId(), getCurrentReward().getRewardInfo(), 1).enqueue(new ApiCallback() {
            @Override
            public void onError(ApiError error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(Object data) {
                ExperienceAdvertPageInfo experienceAdvertPageInfo = (ExperienceAdvertPageInfo) data;
                ExperienceAdActivity.this.experienceInfo = experienceAdvertPageInfo;
                // Copies the remaining seconds so the reminder delay uses the latest server value,
                // then rebinds the guide dialog if it was built.
                ExperienceAdActivity.this.surplusNeedSeconds = experienceAdvertPageInfo.getSurplusNeedSeconds();
                ExperienceAdActivity.this.updateRewardDialog(experienceAdvertPageInfo);
            }
        });
    }

    public void registerDownloadListener() {
        // Must run before any method that reads downloadManager; it also sets the completion
        // callback and registers the screen receiver.
        this.downloadManager = AdSessionManager.create(this, this.adData.getAdId(), this.adData.getLogId(), this.adData.getPackageName());
        this.downloadManager.addListener(this);
        this.downloadManager.tagId = this.adData.getTagId();
        this.downloadManager.downloadCompleteCallback = this::onDownloadSuccess;
        registerScreenReceiver();
    }

    public void registerScreenReceiver() {
        // Screen on and off both go to ScreenStateReceiver, which starts or pauses the experience;
        // onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        this.screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(this.screenReceiver, intentFilter);
    }

    public void reportDownloadClick() {
        // Skipped for SpeechVoiceMultipleRewardReservedActivity; otherwise sends base app info
        // with page "3" plus an analytics event, then sets the flag.
        if (!(this.downloadClickReported || (this instanceof SpeechVoiceMultipleRewardReservedActivity))) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(this.adData.getAdId());
            baseAppInfo.setLogId(this.adData.getLogId());
            baseAppInfo.setTagId(this.adData.getTagId());
            baseAppInfo.setFromPage("3");
            BaseAppInfoReporter.report(baseAppInfo);
            Analytics.track("landing_download_click", Collections.singletonMap("adId", this.adData.getAdId()));
            this.downloadClickReported = true;
        }
    }

    public void showGuideToast() {
        // Starts the experience on the server first, then shows a long toast. Its highlighted part
        // is the second guide entry's title, or a built-in text when config is missing.
        showRewardNotification();
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
        Toast.makeText(this, Html.fromHtml(String.format("<font color='#ff295b'>%s</font>%s", experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGuideList().get(1).getTitle() : "注册体验", String.format("【%s】后，请返回【%s】领取奖励", this.adData.getAdName(), AppNameUtil.getAppName(this)))), Toast.LENGTH_LONG).show();
    }

    /**
     * Tells the SDK listener about the reward using the same icpm choice as getCurrentReward, then
     * marks the ad rewarded. Dismissing the dialog ends the whole flow. A countdown of 0 or less
     * becomes 4 seconds.
     */
    @CallSuper
    public void showRewardDialog(int countdownSeconds) {
        LormeTecListener lormeTecListener = SpeechVoiceSdk.getAdManger().getLormeTecListener();
        if (lormeTecListener != null) {
            String tagId = this.adData.getTagId();
            SingleAdDetailResult singleAdDetailResult = getIntent().getParcelableExtra("data");
            lormeTecListener.onRewardVerify(tagId, singleAdDetailResult != null && singleAdDetailResult.readingNoReward == 0 ? this.adData.getIcpmTwo() : this.adData.getIcpmOne(), 2);
        }
        this.isRewarded = true;
        BaseRewardDialog rewardDialog = createRewardDialog();
        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FlowFinisher.Holder.INSTANCE.finish();
            }
        });
        rewardDialog.show();
        rewardDialog.startCountdown(countdownSeconds <= 0 ? 4 : countdownSeconds);
    }

    // Starts the experience on the server and schedules a reminder notification for the reward.
    public final void showRewardNotification() {
        AdApiClient adApiClient = AdApiClient.Holder.INSTANCE;
        String tagId = this.adData.getTagId();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("tagId", tagId);
        this.experienceCall = adApiClient.service.startExperience(RequestParams.create(hashMap));
        this.experienceCall.enqueue(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                // A successful start moves to state 3, which onResume and the screen receiver act
                // on. The reminder is due 3 s after the remaining time: 60 s left gives (60 + 3) *
                // 1000 = 63000 ms. With 0 seconds left, no reminder is set.
                experienceState = 3;
                int seconds = surplusNeedSeconds;
                if (seconds > 0) {
                    long delay = (seconds + 3) * 1000L;
                    // Clears any older reminder first, so only one is pending.
                    cancelNotification();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist only from Android O, so the channel is created
                    // only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("voice_read_reward", "奖励领取提醒", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    String packageName = getPackageName();
                    // With FLAG_UPDATE_CURRENT the extras from the newest launch intent replace
                    // older ones.
                    PendingIntent contentIntent = PendingIntent.getActivity(ExperienceAdActivity.this, 1001, getPackageManager().getLaunchIntentForPackage(packageName), PendingIntent.FLAG_UPDATE_CURRENT);
                    ExperienceAdvertPageInfo experienceAdvertPageInfo = experienceInfo;
                    Spanned spanned = Html.fromHtml(String.format("%s<font color='#FF295B'>【%s】</font>后，记得返回【%s】领奖<font color='#FF295B'>%s</font>噢~", experienceAdvertPageInfo != null ? experienceAdvertPageInfo.getGuideList().get(1).getTitle() : "注册体验", adData.getAdName(), AppNameUtil.getAppName(ExperienceAdActivity.this), getCurrentReward().getRewardInfo()));
                    // setWhen shows the time the reminder is due, not the time it was built.
                    Notification notification = new NotificationCompat.Builder(ExperienceAdActivity.this, "voice_read_reward").setSmallIcon(R.drawable.xlx_voice_notification_icon).setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(NotificationCompat.DEFAULT_ALL).setAutoCancel(true).setContentTitle(String.format("语音红包%s待领取", getCurrentReward().getRewardInfo())).setContentText(spanned).setWhen(System.currentTimeMillis() + delay).setContentIntent(contentIntent).build();
                    // Stored in notificationTask so cancelNotification can remove it before it
                    // fires.
                    Runnable task = notificationTask = new RewardNotificationTask(ExperienceAdActivity.this, spanned, notificationManager, notification);
                    handler.postDelayed(task, delay);
                }
            }
        });
    }

    public void startDownloadOrPause(boolean pauseIfRunning) {
        // canPause needs page config with canDownloadPause set to 1; with no config it stays
        // false.
        ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
        boolean canPause = false;
        if (experienceAdvertPageInfo != null && experienceAdvertPageInfo.getCanDownloadPause() == 1) {
            canPause = true;
        }
        // The download pauses only when it is running, pausing is allowed, and pauseIfRunning is
        // true. In every other case downloadApp runs; while a download is running that call just
        // shows a tip.
        if (!this.downloadManager.isDownloading() || !canPause) {
            downloadApp();
        } else if (pauseIfRunning) {
            this.downloadManager.pauseDownload();
        }
    }

    public void startH5Download() {
        // While a wait is pending, repeat taps are ignored.
        if (!this.h5DownloadStarting) {
            this.h5DownloadStarting = true;
            // Once the page has been opened, taps open it again at once with no wait.
            if (this.h5PageOpened) {
                openH5DownloadPage();
                this.h5DownloadStarting = false;
                return;
            }
            // Tells the subclass the H5 wait has started; onH5WaitFinished later calls it with
            // true.
            handleInstallState(false);
            this.h5DownloadTask = this::onH5WaitFinished;
            ExperienceAdvertPageInfo experienceAdvertPageInfo = this.experienceInfo;
            // The wait is the server's waitSecond in milliseconds, so 5 gives 5000. Missing
            // config, or a value of 0 or less, gives 4000.
            this.handler.postDelayed(this.h5DownloadTask, (experienceAdvertPageInfo == null || experienceAdvertPageInfo.getDownloadH5Config() == null || this.experienceInfo.getDownloadH5Config().getWaitSecond() <= 0) ? 4000 : this.experienceInfo.getDownloadH5Config().getWaitSecond() * 1000);
        }
    }

    /**
     * Rebinds only a guide dialog that getRewardDialog has already built; a dialog built later
     * binds the info itself.
     */
    public void updateRewardDialog(ExperienceAdvertPageInfo experienceAdvertPageInfo) {
        GuideProgressDialog guideProgressDialog = this.guideDialog;
        if (guideProgressDialog != null) {
            guideProgressDialog.bind(experienceAdvertPageInfo, getCurrentReward());
        }
    }
}
