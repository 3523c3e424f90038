/*
 * Checks which screen AdPageDispatcher opens after an ad's page. The dispatch helper builds a
 * BaseActivity with page count, page config and over-page extras, then runs the dispatcher as the
 * only step of an AdPageController. It returns the next started intent, or null when nothing is
 * started. The introduce-screen table is checked through resolveActivityClass alone, without
 * starting anything. Rules that are checked earlier take precedence: web landing over app info,
 * app info over link task, and link task over advertType and mode.
 */
package app.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.base.BaseActivity;
import app.landing.reward.DefaultPageState;
import app.page.AdConfig;
import app.page.AdPageController;
import app.util.PreferenceStore;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.EventBusEntity;
import com.xlx.speech.voicereadsdk.bean.resp.PageConfig;
import com.xlx.speech.voicereadsdk.bean.resp.OverPageResult;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.xlx.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.xlx.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which screen follows an ad's page, by the dispatcher's rules. */
@RunWith(RobolectricTestRunner.class)
public class AdPageDispatcherTest {
    /**
     * Prefixing the ad JSON with this skips the app-info branch so later rules are reached.
     * Leaving advertAppInfo out entirely instead leads to the clock landing, as the last test
     * shows.
     */
    private static final String NO_APP_INFO = "advertAppInfo:{hasAdvertAppInfo:false},";
    private Activity activity;

