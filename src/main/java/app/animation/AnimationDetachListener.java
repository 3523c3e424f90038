/*
 * Cancels the shared handle when the view leaves its window, stopping any running animation and
 * any queued restart.
 */
package app.animation;

import android.view.View;

public class AnimationDetachListener extends ViewAnimations.AttachListenerBase {
    public final ViewAnimations.AnimationHandle handle;

    public AnimationDetachListener(ViewAnimations.AnimationHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        handle.cancel();
    }
}
