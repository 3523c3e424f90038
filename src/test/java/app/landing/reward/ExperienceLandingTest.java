/*
 * Runs the multiple-reward landing activity through its download, install, experience and reward
 * flow against the local backend. The package manager and broadcasts play the system's part.
 * Before each test the FileProvider root cache is cleared, a fresh server starts, a new package
 * name is chosen, and a listener is registered that records each reward as "tagId iCpm stepNum".
 * open builds an ad with two reward tiers and waits for the page's experience info. install
 * registers the package with a launcher activity and broadcasts PACKAGE_ADDED. The tests cover the
 * full reward, pausing a download, back handling, screen off and on, and the clock landing's
 * over-page result.
 */
package app.landing.reward;

import static lib.app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import app.api.AdApiClient;
import app.dialog.ExperienceGuideDialog;
import app.dialog.GuideProgressDialog;
import app.dialog.InstallGuideDialog;
import app.dialog.QuitConfirmDialog;
import app.dialog.RewardDialog;
import app.net.RequestParams;

import backend.AdApi;
import backend.BackendServer;

import com.xlx.speech.voicereadsdk.R;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.entrance.SimpleLormeTecListener;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExperienceLandingTest {
    /**
     * Static, so the counter keeps rising across tests in one run and no two tests share a package
     * name.
     */
    private static int apps;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> rewards = new ArrayList<>();
    private BackendServer server;
    private String pkg;
    private ActivityController<SpeechVoiceMultipleRewardLandingActivity> controller;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the first test's folders; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
        // Each test downloads its own app: the download sessions outlive a test.
        pkg = "com.example.game" + ++apps;
        SpeechVoiceSdk.getAdManger().showLormeTec(app, new SimpleLormeTecListener() {
            @Override
            public void onRewardVerify(String tagId, float iCpm, int stepNum) {
                // Float iCpm prints with a decimal, so the expected entry reads "exp_tag_1 2.0 2".
                rewards.add(tagId + " " + iCpm + " " + stepNum);
            }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The SDK's part: the screen started with the ad as its "data" extra, the page loaded. */
    private SpeechVoiceMultipleRewardLandingActivity open(String tagId) throws Exception {
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.adId = "ad_1";
        ad.logId = "log_1";
        ad.tagId = tagId;
        ad.packageName = pkg;
        ad.adName = "开心消消乐";
        ad.advertType = "3";
        // The download URL is the backend's apk path for this test's package, so each test fetches
        // its own file.
        ad.downloadUrl = server.baseUrl() + "ad/apk/" + pkg;
        ad.icpmOne = 1f;
        ad.icpmTwo = 2f;
        ad.rewardMap = new HashMap<>();
        // Two tiers keyed by icpm give 20 and 50. The reward test expects the 50 tier, and the
        // listener gets iCpm 2.0, the icpmTwo value.
        ad.rewardMap.put(1f, reward(20));
        ad.rewardMap.put(2f, reward(50));
        Intent intent = new Intent(app, SpeechVoiceMultipleRewardLandingActivity.class).putExtra("data", ad);
        // The controller is kept so that tests can later pause, stop, start and resume this page.
        controller = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class, intent).setup();
        SpeechVoiceMultipleRewardLandingActivity page = controller.get();
        // The experience info arrives in the background; waiting for it means the page's texts are
        // filled before any assertion.
        waitFor(() -> page.experienceInfo != null);
        return page;
    }

    private static AdReward reward(float count) {
        AdReward reward = new AdReward();
        reward.setRewardName("金币");
        reward.setRewardCount(count);
        return reward;
    }

    /** The system installs the app (with a start screen) and tells of it. */
    private void install() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // The broadcast is delivered through the main looper, so idle(0) runs the receivers
        // without moving the clock.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle(0);
    }


    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due; idle(0)
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dialog shownDialog() {
        // Fails at once if the latest dialog has been dismissed, rather than letting a test read a
        // closed dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields a later start, or null if
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void downloadInstallExperienceAndReward() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open("exp_tag_1");
        assertEquals("开心消消乐", page.appName.getText().toString());
        assertEquals("三消闯关，轻松上手", page.appIntroduce.getText().toString());
        assertEquals(2, page.tagLayout.getChildCount());
        assertEquals("注册体验", page.stepTexts.get(1).getText().toString());
        assertEquals("立即下载", page.downloadButton.getText().toString());

        page.downloadButton.performClick();
        // The download runs in the background; after it completes, the install guide is the dialog
        // that is showing.
        waitFor(page.downloadManager::isDownloaded);
        InstallGuideDialog installGuide = (InstallGuideDialog) shownDialog();
        installGuide.findViewById(R.id.xlx_voice_tv_install_action).performClick();
        // The install action starts an intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());

        install();
        GuideProgressDialog guide = (GuideProgressDialog) shownDialog();
        assertEquals("去注册体验", page.stepAction.getText().toString());
        guide.actionView.performClick();
        assertEquals(pkg, nextStarted().getComponent().getPackageName());

        // After the installed app is launched, sending the page to the background moves
        // experienceState to 3.
        controller.pause().stop();
        waitFor(() -> page.experienceState == 3);
        // Sleeps 2.1 s of real time, not looper time, before bringing the page back.
        Thread.sleep(2100);
        controller.start().resume();
        waitFor(() -> page.isRewarded);
        RewardDialog rewardDialog = (RewardDialog) shownDialog();
        assertEquals("50金币", rewardDialog.rewardTextView.getText().toString());
        // The listener fires exactly once, with the second tier's values: tag, 2.0 and step 2.
        assertEquals(Collections.singletonList("exp_tag_1 2.0 2"), rewards);
        // Five seconds of looper time let the reward dialog close and the page finish on their
        // own.
        idle(5000);
        assertFalse(rewardDialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void secondTapPausesWhereAllowedElseShowsTheDownloadingTip() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open("exp_tag_1");
        page.downloadButton.performClick();
        // Lets the first tap's work run before the second tap.
        idle(600);
        page.downloadButton.performClick();
        waitFor(() -> page.pauseImage.getVisibility() == View.VISIBLE);
        // On exp_tag_1 the second tap pauses the download. On exp_tag_2 below, the same taps only
        // show the toast, and the download runs on to completion.
        assertTrue(page.downloadButton.getText().toString().endsWith("暂停下载"));
        assertFalse(page.downloadManager.isDownloaded());

        // A fresh package gives the second page a download of its own.
        pkg = "com.example.game" + ++apps;
        SpeechVoiceMultipleRewardLandingActivity other = open("exp_tag_2");
        other.downloadButton.performClick();
        idle(600);
        other.downloadButton.performClick();
        assertEquals("正在飞速下载中...耐心等待下哟~~", ShadowToast.getTextOfLatestToast());
        waitFor(other.downloadManager::isDownloaded);
    }

    @Test
    public void backWaitsForTheCountdownThenItsDialogsConfirmGoesOn() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open("exp_tag_1");
        Dialog before = ShadowDialog.getLatestDialog();
        // Before the countdown ends, back neither shows a new dialog nor finishes the page.
        page.onBackPressed();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());

        // After 10 s of looper time, back with the app not yet installed shows the plain quit
        // dialog, and confirming it leaves the download running.
        idle(10000);
        page.onBackPressed();
        QuitConfirmDialog quit = (QuitConfirmDialog) shownDialog();
        assertFalse(quit instanceof ExperienceGuideDialog);
        quit.confirmText.performClick();
        assertFalse(quit.isShowing());
        assertTrue(page.downloadManager.isDownloading());
        waitFor(page.downloadManager::isDownloaded);

        // A fresh package installed before opening puts the page straight at the experience step.
        // Back then shows the guide dialog, whose tip mentions 2 seconds and whose button offers
        // the 50 reward.
        pkg = "com.example.game" + ++apps;
        install();
        page = open("exp_tag_1");
        idle(10000);
        page.onBackPressed();
        ExperienceGuideDialog prompt = (ExperienceGuideDialog) shownDialog();
        assertTrue(prompt.tipText.getText().toString().contains("2秒"));
        assertEquals("去领50金币", prompt.confirmText.getText().toString());
        prompt.confirmText.performClick();
        GuideProgressDialog guide = (GuideProgressDialog) shownDialog();
        assertEquals(View.VISIBLE, guide.waitTipView.getVisibility());
        // Drops whatever was started before the 3 s wait, so the next call sees the app launch
        // made after it.
        nextStarted();
        idle(3000);
        assertEquals(pkg, nextStarted().getComponent().getPackageName());
        assertEquals(2, page.experienceState);
    }

    @Test
    public void screenOffPausesAndScreenOnRestartsTheExperienceAnEarlyCheckShowsTheGuide() throws Exception {
        install();
        SpeechVoiceMultipleRewardLandingActivity page = open("exp_tag_2");
        page.downloadButton.performClick();
        controller.pause().stop();
        waitFor(() -> page.experienceState == 3);
        // The backend keeps a record for each tag; index 1 is at least 0 once this experience is
        // reported, and drops below 0 after screen off.
        assertTrue(AdApi.experiences.get("exp_tag_2")[1] >= 0);

        // Screen off moves experienceState back to 2 and the backend record below 0; screen on
        // moves both forward again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> AdApi.experiences.get("exp_tag_2")[1] < 0);
        assertEquals(2, page.experienceState);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> page.experienceState == 3 && AdApi.experiences.get("exp_tag_2")[1] >= 0);

        // The page comes back before enough time has passed, so once loading ends the guide offers
        // to continue and no reward is given.
        controller.start().resume();
        waitFor(() -> !page.loadingDialog.isShowing());
        GuideProgressDialog guide = (GuideProgressDialog) shownDialog();
        assertEquals("继续体验", guide.actionView.getText().toString());
        assertFalse(page.isRewarded);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void clockLandingResultIsStoredAndShown() throws Exception {
        SpeechVoiceClockLandingActivity clock = Robolectric.buildActivity(SpeechVoiceClockLandingActivity.class).setup().get();
        // The over-page request is made directly and its callback is handed the clock page. The
        // page stores the result, puts the same object in its intent as "data", and shows the ad
        // name.
        AdApiClient.Holder.INSTANCE.service.getOverPage(RequestParams.create(Collections.singletonMap("logId", "log_1")))
                .enqueue(new ClockLandingResultCallback(clock));
        waitFor(() -> clock.overPageResult != null);
        assertEquals("直播好物", clock.overPageResult.getAdName());
        assertSame(clock.overPageResult, clock.getIntent().getParcelableExtra("data"));
        assertTrue(clock.nameView.getText().toString().endsWith("直播好物"));
    }
}
