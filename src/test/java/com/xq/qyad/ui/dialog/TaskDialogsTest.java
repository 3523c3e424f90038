/*
 * Robolectric tests drive the LahuoDialogActivity and LaxinDialogActivity screens against a
 * BackendServer started fresh for each test on a free port, plus an extra /api/reportAdReward
 * handler that records each report's type. Helpers build each activity with its intent extras,
 * queue the reward video ad that the next load serves, and register launcher activities with the
 * shadow package manager. Leaving the app for some seconds is simulated by stopping the activity,
 * advancing the shadow clock and resuming it. The test object subscribes itself to the default
 * EventBus, so LxSuccessEvent posts land in a field that assertions poll through waitFor.
 */
package com.xq.qyad.ui.dialog;

import static lib.app.core.Waits.waitFor;
import static lib.app.core.Waits.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import lib.app.core.common.util.UserSession;
import lib.app.core.event.LxSuccessEvent;
import lib.app.core.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.xq.qyad.ui.dialog")
public class TaskDialogsTest {
    /**
     * TARGET is the package the lahuo dialog opens from its intent extra; GAME reaches the laxin
     * dialog only through the ad's ad_package_name.
     */
    private static final String TARGET = "com.example.target";
    private static final String GAME = "com.example.game";

    private BackendServer server;
    /** The types of the ad event reports the server got. */
    private final List<Integer> adReports = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the last LxSuccessEvent posted; JUnit builds a new test instance per test, so it
     * starts null each time and waitFor can poll it for non-null.
     */
    private LxSuccessEvent lxSuccess;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the base URL must be read back and handed to
        // ApiClient before any activity makes a request.
        server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        // The ad event reports come to this recorder, which answers as the backend does.
        server.server.createContext("/api/reportAdReward", exchange -> {
            // This handler runs on the HTTP server's thread, which is why the list is synchronized
            // and tests read it only through waitFor.
            adReports.add(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody()))
                    .getAsJsonObject().get("type").getAsInt());
            byte[] reply = "{\"code\":200,\"msg\":\"ok\"}".getBytes();
            // The declared length is the reply's exact byte count, so the client reads the whole
            // body; close then ends the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        // UserSession is a shared singleton, so credits are reset to 0 and every credit assertion
        // counts only what the current test earned.
        UserSession.getInstance().setCredits(0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this finished instance from receiving events posted during later
        // tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * With EventBus's default posting mode this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onLxSuccess(LxSuccessEvent event) {
        lxSuccess = event;
    }

