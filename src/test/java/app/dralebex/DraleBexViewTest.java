/*
 * Drives DraleBexView inside the mall introduce activity through its video-timed stages. Each test
 * starts a local backend and builds the ad from JSON whose advertGoods fields it supplies. It
 * opens the activity without making it visible and moves the video forward with playTo. The tests
 * check which layouts show at each stage, what the buy, skip and mute controls do, that the
 * landing page opens only once, and what close action is offered when the video fails.
 */
package app.dralebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.api.AdApiClient;

import backend.AdApi;
import backend.BackendServer;

import c.c.a.a.k2;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallBottomPopupLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DraleBexViewTest {
    private BackendServer server;
    private SpeechVoiceTiktokMallIntroduceActivity activity;
    private DraleBexView view;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        AdApiClient.Holder.INSTANCE.setBaseUrl(server.baseUrl());
        // The 'mall-15s' id used as videoUrl below is registered through k2 here; 'not-served' is
        // never passed to it.
        k2.serve("mall-15s", 15000, 720, 1280);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void open(String goods) {
        // Gson reads this relaxed JSON, with its single quotes and unquoted names. The goods text
        // is spliced inside advertGoods, so it must be one or more name:value pairs with no
        // surrounding braces.
        SingleAdDetailResult ad = new Gson().fromJson("{adId:'ad_1',logId:'log_1',tagId:'voice_tag_1',advertType:'2',"
                + "advertGoods:{videoJumpShowTime:'3',pageType:3,buyUrl:'https://shop/item'," + goods + "}}", SingleAdDetailResult.class);
        Intent intent = new Intent().putExtra("data", ad);
        // Not made visible: Robolectric would run the endless attach-time loops' frames at once,
        // moving the clock (and the video) on by seconds.
        activity = Robolectric.buildActivity(SpeechVoiceTiktokMallIntroduceActivity.class, intent).create().start().resume().get();
        view = activity.mallView;
    }

    private void playTo(long ms) {
        // Idles by the target minus the player's current position. For example, playTo(5100) right
        // after playTo(3100) advances 2000 ms if the player kept pace with the clock. Targets are
        // always given in rising order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - ((DefaultVideoPlayer) view.videoComponent).player.getCurrentPosition()));
    }

    @Test
    public void videoRevealsStagesInTurnAndBuySkipAndMuteWork() throws Exception {
        open("videoUrl:'mall-15s',buyBtnAnimatorType:2");
        // Runs only what is already due, so the opening layout state is checked before any video
        // time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.posterImage.getVisibility());
        assertEquals(View.INVISIBLE, view.promotionLayout.getVisibility());
        assertEquals(View.VISIBLE, view.trolleyLayout.getVisibility());
        assertEquals(View.GONE, view.skipText.getVisibility());

        // At 3100 ms the skip text appears and the countdown reads 12s. The stages then advance at
        // 5100, 6100 and 9100 ms, and animStage reports 1, 2 and 3 in turn.
        playTo(3100);
        assertEquals(View.VISIBLE, view.skipText.getVisibility());
        assertEquals("12s", view.countDownText.getText().toString());
        playTo(5100);
        assertEquals(1, view.animStage);
        assertEquals(View.VISIBLE, view.promotionLayout.getVisibility());
        assertEquals(View.GONE, view.trolleyLayout.getVisibility());
        assertEquals(0f, view.introduceLayout.getTranslationY(), 0f);
        playTo(6100);
        assertEquals(2, view.animStage);
        assertEquals(View.INVISIBLE, view.introduceLayout3.getVisibility());
        playTo(9100);
        assertEquals(3, view.animStage);
        assertEquals(View.VISIBLE, view.introduceLayout3.getVisibility());
        assertEquals(1f, view.introduceLayout3.getScaleX(), 0f);
        assertEquals(View.GONE, view.goodsNameText.getVisibility());

        view.muteCheckBox.performClick();
        // The mute box acts directly on the player's volume, which drops to 0.
        assertEquals(0f, ((DefaultVideoPlayer) view.videoComponent).player.getVolume(), 0f);

        ShadowActivity shadow = shadowOf(activity);
        view.buyLayout.performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop/item", web.getStringExtra("url"));
        // The click report reaches the backend in the background, so this polls for about five
        // seconds before reading fromPage.
        for (int i = 0; i < 500 && AdApi.appInfoClicks.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("3", AdApi.appInfoClicks.get(0).get("fromPage").getAsString());

        // Skip opens the bottom-popup landing for a result with request code 976. It also hides
        // the promotion layout again and rewinds the player to 0.
        view.skipText.performClick();
        ShadowActivity.IntentForResult landing = shadow.getNextStartedActivityForResult();
        assertEquals(SpeechVoiceTiktokMallBottomPopupLandingActivity.class.getName(), landing.intent.getComponent().getClassName());
        assertEquals(976, landing.requestCode);
        assertEquals(View.INVISIBLE, view.promotionLayout.getVisibility());
        assertEquals(0, ((DefaultVideoPlayer) view.videoComponent).player.getCurrentPosition());
    }

    @Test
    public void skipWhileTheVideoPlaysOnBehindTheLandingOpensItOnce() {
        // With landingPlayVideo:1 the video keeps playing after skip. Reaching 14900 ms must not
        // start the landing a second time, so the queue stays empty.
        open("videoUrl:'mall-15s',landingPlayVideo:1");
        playTo(3100);
        view.skipText.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        playTo(14900);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void slideInStageAndPlayTypeOneStaysOnThePage() {
        // buyBtnAnimatorType:1 gives the slide-in stage, with introduceLayout's translationX back
        // at 0 and the third layout left invisible. playType:1 keeps the page open near the end:
        // skip shows, the countdown hides and no activity is started.
        open("videoUrl:'mall-15s',buyBtnAnimatorType:1,playType:1,landingPlayVideo:1");
        playTo(9100);
        assertEquals(View.GONE, view.goodsNameText.getVisibility());
        assertEquals(View.VISIBLE, view.introduceLayout.getVisibility());
        assertEquals(0f, view.introduceLayout.getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, view.introduceLayout3.getVisibility());

        playTo(14900);
        assertEquals(View.VISIBLE, view.skipText.getVisibility());
        assertEquals(View.GONE, view.countDownText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedVideoOffersCloseThatFinishes() {
        open("videoUrl:'not-served'");
        // The unregistered videoUrl fails during open itself, so the toast and the close text are
        // already present without any idling.
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("关闭", view.skipText.getText().toString());
        view.skipText.performClick();
        assertTrue(activity.isFinishing());
    }
}
