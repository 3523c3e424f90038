/*
 * Tests the video step's countdown text, its delayed skip button, and what skipping or reaching
 * the end does. The step runs inside an AdPageController whose next page only counts its starts,
 * and time passes by advancing the main looper clock. Every test plays the same 15 second video
 * with a five second skip delay; only skipType changes.
 */
package app.voice.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.base.BaseActivity;
import app.page.AdConfig;
import app.page.AdPageBase;
import app.page.AdPageController;

import c.c.a.a.k2;

import com.xlx.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoSkipControllerTest {
    private Activity activity;
    private TextView timer;
    private TextView skip;
    /**
     * Shared with the controller so tests can read whether the video was recorded as skipped.
     */
    private final AdConfig config = new AdConfig();
    private int nextStarts;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        timer = new TextView(activity);
        skip = new TextView(activity);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Plays a 15 s video whose skip shows after 5 s, then the next step. */
    private void play(int skipType) {
        k2.serve("http://127.0.0.1/ad.mp4", 15000, 720, 1280);
        DefaultVideoPlayer player = new DefaultVideoPlayer(activity);
        player.setMediaUrl("http://127.0.0.1/ad.mp4");
        // "s" is the unit written after the seconds left, as in "12s"; 5 is the skip delay in
        // seconds.
        VideoSkipController step = new VideoSkipController(timer, skip, new CheckBox(activity), "s", "", skipType, 5, player, 1);
        new AdPageController(config, step, new AdPageBase() {
            @Override
            public void start(AnimatedPageListener listener) {
                nextStarts++;
            }
        }).start();
    }

    @Test
    public void tickerShowsTheSecondsLeftAndTheSkipAfterItsSeconds() {
        play(2);
        idle(3000);
        // Three seconds into 15 leaves 12, and the skip is still hidden because its five seconds
        // have not passed.
        assertEquals("12s", timer.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        idle(3000);
        // At six seconds 15 - 6 = 9 remain and the delay has passed, so the skip shows with its
        // label.
        assertEquals("9s", timer.getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(" | 跳过", skip.getText().toString());
    }

    @Test
    public void skipTypeTwoGoesToTheNextStep() {
        play(2);
        idle(6000);
        skip.performClick();
        assertTrue(config.videoSkipped);
        assertEquals(1, nextStarts);
        assertEquals(View.GONE, skip.getVisibility());
        // Idling far past the video's end starts nothing more, so after a skip the end does not
        // hand off a second time.
        idle(20000);
        assertEquals(1, nextStarts);
    }

    @Test
    public void otherSkipTypesCloseTheAd() {
        play(1);
        idle(6000);
        skip.performClick();
        // With skipType 1 the skip finishes the activity instead of moving on, and the video is
        // not marked skipped.
        assertTrue(activity.isFinishing());
        assertFalse(config.videoSkipped);
        assertEquals(0, nextStarts);
    }

    @Test
    public void endOfTheVideoGoesToTheNextStep() {
        play(2);
        idle(15000);
        // At 15 seconds the step hands off once, hides the timer while keeping its space, and
        // removes the skip.
        assertEquals(1, nextStarts);
        assertEquals(View.INVISIBLE, timer.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
    }
}
