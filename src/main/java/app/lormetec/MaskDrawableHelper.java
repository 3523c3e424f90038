/*
 * Adds, updates and removes a MaskDrawable around a view's background, so the shaded portion can
 * be set by percent and later taken away.
 */
package app.lormetec;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class MaskDrawableHelper {
    /**
     * 移除遮罩，恢复原背景。
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void removeMask(View target) {
        Drawable background = target.getBackground();
        if (background instanceof MaskDrawable) {
            Drawable drawable = ((MaskDrawable) background).getDrawable();
            // The wrapped drawable becomes the background again; a view whose background is not a
            // mask is left unchanged.
            target.setBackground(drawable);
            if (drawable instanceof c.a.a.n.p.g.c_2) {
                ((c.a.a.n.p.g.c_2) drawable).start();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setMaskPercent(View target, int percent) {
        Drawable background = target.getBackground();
        MaskDrawable maskDrawable = null;
        if (background instanceof MaskDrawable) {
            maskDrawable = (MaskDrawable) background;
        } else {
            // The mask size is read once, here, from the view; before layout both values are 0 and
            // the mask draws nothing, and later resizes are not picked up.
            maskDrawable = new MaskDrawable(background, target.getWidth(), target.getHeight());
            target.setBackground(maskDrawable);
        }
        maskDrawable.percent = percent;
        maskDrawable.invalidateSelf();
    }
}