    /**
     * Worked case: coinValue "200" is shown as "200"; after opening the target and staying away
     * exactly 5 seconds the confirm button appears, and confirming adds 200 to the 0 credits.
     */
    @Test
    public void lahuoOpensTheTargetAndConfirmsAfterFiveSeconds() throws Exception {
        install(TARGET);
        ActivityController<LahuoDialogActivity> controller = lahuo();
        LahuoDialogActivity dialog = controller.get();
        assertEquals("200", dialog.binding.coinText.getText().toString());

        tap(dialog.binding.openAppButton);
        assertEquals(TARGET, shadowOf(dialog).getNextStartedActivity().getComponent().getPackageName());
        away(controller, 5);
        assertEquals(View.VISIBLE, dialog.binding.confirmButton.getVisibility());
        tap(dialog.binding.confirmButton);
        // The dialog finishes after an asynchronous step, so the test polls for it before checking
        // credits and the toast.
        waitFor(dialog::isFinishing);
        assertEquals(200, UserSession.getInstance().getCredits());
        assertEquals("任务完成，恭喜您获得200金币", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counterpart of the 5-second case: 4 seconds away is one short, so confirm stays GONE, the
     * hint shows, and the open button still starts the target.
     */
    @Test
    public void lahuoBackSoonerKeepsConfirmHiddenAndOpensTheTargetAgain() {
        install(TARGET);
        ActivityController<LahuoDialogActivity> controller = lahuo();
        tap(controller.get().binding.openAppButton);
        // getNextStartedActivity removes the intent it returns, so the check after the second tap
        // sees only the second start.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        away(controller, 4);
        assertEquals(View.GONE, controller.get().binding.confirmButton.getVisibility());
        assertEquals(View.VISIBLE, controller.get().binding.hintView.getVisibility());
        tap(controller.get().binding.openAppButton);
        assertEquals(TARGET, shadowOf(controller.get()).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * A PackageInfo alone makes the package known but gives it no MAIN/LAUNCHER activity, unlike
     * install.
     */
    @Test
    public void lahuoTargetWithoutALauncherScreenIsReportedNotFound() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = TARGET;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        LahuoDialogActivity dialog = lahuo().get();
        tap(dialog.binding.openAppButton);
        assertEquals("找不到当前应用", ShadowToast.getTextOfLatestToast());
        waitFor(dialog::isFinishing);
    }

    /**
     * With nothing registered the open button starts no activity, and the dialog finishes with no
     * credits.
     */
    @Test
    public void lahuoTargetNotInstalledReportsTypeThreeWithoutCoins() throws Exception {
        LahuoDialogActivity dialog = lahuo().get();
        tap(dialog.binding.openAppButton);
        assertEquals("找不到当前应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        // Answered as type 3: the dialog closes, nothing is earned, and no coin toast follows.
        waitFor(dialog::isFinishing);
        assertEquals(0, UserSession.getInstance().getCredits());
        // Still the not-found text: no later toast replaced it.
        assertEquals("找不到当前应用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Worked case: txqValue "2" shows as "+2提现券". A bar click followed by 5 seconds away lets the
     * open button post an LxSuccessEvent carrying coin "500" and txq "2". It also adds 500
     * credits, finishes the dialog and sends exactly one ad report, of type 2.
     */
    @Test
    public void laxinShowsTheAdAndRewardsATrialOfFiveSeconds() throws Exception {
        install(GAME);
        ActivityController<LaxinDialogActivity> controller = laxin();
        LaxinDialogActivity dialog = controller.get();
        assertEquals("+2提现券", dialog.binding.voucherText.getText().toString());
        TTRewardVideoAd ad = watch(dialog, GAME);
        assertSame(dialog, ad.getShownActivity());

        ad.clickBar();
        assertEquals(View.VISIBLE, dialog.binding.openAppButton.getVisibility());
        assertEquals(View.INVISIBLE, dialog.binding.verifyView.getVisibility());
        away(controller, 5);
        tap(dialog.binding.openAppButton);
        waitFor(() -> lxSuccess != null);
        assertEquals("500", lxSuccess.coin);
        assertEquals("2", lxSuccess.txq);
        assertEquals(500, UserSession.getInstance().getCredits());
        assertTrue(dialog.isFinishing());
        // The report arrives on the server thread after the tap, so it is polled; equality with
        // List.of(2) also rules out any extra report.
        waitFor(() -> adReports.equals(List.of(2)));
    }

    /**
     * Installs before any bar click leave the open button GONE, and a click alone does too; only
     * an install after the click shows it. The five ad calls yield five reports, sorted so the
     * check does not depend on arrival order.
     */
    @Test
    public void laxinSubmitButtonNeedsABarClickThenAnInstallAndEachAdEventIsReported() throws Exception {
        LaxinDialogActivity dialog = laxin().get();
        TTRewardVideoAd ad = watch(dialog, GAME);
        ad.download(1024, "game.apk", "Game");
        ad.install("game.apk", "Game");
        assertEquals(View.GONE, dialog.binding.openAppButton.getVisibility());
        ad.clickBar();
        assertEquals(View.GONE, dialog.binding.openAppButton.getVisibility());
        ad.install("game.apk", "Game");
        assertEquals(View.VISIBLE, dialog.binding.openAppButton.getVisibility());
        ad.watchToEnd(10, "coin");
        waitFor(() -> adReports.size() == 5);
        List<Integer> types = new ArrayList<>(adReports);
        Collections.sort(types);
        assertEquals(List.of(1, 2, 3, 4, 4), types);
    }

    /**
     * 4 seconds away is refused with a toast and the dialog stays open. The 50-second advance puts
     * the next watch tap 54 seconds after the first, past the refusal window the no-ad test shows.
     * Since GAME is installed, that tap starts its launcher activity.
     */
    @Test
    public void laxinTrialUnderFiveSecondsIsRefusedAndWatchingAgainOpensTheInstalledApp() throws Exception {
        install(GAME);
        ActivityController<LaxinDialogActivity> controller = laxin();
        LaxinDialogActivity dialog = controller.get();
        watch(dialog, GAME).clickBar();
        away(controller, 4);
        tap(dialog.binding.openAppButton);
        assertEquals("试玩不足5秒，请重新完成", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        tap(dialog.binding.watchVideoButton);
        assertEquals(GAME, shadowOf(dialog).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void laxinWithNoAdFreesTheButtonAndRefusesAnotherTapWithinFiftySeconds() {
        LaxinDialogActivity dialog = laxin().get();
        tap(dialog.binding.watchVideoButton);
        // With no ad queued, the tap leaves the button clickable and no dialog showing.
        assertTrue(dialog.binding.watchVideoButton.isClickable());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // An ad naming no app package.
        TTRewardVideoAd ad = provide(null);
        // Times from the first tap: at 10 seconds the tap is refused with the load-failed toast
        // and the ad is not shown; at 10 + 41 = 51 seconds the same ad is shown on this dialog.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        tap(dialog.binding.watchVideoButton);
        assertEquals("广告加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ad.getShownActivity());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(41));
        tap(dialog.binding.watchVideoButton);
        assertSame(dialog, ad.getShownActivity());
    }

    /**
     * setup() runs the activity through create, start and resume, so its views are bound when
     * returned; the extras give the log id, the package to open and the coin amount.
     */
    private static ActivityController<LahuoDialogActivity> lahuo() {
        Intent intent = new Intent().putExtra("logId", "L3").putExtra("packageName", TARGET).putExtra("coinValue", "200");
        return Robolectric.buildActivity(LahuoDialogActivity.class, intent).setup();
    }

    /**
     * No packageName extra: the laxin dialog learns its app from the ad's ad_package_name.
     */
    private static ActivityController<LaxinDialogActivity> laxin() {
        Intent intent = new Intent().putExtra("logId", "L2").putExtra("coinValue", "500").putExtra("txqValue", "2");
        return Robolectric.buildActivity(LaxinDialogActivity.class, intent).setup();
    }

    /** An ad for the given app (or for no app) that the next load serves. */
    private static TTRewardVideoAd provide(String appPackage) {
        // A null package gives an empty map, so the ad carries no ad_package_name key at all.
        TTRewardVideoAd ad = new TTRewardVideoAd(appPackage == null
                ? Collections.emptyMap() : Collections.singletonMap("ad_package_name", appPackage));
        TTAdSdk.getAdManager().provide(ad);
        return ad;
    }

    /**
     * The ad is queued before the tap so that the load the tap triggers serves it; the caller
     * drives the ad's callbacks through the returned object.
     */
    private static TTRewardVideoAd watch(LaxinDialogActivity dialog, String appPackage) {
        TTRewardVideoAd ad = provide(appPackage);
        tap(dialog.binding.watchVideoButton);
        return ad;
    }

    /** The user leaves the dialog for the given seconds and comes back. */
    private static void away(ActivityController<? extends Activity> controller, int seconds) {
        // Pause and stop, then restart and resume, mirror leaving for another app and coming back;
        // the shadow clock advance is the only time that passes in between.
        controller.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        controller.restart().resume();
    }

    /** An app with a launcher screen, seen by the package manager. */
    private static void install(String appPackage) {
        // The MAIN/LAUNCHER filter on appPackage.Main makes the package launchable, which a bare
        // PackageInfo is not.
        ComponentName main = new ComponentName(appPackage, appPackage + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // The package manager calls throw checked exceptions; wrapping them lets callers skip
            // a throws clause and still fails the test if registration fails.
            throw new AssertionError(e);
        }
    }


}
