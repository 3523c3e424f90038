/*
 * Flips a view from 0 to 90 degrees about its center with a 3D rotation over 600 ms.
 * PageFlipListener then reveals the hidden and answer views and reports finish. Pause, resume and
 * release do nothing.
 */
package app.ui.animation;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.dralebex.Rotate3dAnimation;
import app.page.AnimatedPage;

public class CardFlipPage implements AnimatedPage {

    public Context context;
    public View flipView;
    public View hiddenView;
    public TextView answerText;
    public TextView titleText;

    public CardFlipPage(Context context, View view, View flipView, TextView titleText, View hiddenView, TextView answerText) {
        new Handler();
        this.context = context;
        this.flipView = flipView;
        this.hiddenView = hiddenView;
        this.answerText = answerText;
        this.titleText = titleText;
    }

    @Override
    public void start(AnimatedPageListener listener) {
        // Uses the measured size, so the view must be measured before start; otherwise the pivot
        // sits at 0,0.
        final float centerX = flipView.getMeasuredWidth() / 2.0f;
        final float centerY = flipView.getMeasuredHeight() / 2.0f;

        final Rotate3dAnimation rotation = new Rotate3dAnimation(this.context, 0.0f, 90.0f, centerX, centerY, 1.0f, true);
        rotation.setDuration(600L);
        // fillAfter keeps the end state of the rotation once the animation stops.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new PageFlipListener(this, listener));
        flipView.startAnimation(rotation);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {

    }
}
