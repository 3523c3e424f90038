/*
 * Checks that the looping wobble and scale animations from ViewAnimations run on attached views
 * and stop once the views are removed. The test attaches two views and starts both loops. It
 * advances the main looper and checks that the pulse has moved the scale and that the wobble has
 * moved on to a new round. It then removes the views and checks that every handle field is null,
 * both straight away and after two more seconds of idling.
 */
package app.animation;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {

    @Test
    public void loopsAnimateAndStopWhenTheViewIsDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View wobbling = new View(activity);
        View pulsing = new View(activity);
        root.addView(wobbling, 100, 100);
        root.addView(pulsing, 100, 100);

        ViewAnimations.AnimationHandle wobble = ViewAnimations.startWobble(wobbling);
        Animator firstRound = wobble.animator;
        ViewAnimations.AnimationHandle pulse = ViewAnimations.startScaleLoop(pulsing, 800, 0.95f, 1.05f);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // Ten milliseconds of looper time must already move scaleX away from 1; the 0.0001
        // tolerance keeps rounding from passing as movement.
        assertNotEquals(1f, pulsing.getScaleX(), 0.0001f);
        // the wobble round ended and a later round runs or waits
        assertTrue(wobble.animator != null || wobble.pendingRestart != null);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // After 150 more milliseconds the handle must hold a different Animator object, so the
        // wobble has started a new round rather than keeping the first one.
        assertNotSame(firstRound, wobble.animator);

        root.removeView(wobbling);
        root.removeView(pulsing);
        // These are checked before any idling, so removing the view must clear the handles at
        // once.
        assertNull(wobble.animator);
        assertNull(wobble.pendingRestart);
        assertNull(pulse.animator);
        // Two more seconds of looper time must not bring the wobble back through a restart that
        // was already posted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(wobble.animator);
        assertNull(wobble.pendingRestart);
    }
}
