/*
 * Runs each animated page step through an AdPageController whose following step is a NextStep, so
 * next.starts counts handoffs. Views are added to a root FrameLayout set as the activity's content
 * at 200×200, and idle advances the main looper's clock to play the animations and timers. Each
 * test checks both the visible result of the step and when, or whether, the next step starts.
 */
package app.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.ui.animation.BounceEntrance;
import app.ui.animation.CardFlipPage;
import app.ui.animation.FadeInAnimation;
import app.ui.animation.VoiceRevealAnimation;
import app.voice.sdk.player.AdCloseCallback;

import com.google.gson.Gson;
import com.xlx.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.xlx.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.xlx.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Each page step run by the page controller, up to the step after it. */
@RunWith(RobolectricTestRunner.class)
public class PageStepsTest {
    private Activity activity;
    private FrameLayout root;
    /**
     * JUnit makes a new test instance for each test, so the count starts at 0 every time.
     */
    private final NextStep next = new NextStep();

    /** The step after the one under test: it counts its starts. */
    static class NextStep extends AdPageBase {
        int starts;

        @Override
        public void start(AnimatedPageListener listener) {
            starts++;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        root = new FrameLayout(activity);
        // Setting the root as content attaches every view the tests add.
        activity.setContentView(root);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <V extends View> V add(V view) {
        root.addView(view, 200, 200);
        return view;
    }

    private AdPageController run(AnimatedPage step) {
        // The controller runs step first and then next.
        AdPageController controller = new AdPageController(new AdConfig(), step, next);
        controller.start();
        return controller;
    }

    @Test
    public void fadeInShowsTheViewAndGoesOn() {
        View view = add(new View(activity));
        view.setVisibility(View.GONE);
        run(new FadeInAnimation(view));
        // 600 ms covers the whole fade, after which the view is visible, fully opaque and has
        // handed over.
        idle(600);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(1, next.starts);
    }

    private VoiceRevealAnimation reveal(SingleAdDetailResult adDetail, View closeButton, CountDownTextView countDown) {
        return new VoiceRevealAnimation(add(new View(activity)), add(new XlxVoiceCustomVoiceImage(activity, null)),
                add(new View(activity)), closeButton, countDown, true, 0, adDetail);
    }

    @Test
    public void voiceRevealGoesOnThenShowsCloseAfterTheCountdown() {
        View close = add(new View(activity));
        close.setVisibility(View.GONE);
        CountDownTextView countDown = add(new CountDownTextView(activity, null));
        // With closeWaitSecond 3, the next step starts within 400 ms while close stays hidden. The
        // countdown reads "3s", and close appears once 3 more seconds pass.
        run(reveal(new Gson().fromJson("{readingTips:{closeWaitSecond:3}}", SingleAdDetailResult.class), close, countDown));
        idle(400);
        assertEquals(1, next.starts);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals("3s", countDown.getText().toString());
        idle(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
    }

    @Test
    public void voiceRevealWithoutCloseWaitShowsCloseAtOnce() {
        View close = add(new View(activity));
        close.setVisibility(View.GONE);
        CountDownTextView countDown = add(new CountDownTextView(activity, null));
        countDown.setVisibility(View.GONE);
        // With no ad detail there is no wait: close and the countdown both show as soon as the
        // step hands over.
        run(reveal(null, close, countDown));
        idle(400);
        assertEquals(1, next.starts);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, countDown.getVisibility());
    }

    private FrameLayout container() {
        FrameLayout container = add(new FrameLayout(activity));
        container.addView(new View(activity));
        container.addView(new View(activity));
        return container;
    }

    private BounceEntrance bounce(int countDownSeconds) {
        AdCloseCallback countDown = new AdCloseCallback();
        countDown.countDownSeconds = countDownSeconds;
        // The countDownSeconds set on the AdCloseCallback is the countdown the entrance waits for.
        return new BounceEntrance(activity, add(new View(activity)), container(), countDown, "ad_1");
    }

    // Robolectric plays the bounce and its pulses at once, so each countdown below ends after them.
    @Test
    public void bounceEntranceEndsWithItsCountdown() {
        BounceEntrance step = bounce(10);
        run(step);
        // After 6.1 s the 10 s countdown has not ended; by 11.1 s it has, and the next step
        // starts.
        idle(100);
        assertEquals(View.VISIBLE, step.container.getVisibility());
        idle(6000);
        assertEquals(0, next.starts);
        idle(5000);
        assertEquals(1, next.starts);
    }

    @Test
    public void bounceEntranceEndsAfterTwentySecondsWithoutItsCountdown() {
        run(bounce(60));
        // A 60 s countdown is cut short by the 20 s limit: nothing at 19.9 s, and the next step at
        // exactly 20 s.
        idle(19900);
        assertEquals(0, next.starts);
        idle(100);
        assertEquals(1, next.starts);
    }

    @Test
    public void pausedBounceEntranceHoldsItsCountdownAndResumeDropsTheTimeout() {
        AdPageController controller = run(bounce(30));
        // This runs 4 s, pauses 15 s, then runs 15 s more, so 19 s count and the dropped 20 s
        // limit does not fire. Another 15 s makes 34 s, past the 30 s countdown.
        idle(4000);
        controller.pause();
        idle(15000);
        controller.resume();
        idle(15000);
        assertEquals(0, next.starts);
        idle(15000);
        assertEquals(1, next.starts);
    }

    @Test
    public void cardFlipShowsTheAnswerAndGoesOn() {
        View hidden = add(new View(activity));
        hidden.setVisibility(View.GONE);
        TextView answer = add(new TextView(activity));
        answer.setVisibility(View.GONE);
        // After 700 ms the flip has shown both the hidden view and the answer, and has handed
        // over.
        run(new CardFlipPage(activity, root, add(new View(activity)), add(new TextView(activity)), hidden, answer));
        idle(700);
        assertEquals(View.VISIBLE, hidden.getVisibility());
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(1, next.starts);
    }

    @Test
    public void releasedControllerStartsNoFurtherStep() {
        View view = add(new View(activity));
        AdPageController controller = run(new FadeInAnimation(view));
        // Releasing the controller before the fade ends stops it from starting the next step.
        controller.release();
        idle(600);
        assertEquals(0, next.starts);
    }
}
