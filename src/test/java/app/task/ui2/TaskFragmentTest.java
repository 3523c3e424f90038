/*
 * Opens MainActivity against a local BackendServer, switches to the third tab and checks
 * TaskFragment's sign days, task rows, claims, ad tasks and reloads. hostState is the server's
 * JSON state: user, task and award read it, and tests edit it to change later replies. Each row is
 * found through row, which first drains the main looper. GMRewardAd and SpeechVoiceSdk are given
 * an ad up front where a test plays one.
 */
package app.task.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static lib.app.core.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.msdk.api.reward.GMRewardAd;
import com.google.gson.JsonObject;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xq.qyad.ui.MainActivity;
import com.xq.zjkd.R;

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

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;
import lib.app.core.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TaskFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The base URL is set before the activity is built, so its first requests reach this
        // server.
        ApiClient.setBaseUrl(server.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // This waits until every non-alert dialog from startup is gone; alert dialogs are ignored.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !(d instanceof android.app.AlertDialog)));
        main.binding.bottomNavigation.getChildAt(2).performClick();
        // Index 2 matches both the bottom navigation child that was clicked and the fragments
        // list.
        fragment = (TaskFragment) main.fragments.get(2);
        waitFor(() -> fragment.adapter != null && !loading());
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server stops, so its requests don't outlive the
        // server.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void showsSignDaysTasksWithCountdownsAndTheAwardPanel() {
        assertEquals("还需连续签到353天，直接到账", fragment.binding.signDay.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.dayLayout2.signedMark.getVisibility());
        assertEquals(View.INVISIBLE, fragment.binding.dayLayout3.signedMark.getVisibility());
        assertEquals("3天", fragment.binding.dayLayout3.dayText.getText().toString());
        assertEquals("券", fragment.binding.dayLayout3.tagText.getText().toString());
        assertEquals(7, fragment.adapter.getItemCount());
        assertEquals("0/3", ((TextView) row(0).findViewById(R.id.progress_num)).getText().toString());
        assertEquals("领取", button(4).getText().toString());
        // The countdown ticks once as it starts.
        assertEquals("29S", button(6).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time take the countdown from 29S to 24S.
        assertEquals("24S", button(6).getText().toString());
        assertEquals("已完成7天", fragment.binding.changeDays.getText().toString());
        assertEquals("已提", fragment.binding.changeLayout7.statusText.getText().toString());
    }

    @Test
    public void claimingAReadyTaskAddsItsCoinsOnTheServerAndInTheHeader() throws Exception {
        // Claiming ready task 4 adds its 150 coins: 60000 becomes 60150 on the server and in the
        // header. The button then reads "已完成", and the reward page gets coin "150".
        button(4).performClick();
        waitFor(() -> fragment.binding.coinAllCoin.getText().toString().equals("当前金币60150"));
        assertEquals(60150, user().get("credits").getAsInt());
        assertEquals("已完成", button(4).getText().toString());
        Intent reward = shadowOf(main).getNextStartedActivity();
        assertEquals("150", reward.getStringExtra("coin"));
    }

    @Test
    public void aClaimTheServerRefusesShowsItsReasonAndAddsNothing() throws Exception {
        // Setting task_status to 1 on the server makes it refuse the claim, so credits stay at
        // 60000 and the button still reads "领取".
        task(4).addProperty("task_status", 1);
        button(4).performClick();
        waitFor(() -> "任务未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60000, user().get("credits").getAsInt());
        assertEquals("领取", button(4).getText().toString());
    }

    @Test
    public void videoTaskPopupPlaysAnAdThenReportsProgressAndOpensTheRewardPage() throws Exception {
        GMRewardAd.provide("25");
        // Clicking the video task shows successLayout. Tapping successBg plays the provided ad,
        // which ends after GMRewardAd.PLAY_MS of looper time. The reward page then gets coin "100"
        // and txq "1", and the row shows 1/3.
        button(0).performClick();
        assertEquals(View.VISIBLE, fragment.binding.successLayout.getVisibility());
        fragment.binding.successBg.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MS));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent reward = shadowOf(main).getNextStartedActivity();
        assertEquals("100", reward.getStringExtra("coin"));
        assertEquals("1", reward.getStringExtra("txq"));
        assertEquals(1, task(0).get("vtimes").getAsInt());
        waitFor(() -> "1/3".equals(((TextView) row(0).findViewById(R.id.progress_num)).getText().toString()));
    }

    @Test
    public void sevenDayAwardIsClaimedOnlyInStatus3() throws Exception {
        // The first click, in status 3, adds 5000 (60000 to 65000) and moves the award to status
        // 4. A second click then only shows the rules dialog and adds nothing.
        fragment.binding.changeGet.performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && !loading());
        assertEquals(65000, user().get("credits").getAsInt());
        assertEquals(4, award().get("status").getAsInt());

        fragment.binding.changeGet.performClick();
        assertEquals("任务规则", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(65000, user().get("credits").getAsInt());
    }

    @Test
    public void pullToRefreshReloadsTheTasks() throws Exception {
        // The title is edited on the server so that a refresh must fetch the list again to show
        // it.
        task(1).addProperty("title", "试玩新应用");
        pullToRefresh();
        assertEquals("试玩新应用", ((TextView) row(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aReloadAfterTheCountdownEndedCountsDownAgain() throws Exception {
        // After 31 s the 30 s countdown has ended; the reload restarts it at 29S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        pullToRefresh();
        assertEquals("29S", button(6).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("24S", button(6).getText().toString());
    }

    @Test
    public void aRecreatedViewShowsTheReloadedSignDaysAndTasks() throws Exception {
        // Detaching and reattaching destroys and rebuilds the fragment's view. The rebuilt view
        // must show reloaded data with the same adapter.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> fragment.binding.signDay.length() > 0 && !loading());
        assertEquals(View.VISIBLE, fragment.binding.dayLayout2.signedMark.getVisibility());
        assertEquals("已提", fragment.binding.changeLayout7.statusText.getText().toString());
        assertEquals(fragment.adapter, fragment.binding.recyclerView.getAdapter());
        assertEquals("领取", button(4).getText().toString());
    }

    @Test
    public void aVideoTaskAdClosedWithoutItsEcpmStillReportsTheVideo() throws Exception {
        // selectedIndex 0 and fraTag "fra_task" route the ad close to the video task row. Closing
        // without an ecpm still raises that task's vtimes to 1.
        fragment.selectedIndex = 0;
        main.fraTag = "fra_task";
        main.onRewardAdClose();
        waitFor(() -> task(0).get("vtimes").getAsInt() == 1);
    }

    private void pullToRefresh() throws Exception {
        // setRefreshing(true) does not call the refresh listener, so its private field is read by
        // reflection and called directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        fragment.binding.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.binding.refreshLayout)).onRefresh();
        waitFor(() -> !fragment.binding.refreshLayout.isRefreshing());
    }

    @Test
    public void voiceRedPacketReportsItsRewardAndWithoutAnAdAsksToRetry() throws Exception {
        SpeechVoiceSdk.getAdManger().provideVoiceAd("tag_1", 20f, 5, 5);
        button(3).performClick();
        // The first claim gives amount 100 and credits 60100, and raises task 3's vtimes to 1.
        // After one more second the reward page opens with coin "100" and txq "10".
        waitFor(() -> fragment.amount == 100);
        assertEquals(60100, user().get("credits").getAsInt());
        assertEquals(1, task(3).get("vtimes").getAsInt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reward = shadowOf(main).getNextStartedActivity();
        assertEquals("100", reward.getStringExtra("coin"));
        assertEquals("10", reward.getStringExtra("txq"));
        waitFor(() -> !loading());

        // A second click right away toasts "请稍后再试" and shows no loading dialog.
        button(3).performClick();
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        // After a voice ad is provided with 0 as its last argument, the click toasts
        // "任务已完成，请明天重试".
        SpeechVoiceSdk.getAdManger().provideVoiceAd("tag_1", 20f, 5, 0);
        button(3).performClick();
        assertEquals("任务已完成，请明天重试", ShadowToast.getTextOfLatestToast());
    }

    private View row(int position) {
        // Draining the looper first binds pending list updates, so the holder for the position can
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView button(int position) {
        return row(position).findViewById(R.id.sign_btn);
    }

    private JsonObject user() {
        // This is the server's live state, so edits made here change what it answers next.
        return server.hostState().getAsJsonObject("user");
    }

    private JsonObject task(int index) {
        return server.hostState().getAsJsonArray("tasks").get(index).getAsJsonObject();
    }

    private JsonObject award() {
        return server.hostState().getAsJsonObject("award_task");
    }

    private static boolean loading() {
        // An exact class match leaves out any subclass of LoadingDialog.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.getClass() == app.dialog.LoadingDialog.class);
    }
}