    /** Runs the dispatcher on a page that had pageCount pages before it; answers the screen it started. */
    private Intent dispatch(String adJson, int pageCount, boolean showWebUi, String overPageJson, PageConfig pageConfig) {
        Intent intent = new Intent().putExtra("EXTRA_PAGE_COUNT", pageCount).putExtra("EXTRA_PAGE_CONFIG", pageConfig)
                .putExtra("EXTRA_OVER_PAGE", new Gson().fromJson(overPageJson, OverPageResult.class));
        activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        AdConfig config = new AdConfig();
        config.showWebUi = showWebUi;
        SingleAdDetailResult ad = new Gson().fromJson(adJson, SingleAdDetailResult.class);
        // DefaultPageState reads the page count, config and over page from the host activity's
        // intent.
        new AdPageController(config, new AdPageDispatcher(activity, new DefaultPageState(activity.getIntent()), ad)).start();
        // This is null when the dispatcher started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent dispatch(String adJson, int pageCount) {
        return dispatch(adJson, pageCount, false, "{}", null);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstPageStartsTheAdsIntroduceScreen() {
        // With page count 0 the introduce screen is opened, the count is passed on as 1, and the
        // host finishes.
        Intent next = dispatch("{advertType:'1',sloganType:1}", 0);
        assertEquals(SpeechVoiceSloganIntroduceActivity.class.getName(), screen(next));
        assertEquals(1, next.getIntExtra("EXTRA_PAGE_COUNT", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionPageFollowsByReadFirstAndSloganType() {
        assertEquals(SpeechVoiceQuestionActivity.class.getName(), screen(dispatch("{advertType:'0',sloganType:3}", 1)));
        assertEquals(SpeechVoiceOpenActivity.class.getName(), screen(dispatch("{advertType:'3',sloganType:4}", 1)));
        // readFirst 1 opens the read screen at page count 0, but the introduce screen at page
        // count 1.
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), screen(dispatch("{advertType:'1',sloganType:1,readFirst:1}", 0)));
        assertEquals(SpeechVoiceSloganIntroduceActivity.class.getName(), screen(dispatch("{advertType:'1',sloganType:1,readFirst:1}", 1)));
        assertEquals(SpeechVoiceIntroduceWebViewActivity.class.getName(), screen(dispatch("{advertType:'4',sloganType:2}", 1)));
    }

    @Test
    public void introduceScreenFollowsModeAdvertTypeAndShowType() {
        // Each row maps an ad JSON to the screen expected. The first row shows that mode 11 with
        // livePageShowModel 3 picks the live style-3 screen even with advertType '2'.
        Object[][] rules = {
                {"{mode:11,livePageShowModel:3,advertType:'2'}", SpeechVoiceLiveVideoStyle3Activity.class},
                {"{mode:11,livePageShowModel:2}", SpeechVoiceLiveVideoStyle2Activity.class},
                {"{mode:11,livePageShowModel:5}", SpeechVoiceLiveVideoStyle1Activity.class},
                {"{advertType:'2',showType:2}", SpeechVoiceTiktokMallIntroduceActivity.class},
                {"{advertType:'4'}", SpeechVoiceIntroduceWebViewActivity.class},
                {"{advertType:'5'}", SpeechVoiceLiveAdActivity.class},
                {"{advertType:'6'}", SpeechVoiceBrowseWebViewActivity.class},
                {"{advertType:'1',showType:2,advertVideoIntroduce:{showType:1}}", SpeechVoiceVideoFullActivity.class},
                {"{advertType:'1',showType:2,advertVideoIntroduce:{showType:0}}", SpeechVoiceVideoHalfActivity.class},
                {"{advertType:'1',showType:3}", SpeechVoicePictureFullActivity.class},
                {"{advertType:'1',sloganType:2,introduceFullScreen:true}", SpeechVoiceQuestionFullIntroduceActivity.class},
                {"{advertType:'1',sloganType:1,introduceFullScreen:true}", SpeechVoiceSoundFullActivity.class},
        };
        for (Object[] rule : rules) {
            SingleAdDetailResult ad = new Gson().fromJson((String) rule[0], SingleAdDetailResult.class);
            // The JSON is the assertion message, so a failing row names itself.
            assertEquals((String) rule[0], rule[1], AdPageDispatcher.resolveActivityClass(ad));
        }
    }

    @Test
    public void webLandingSettingComesFirst() {
        PageConfig webLanding = new PageConfig();
        webLanding.useWebLanding = 1;
        // useWebLanding 1 wins over advertType '3' and mode 1, which would otherwise pick the
        // reward or clock screens.
        Intent next = dispatch("{" + NO_APP_INFO + "advertType:'3',mode:1}", 2, false, "{}", webLanding);
        assertEquals(SpeechWebLocationActivity.class.getName(), screen(next));
        assertEquals("http://127.0.0.1:8080/web/landing", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkAppInfoKeepsTheScreen() {
        // An 'sdk' app-info show type opens the app-info screen and leaves the host running.
        Intent next = dispatch("{advertAppInfo:{hasAdvertAppInfo:true,adAppInfoShowType:'sdk'},hasLinkTask:1}", 2);
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), screen(next));
        assertFalse(activity.isFinishing());
    }

    /**
     * EventBus needs a public class and public subscriber methods; this records the type of each
     * event it receives.
     */
    public static class WebUiSubscriber {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusEntity event) {
            events.add(event.type);
        }
    }

    @Test
    public void linkTaskOpensTheWebPageOrAsksTheScreenToShowIt() {
        assertEquals(SpeechWebLocationActivity.class.getName(), screen(dispatch("{" + NO_APP_INFO + "hasLinkTask:1}", 2)));
        WebUiSubscriber subscriber = new WebUiSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // With showWebUi on, no screen is started. Exactly one SHOW_WEB_UI event is posted and
            // the host stays open.
            assertNull(dispatch("{" + NO_APP_INFO + "hasLinkTask:1}", 2, true, "{}", null));
            assertFalse(activity.isFinishing());
            assertEquals(1, subscriber.events.size());
            assertEquals(EventBusEntity.SHOW_WEB_UI, subscriber.events.get(0));
        } finally {
            // Unregistering in finally keeps the default bus from holding the subscriber after the
            // test.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void advertTypeThreeLandsOnTheRewardScreens() {
        // advertType '3' opens the multiple-reward landing with OVER_PAGE_DATA; readingNoReward 1
        // opens the single-reward screen instead.
        Intent next = dispatch("{" + NO_APP_INFO + "advertType:'3'}", 2);
        assertEquals(SpeechVoiceMultipleRewardLandingActivity.class.getName(), screen(next));
        assertTrue(next.hasExtra("OVER_PAGE_DATA"));
        assertEquals(SpeechVoiceMultipleRewardSingleActivity.class.getName(),
                screen(dispatch("{" + NO_APP_INFO + "advertType:'3',readingNoReward:1}", 2)));
        // The preference is set only after the first two checks, since with it set the same ad
        // opens the duplicates-exclude screen.
        PreferenceStore.getPreferences().edit().putBoolean("duplicates_exclude_question", true).commit();
        assertEquals(SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class.getName(),
                screen(dispatch("{" + NO_APP_INFO + "advertType:'3'}", 2)));
    }

    @Test
    public void modesSixAndSevenOpenThePopups() {
        // Mode 7 opens the clock popup with the first packetImgList image as poster_bg. Mode 6
        // opens the white or the fuzzy popup as the over page's pageShowModel is 2 or 1.
        Intent next = dispatch("{" + NO_APP_INFO + "mode:7,packetImgList:['http://127.0.0.1/bg.png']}", 2);
        assertEquals(SpeechVoiceClockPopupWindowLandingActivity.class.getName(), screen(next));
        assertEquals("http://127.0.0.1/bg.png", next.getStringExtra("poster_bg"));
        assertTrue(activity.isFinishing());
        assertEquals(SpeechVoicePopupWhiteLandingActivity.class.getName(),
                screen(dispatch("{" + NO_APP_INFO + "mode:6}", 2, false, "{pageShowModel:2}", null)));
        assertEquals(SpeechVoicePopupFuzzyLandingActivity.class.getName(),
                screen(dispatch("{" + NO_APP_INFO + "mode:6}", 2, false, "{pageShowModel:1}", null)));
    }

    @Test
    public void otherModesOpenTheWebLandingAndModeOneTheClock() {
        // Mode 2 opens the web landing; mode 1 opens the clock landing and passes the ad as
        // ad_detail.
        assertEquals(SpeechWebLocationActivity.class.getName(), screen(dispatch("{" + NO_APP_INFO + "mode:2}", 2)));
        Intent next = dispatch("{" + NO_APP_INFO + "mode:1}", 3);
        assertEquals(SpeechVoiceClockLandingActivity.class.getName(), screen(next));
        assertTrue(next.hasExtra("ad_detail"));
    }

    @Test
    public void missingAppInfoFallsBackToTheClockLanding() {
        // With no advertAppInfo at all, advertType '3' lands on the clock screen instead of the
        // reward screens.
        assertEquals(SpeechVoiceClockLandingActivity.class.getName(), screen(dispatch("{advertType:'3'}", 2)));
        assertTrue(activity.isFinishing());
    }
}
