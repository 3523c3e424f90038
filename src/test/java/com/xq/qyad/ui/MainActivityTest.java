/*
 * Tests the main activity against a test backend server: startup config, coins and daily report,
 * tab and intent navigation, the exit panel, the background mask, and reward balls and events
 * leading to the reward page. start builds the activity and waits until the server's config and
 * coins reach the session; tearDown closes that activity, and every test calls start. The server's
 * host state is read to see what the app reported and edited before start to change its answers.
 */
package com.xq.qyad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static lib.app.core.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.bytedance.msdk.api.reward.GMRewardAd;
import com.google.gson.JsonObject;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.task.NewsPointView;
import com.xq.zjkd.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import app.task.core.event.PointEvent;
import app.task.core.event.RewardActivityEvent;
import app.task.core.ui.home.HomeFragment;
import app.task.core.ui.mine.MineFragment;
import app.task.core.ui.task.RewardDialogView;
import app.task.ui2.TaskFragment;
import backend.BackendServer;
import lib.app.core.common.util.UserSession;
import lib.app.core.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        // An empty config first, so start can tell when the server's config has arrived.
        UserSession.getInstance().setConfig(new MBaseConfig());
    }

    @After
    public void tearDown() {
        // controller is set by start; the activity finishes its lifecycle before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Startup is done once the session holds the server's config with coupons on and its 60000
        // coins.
        waitFor(() -> UserSession.getInstance().getConfig().getIs_txq() == 1 && UserSession.getInstance().getCredits() == 60000);
    }

    @Test
    public void tabsSwapFragmentsAndStartUpReportsStoresConfigAndSkipsUpdate() throws Exception {
        start();
        assertEquals(4, main.binding.bottomNavigation.getChildCount());
        assertTrue(main.fragments.get(0) instanceof HomeFragment && main.fragments.get(0).isAdded());
        // The home tab fills in its coin text after startup data arrives, so it is waited for.
        waitFor(() -> "我的金币 60000".equals(((HomeFragment) main.fragments.get(0)).binding.coin.getText().toString()));

        main.binding.bottomNavigation.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFragment task = (TaskFragment) main.fragments.get(2);
        assertTrue(task.isAdded() && !task.isHidden());
        assertTrue(main.fragments.get(0).isHidden());

        // An index extra in a new intent also switches tabs, here to the fourth, hiding the one
        // the click showed.
        controller.newIntent(new Intent().putExtra("index", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.fragments.get(3) instanceof MineFragment && !main.fragments.get(3).isHidden());
        assertTrue(task.isHidden());

        // Startup sends one daily report, which the server counts; with no update asked for, no
        // new-version dialog appears.
        waitFor(() -> hostState().getAsJsonObject("user").get("daily_reports").getAsInt() == 1);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getTitle().toString().startsWith("发现新版本"));
        }
    }

    @Test
    public void serverAskingForAnUpdateShowsTheUpdateDialog() throws Exception {
        // Edited before start, so the startup version check is answered with an update request.
        hostState().getAsJsonObject("version").addProperty("need_update", 1);
        start();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && shadowOf((AlertDialog) d).getTitle().toString().equals("发现新版本 1.0.0")));
    }

    @Test
    public void backShowsExitPanelCancelHidesItConfirmCloses() throws Exception {
        start();
        // Back does not finish at once; it opens the exit panel, whose cancel hides it and whose
        // confirm finishes.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.binding.exitLayout.getVisibility());
        main.binding.cancelView.performClick();
        assertEquals(View.GONE, main.binding.exitLayout.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        main.binding.confirmView.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backgroundMasksTheScreenAndTheFrontUnmasksItWithTheTipOnceADay() throws Exception {
        start();
        // Coming to the front at start offered the day's tip.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("每日提醒", shadowOf(tip).getTitle().toString());
        tip.dismiss();
        ViewGroup content = main.binding.getRoot();
        // Child count without the mask, compared after each lifecycle change.
        int children = content.getChildCount();

        controller.pause().stop();
        // Stopping adds the white mask as one more child of the root view.
        assertNotNull(main.whiteMask);
        assertEquals(children + 1, content.getChildCount());

        controller.start().resume();
        assertNull(main.whiteMask);
        assertEquals(children, content.getChildCount());
        // Coming back removes the mask, and the latest dialog is still the dismissed tip, so it is
        // not offered again that day.
        assertEquals(tip, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rewardBallDoublesThroughAnAdAndWithoutAnAdTheLoadingEnds() throws Exception {
        start();
        // A visible type 3 point event adds the ball view, whose first child reads +50.
        EventBus.getDefault().post(new PointEvent(true, 3, ""));
        waitFor(() -> main.pointView != null);
        assertEquals("+50", ((TextView) main.pointView.getChildAt(0)).getText().toString());

        // GMRewardAd.provide comes before the ball is tapped; the loading dialog stays up until
        // the looper is advanced by PLAY_MS.
        GMRewardAd.provide("30");
        main.pointView.getChildAt(0).performClick();
        rewardDialog().findViewById(R.id.reward_confirm).performClick();
        assertTrue(main.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MS));
        // The server adds the ball's 50 to 60000, the reward page gets 50 as its coin extra, and
        // the loading and reward dialogs are cleared.
        waitFor(() -> hostState().getAsJsonObject("user").get("credits").getAsInt() == 60050);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent reward = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardAdFullActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("50", reward.getStringExtra("coin"));
        assertNull(main.loadingDialog);
        assertNull(rewardDialog());

        // With no provide call this time, the loading dialog closes, a toast shows and the
        // server's coins stay at 60050.
        main.pointView.getChildAt(0).performClick();
        rewardDialog().findViewById(R.id.reward_confirm).performClick();
        Dialog loading = main.loadingDialog;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(60050, hostState().getAsJsonObject("user").get("credits").getAsInt());
    }

    @Test
    public void aBallOfAnotherTypeReplacesTheShownOneAndIsDismissedFromItsOwnPage() throws Exception {
        start();
        EventBus.getDefault().post(new PointEvent(true, 3, ""));
        waitFor(() -> main.pointView != null);
        // The first child of a separately built AppActivity's content is where the type 1 ball
        // lands.
        ViewGroup feed = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AppActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);

        EventBus.getDefault().post(new PointEvent(true, 1, ""));
        waitFor(() -> feed.getChildCount() == 1);
        // Hiding type 1 takes its ball off that page, and the main page has no point view left, so
        // the type 1 ball replaced the type 3 one.
        EventBus.getDefault().post(new PointEvent(false, 1, ""));
        assertEquals(0, feed.getChildCount());
        ViewGroup content = main.binding.getRoot();
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof NewsPointView);
        }
    }

    @Test
    public void rewardActivityEventOpensTheRewardPageWithItsValues() throws Exception {
        start();
        // The event's coin and coupon values reach the reward page through the started intent;
        // reward_rp stays hidden.
        EventBus.getDefault().post(new RewardActivityEvent(7, "120", "2"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        RewardAdFullActivity page = Robolectric.buildActivity(RewardAdFullActivity.class, intent).setup().get();
        assertEquals("+120金币", ((TextView) page.findViewById(R.id.reward_coin)).getText().toString());
        assertEquals("+2张提现券", ((TextView) page.findViewById(R.id.reward_txq)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.reward_rp).getVisibility());
    }

    /**
     * Scans the root's direct children for the reward dialog, returning null once it has been
     * removed.
     */
    private RewardDialogView rewardDialog() {
        ViewGroup content = main.binding.getRoot();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RewardDialogView) {
                return (RewardDialogView) content.getChildAt(i);
            }
        }
        return null;
    }

    private JsonObject hostState() {
        // The server's JSON state, read to check what the app sent and edited to change what it
        // answers.
        return server.hostState();
    }
}
