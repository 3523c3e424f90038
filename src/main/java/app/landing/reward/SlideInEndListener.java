package app.landing.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once a view has slid in, it is hidden again after a while.
 */
public class SlideInEndListener extends AnimatorListenerAdapter {
    public final LiveVideoActivity host;
    public final View target;
    public final boolean fromLeft;

    public SlideInEndListener(LiveVideoActivity host, View target, boolean fromLeft) {
        this.host = host;
        this.target = target;
        this.fromLeft = fromLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // fromLeft is handed back unchanged; the host decides the delay and how the view leaves.
        host.hideAfterDelay(target, fromLeft);
    }
}
