/*
 * Checks that MaskDrawableHelper wraps a view's background in a MaskDrawable, updates its percent
 * in place, and unwraps it to restore the original drawable, which then runs again. It also checks
 * that a TouchBlocker makes a RecyclerView take every touch for itself.
 */
package app.lormetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.a.a.n.p.g.c_2;

@RunWith(RobolectricTestRunner.class)
public class MaskDrawableHelperTest {

    @Test
    public void wrapsUpdatesAndRemovesTheMask() {
        View view = new View(RuntimeEnvironment.getApplication());
        c_2 animated = new c_2(Color.RED);
        view.setBackground(animated);
        // The 200 px layout width is what becomes the mask's maskWidth.
        view.layout(0, 0, 200, 40);

        MaskDrawableHelper.setMaskPercent(view, 30);
        MaskDrawable mask = (MaskDrawable) view.getBackground();
        assertSame(animated, mask.getDrawable());
        assertEquals(200, mask.maskWidth);
        assertEquals(30, mask.percent);

        // A second call updates the existing wrapper instead of wrapping it again.
        MaskDrawableHelper.setMaskPercent(view, 80);
        assertSame(mask, view.getBackground());
        assertEquals(80, mask.percent);

        // The wrapped drawable is not running while masked; removeMask puts it back and it runs.
        assertFalse(animated.isRunning());
        MaskDrawableHelper.removeMask(view);
        assertSame(animated, view.getBackground());
        assertTrue(animated.isRunning());
    }

    @Test
    public void touchBlockerKeepsTouchesFromTheItems() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.addOnItemTouchListener(new TouchBlocker());
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // Intercepting the down event means the list keeps the whole gesture, so no item receives
        // it.
        assertTrue(list.onInterceptTouchEvent(down));
    }
}
