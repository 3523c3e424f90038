/*
 * Drives the live-video reward page under Robolectric against a local BackendServer that each test
 * starts and stops. Setup points the API client at the server, sets the SDK ad slot nickname and
 * registers the stream with k2. The start helper builds the SDK's style-1 live activity from an ad
 * and, optionally, its over-page data. Main-looper time is moved on with idleFor, and waitFor is
 * used for conditions that depend on a server round trip. The nextPoll helper combines the two to
 * step through exactly one comment poll.
 */
package app.landing.reward;

import static lib.app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.AdApiClient;
import app.dialog.CommonWordsPopup;
import app.dialog.ErrorDialog;

import backend.AdApi;
import backend.BackendServer;

import c.c.a.a.k2;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    /**
     * The same URL goes into the over-page JSON built by start and into k2.serve in setup.
     */
    private static final String STREAM = "http://127.0.0.1/live/log_1.m3u8";
    private BackendServer server;
    private ActivityController<SpeechVoiceLiveVideoStyle1Activity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, so the real address must be read back with baseUrl rather than
        // assumed.
        server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
        SpeechVoiceManager.getVoiceManager().adSlot = new AdSlot.Builder().nickname("小李").build();
        k2.serve(STREAM, 600_000, 1280, 720);
    }

    @After
    public void stopServer() {
        // This also runs after the poll test, which has already stopped the server itself.
        server.stop();
    }

    /** Starts the page as the SDK does: the ad as "data", the page data when the caller has it. */
    private LiveVideoActivity start(String logId, boolean withOverPage) {
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.adId = "ad_1";
        ad.logId = logId;
        ad.packageName = "com.example.live";
        // The ad travels under the "data" key, and logId picks the backend record: "log_1" loads
        // the room, while "log_none" in the error test yields "广告不存在".
        Intent intent = new Intent().putExtra("data", ad);
        if (withOverPage) {
            // requestTime 30 sets up the reward test's numbers: after 10 s of play the countdown
            // reads "20s" (30 − 10).
            intent.putExtra(LiveVideoActivity.EXTRA_OVER_PAGE, new Gson().fromJson(
                    "{liveStream:'" + STREAM + "',requestTime:30,closeShowTime:15,imPollMilliseconds:1000,adTags:[]}", OverPageResult.class));
        }
        // setup() runs create, start and resume, so the page is showing when it is returned; the
        // controller is kept in a field for later pause, resume and recreate calls.
        controller = Robolectric.buildActivity(SpeechVoiceLiveVideoStyle1Activity.class, intent).setup();
        // The style-1 activity is returned as LiveVideoActivity so the tests can read its fields.
        return controller.get();
    }


    private static void idleFor(long ms) {
        // This advances the main looper's clock and runs every task that falls due, whereas
        // Thread.sleep in the tests only gives background threads time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock until the waiting poll is sent and answered; answers how long it waited. */
    private static long nextPoll(LiveVideoActivity page) throws InterruptedException {
        // The loop below would end at once if no poll were queued yet, so this first waits until
        // one is scheduled.
        waitFor(() -> page.mainHandler.hasCallbacks(page.pollTask));
        long from = SystemClock.uptimeMillis();
        // The page puts a new runnable in pollTask for each poll, so this identity check tells
        // when the waiting poll has run and the next one is set up.
        Runnable waiting = page.pollTask;
        // Stepping in 100 ms makes the measured wait exact to about 100 ms; a 2000 ms interval
        // comes back as 2000 ± 100, the delta used in the poll test.
        while (page.mainHandler.hasCallbacks(waiting)) {
            idleFor(100);
        }
        waitFor(() -> page.pollTask != waiting);
        return SystemClock.uptimeMillis() - from;
    }

    private static List<String> comments(LiveVideoActivity page) {
        List<String> texts = new ArrayList<>();
        // Only items already in the adapter are read; comments still held in pendingComments are
        // not included.
        for (Object item : page.commentAdapter.dataList) {
            texts.add(((LiveVideoDataInfo.ImListDTO) item).getMsg());
        }
        return texts;
    }

    @Test
    public void liveRoomShowsItsDataPollsCommentsSendsAndCountsHearts() throws Exception {
        LiveVideoActivity page = start("log_1", false);
        // The room data loads asynchronously, so this waits for the watch count before checking
        // the texts.
        waitFor(() -> page.watchCount.getText().length() > 0);
        assertEquals("直播好物", page.liveName.getText().toString());
        assertEquals("1288人观看", page.watchCount.getText().toString());
        assertEquals(1, page.tagContainer.getChildCount());
        assertEquals("官方", ((TextView) page.tagContainer.getChildAt(0).findViewById(com.xlx.speech.voicereadsdk.R.id.xlx_voice_tv_tag)).getText().toString());
        // After 1.5 s, the first poll's two messages have been moved into the list.
        idleFor(1500);
        assertEquals(List.of("欢迎来到直播间", "红包怎么领"), comments(page));
        RecyclerView.ViewHolder row = page.commentList.findViewHolderForAdapterPosition(1);
        // The row text joins the sender's name and the message with a full-width colon.
        assertEquals("小王：红包怎么领", ((TextView) row.itemView).getText().toString());

        page.msgInput.setText("主播好看");
        page.sendButton.performClick();
        // The input is cleared as soon as send is clicked, before any server reply.
        assertEquals("", page.msgInput.getText().toString());
        page.commonWordsButton.performClick();
        CommonWordsPopup popup = (CommonWordsPopup) shadowOf(page.getApplication()).getLatestPopupWindow();
        // The holder is created and bound by hand for position 1 rather than found in a laid-out
        // list; clicking it sends that word and closes the popup.
        RecyclerView.ViewHolder word = popup.wordsAdapter.createViewHolder((ViewGroup) popup.getContentView(), 0);
        popup.wordsAdapter.bindViewHolder(word, 1);
        word.itemView.performClick();
        assertFalse(popup.isShowing());
        // This polls until the two first messages and the two sent ones are either shown or
        // pending. The cap of five polls ends the loop even if a reply never comes.
        for (int i = 0; i < 5 && page.commentAdapter.dataList.size() + page.pendingComments.size() < 4; i++) {
            nextPoll(page);
        }
        // 2.5 s gives time for the pending comments to be moved into the list.
        idleFor(2500);
        assertEquals(List.of("欢迎来到直播间", "红包怎么领", "主播好看", "怎么领红包"), comments(page));

        // Each tap on the root counts one heart, so two taps read "2".
        page.rootLayout.performClick();
        page.rootLayout.performClick();
        assertEquals("2", page.loveNumber.getText().toString());
    }

    @Test
    public void pollsAtTheServersIntervalOnlyForNewerMessagesAndGoesOnAfterFailures() throws Exception {
        LiveVideoActivity page = start("log_1", true);
        // The first call lines the test up on a poll boundary, so the next measurement starts
        // clean.
        nextPoll(page);
        page.sendComment("第一");
        // The real sleep lets the send request finish off the main thread before the clock moves.
        Thread.sleep(300);
        // 2000 ms is expected, not the imPollMilliseconds of 1000 given in start, so the spacing
        // used comes from the poll answer.
        assertEquals(2000, nextPoll(page), 100);
        idleFor(1500);
        // "第一" arrives once, after the two earlier messages, so the poll returns only messages
        // newer than those already shown.
        assertEquals(List.of("欢迎来到直播间", "红包怎么领", "第一"), comments(page));

        server.stop();
        // With the server gone the poll fails. The page sets pollAllowed to false but still keeps
        // a poll queued.
        nextPoll(page);
        assertFalse(page.pollAllowed);
        assertTrue(page.mainHandler.hasCallbacks(page.pollTask));
    }

    @Test
    public void rewardIsClaimedOnceWhenPlaybackPassesRequestTimeAndSurvivesRecreation() throws Exception {
        LiveVideoActivity page = start("log_1", true);
        // Before the reward, back does not finish the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        idleFor(10_000);
        assertEquals("20s后领奖", page.countDownText.getText().toString());
        // Pausing for 30 s leaves the countdown at "20s", so only time spent playing counts.
        controller.pause();
        idleFor(30_000);
        controller.resume();
        idleFor(300);
        assertEquals("20s后领奖", page.countDownText.getText().toString());
        idleFor(5_000);
        // The page has now played about 15.3 s (10 + 0.3 + 5), past closeShowTime 15, so the close
        // button shows.
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        idleFor(16_000);
        // About 31.3 s have now been played, past requestTime 30, so the reward is claimed.
        assertEquals("已获得奖励", page.countDownText.getText().toString());
        // AdApi.accomplished records each logId the backend was told was accomplished.
        waitFor(() -> AdApi.accomplished.size() == 1);
        // The extra time and the real sleep give a second claim a chance to appear; the list must
        // still hold only "log_1".
        idleFor(5_000);
        Thread.sleep(300);
        assertEquals(List.of("log_1"), AdApi.accomplished);

        // recreate builds a new activity instance. The test expects it to keep rewardGranted, show
        // the rewarded state and send no further claim.
        controller.recreate();
        LiveVideoActivity again = controller.get();
        assertTrue(again.rewardGranted);
        assertEquals("已获得奖励", again.countDownText.getText().toString());
        assertEquals(View.VISIBLE, again.closeButton.getVisibility());
        idleFor(1000);
        Thread.sleep(300);
        assertEquals(1, AdApi.accomplished.size());
        again.closeButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void loadErrorRetriesOnRetryAndPlayErrorWithNetworkDownQuitsTheAd() throws Exception {
        // "log_none" makes the load fail, which brings up both a toast and an ErrorDialog.
        LiveVideoActivity page = start("log_none", false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        ErrorDialog dialog = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载失败", dialog.titleView.getText().toString());
        assertEquals("广告不存在", ShadowToast.getTextOfLatestToast());
        // Confirm acts as a retry: the dialog closes, the loading dialog shows, and a second
        // failure brings a new ErrorDialog.
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.loadingDialog.isShowing());
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof ErrorDialog);

        // pollAllowed is turned off so that no poll runs while the play path is tested on its own.
        // The stream URL here was never passed to k2.serve.
        page.pollAllowed = false;
        page.overPageResult = new Gson().fromJson("{liveStream:'http://127.0.0.1/live/gone.m3u8'}", OverPageResult.class);
        // onReady is called by hand so that playback starts with the replaced page data.
        page.onReady();
        idleFor(200);
        ErrorDialog playError = page.errorDialog;
        assertTrue(playError.isShowing());
        assertEquals("播放失败", playError.titleView.getText().toString());
        // Cancelling the play-error dialog finishes the activity.
        playError.cancelButton.performClick();
        assertFalse(playError.isShowing());
        assertTrue(page.isFinishing());
    }
}
