/*
 * Robolectric tests of the SignAdActivity sign-in page against a BackendServer seeded from a JSON
 * file, restarted for each test with credits and vouchers reset to 0. open waits until the content
 * layout is visible, then measures and lays out the root at 1080 by 1920 so the task list's rows
 * exist. button reads a row's button, and post calls the backend directly to change the server's
 * state before or during a test. GMRewardAd.provide queues the ad that a sign tap plays, and
 * idling the main looper for PLAY_MS lets its play time run out so the reward page starts.
 */
package com.xq.qyad.ui.sign;

import static lib.app.core.Waits.waitFor;
import static lib.app.core.Waits.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.reward.GMRewardAd;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.task.ui.DayItemBinding;
import backend.BackendServer;
import lib.app.core.common.util.UserSession;
import lib.app.core.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SignAdActivityTest {
    private static final String REWARD_PAGE = "com.xq.qyad.ui.dialog.RewardAdFullActivity";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        UserSession.getInstance().setCredits(0);
        UserSession.getInstance().setTxqNum(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Only the coin-day test sets host.seed; clearing it keeps later servers on the default
        // seed file.
        System.clearProperty("host.seed");
    }

    /**
     * With the default seed, day 2 is signed, day 3 (a voucher day) is next, and the first task is
     * one day short. Signing marks day 3 and adds 1 voucher, and the reward page follows only
     * after the ad's play time, with txq "1" and an empty coin. The first task then becomes
     * claimable and pays rp "0.3".
     */
    @Test
    public void signsWithAnAdAndClaimsTheContinuousTask() throws Exception {
        SignAdActivity page = open();
        assertEquals("还需连续签到353天，直接到账", page.binding.remainDaysText.getText().toString());
        DayItemBinding signed = page.binding.day2, next = page.binding.day3;
        assertEquals(View.VISIBLE, signed.signedMark.getVisibility());
        assertEquals(View.INVISIBLE, signed.dayText.getVisibility());
        assertEquals(View.INVISIBLE, next.signedMark.getVisibility());
        assertEquals("3天", next.dayText.getText().toString());
        assertEquals("券", next.tagText.getText().toString());
        assertEquals("差1天", button(page, 0).getText().toString());
        assertEquals("去签到", page.binding.signButton.getText().toString());

        GMRewardAd.provide("12.5");
        tap(page.binding.signButton);
        waitFor(() -> "已完成".equals(page.binding.signButton.getText().toString()));
        assertEquals(View.VISIBLE, next.signedMark.getVisibility());
        assertEquals(1, UserSession.getInstance().getTxqNum());
        // Nothing starts before the ad's play time has passed on the main looper clock.
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MS));
        Intent reward = shadowOf(page).getNextStartedActivity();
        assertEquals(REWARD_PAGE, reward.getComponent().getClassName());
        assertEquals("1", reward.getStringExtra("txq"));
        assertEquals("", reward.getStringExtra("coin"));

        assertEquals("领取", button(page, 0).getText().toString());
        tap(button(page, 0));
        // The claim goes to the backend, so the label change is polled.
        waitFor(() -> "已领取".equals(button(page, 0).getText().toString()));
        reward = shadowOf(page).getNextStartedActivity();
        assertEquals(REWARD_PAGE, reward.getComponent().getClassName());
        assertEquals("0.3", reward.getStringExtra("rp"));
    }

    @Test
    public void aCoinDaySavesCoinsAndShowsThemOnTheRewardPage() throws Exception {
        // Today is the fourth day, an ecpm coin day: its amount is hidden and paid as coins.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/host-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only this in-memory copy changes; it is written to a temp file that is deleted when the
        // JVM exits.
        seed.getAsJsonObject("signs").getAsJsonObject("user").addProperty("sevenSignDays", 3);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The server is stopped before host.seed points at the copy and is then started again; the
        // new start may get another free port, so ApiClient is pointed at it again.
        server.stop();
        System.setProperty("host.seed", file.getPath());
        server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());

        SignAdActivity page = open();
        // Day 4's amount is hidden, and signing it credits 300 coins, which the reward page shows
        // with an empty txq.
        assertEquals(View.GONE, page.binding.day4.amountText.getVisibility());
        GMRewardAd.provide("8");
        tap(page.binding.signButton);
        waitFor(() -> "已完成".equals(page.binding.signButton.getText().toString()));
        assertEquals(300, UserSession.getInstance().getCredits());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MS));
        Intent reward = shadowOf(page).getNextStartedActivity();
        assertEquals("300", reward.getStringExtra("coin"));
        assertEquals("", reward.getStringExtra("txq"));
    }

    @Test
    public void signedTodayTheButtonDoesNothing() throws Exception {
        // Signing through the backend before the page opens makes it load already signed, so the
        // sign tap has nothing to start.
        post("sendSignSuccess", "{\"sign_id\":3}");
        SignAdActivity page = open();
        assertEquals("已完成", page.binding.signButton.getText().toString());
        tap(page.binding.signButton);
        // A started ad flow with no ad provided would say so in a toast.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void unclaimableTasksIgnoreTheTap() throws Exception {
        // With the sign and task 3 finished on the server, task 0 loads as claimed and task 1 as
        // four days short.
        post("sendSignSuccess", "{\"sign_id\":3}");
        post("sendFinish", "{\"id\":3}");
        SignAdActivity page = open();
        assertEquals("已领取", button(page, 0).getText().toString());
        assertEquals("差4天", button(page, 1).getText().toString());
        tap(button(page, 0));
        tap(button(page, 1));
        // No condition can signal that nothing happened, so a fixed 200 ms lets any reply reach
        // the looper before the toast check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A request sent would bring the server's refusal as a toast.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aRefusedSignSaysSo() throws Exception {
        // The page is opened first, so it still offers signing while the server already holds
        // today's sign and refuses the new one; vouchers stay 0.
        SignAdActivity page = open();
        post("sendSignSuccess", "{\"sign_id\":3}");
        GMRewardAd.provide("12.5");
        tap(page.binding.signButton);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("签到失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserSession.getInstance().getTxqNum());
    }

    private static SignAdActivity open() throws InterruptedException {
        SignAdActivity page = Robolectric.buildActivity(SignAdActivity.class).setup().get();
        waitFor(() -> page.binding.contentLayout.getVisibility() == View.VISIBLE);
        // A RecyclerView makes row view holders only during layout, so without this
        // findViewHolderForAdapterPosition would return null.
        page.binding.getRoot().measure(1080, 1920);
        page.binding.getRoot().layout(0, 0, 1080, 1920);
        return page;
    }

    private static TextView button(SignAdActivity page, int task) {
        // For a row that is not laid out the lookup gives null, and reading btn then throws.
        return ((SignAdActivity.TaskAdapter.TaskViewHolder) page.binding.taskList.findViewHolderForAdapterPosition(task)).btn;
    }

    private JsonObject post(String method, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream())).getAsJsonObject();
        // Any reply code other than 200 fails the test at once, so a setup call cannot fail
        // silently.
        assertEquals(200, reply.get("code").getAsInt());
        return reply;
    }


}
