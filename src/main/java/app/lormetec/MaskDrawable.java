/*
 * Draws the wrapped drawable and darkens the part from percent of its width to the right edge,
 * shading only pixels the wrapped drawable actually painted.
 */
package app.lormetec;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.M)
public class MaskDrawable extends DrawableWrapper {

    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    public Paint paint;
    public int percent = 50;

    public int maskWidth;
    public int maskHeight;

    public MaskDrawable(@Nullable Drawable drawable, int width, int height) {
        super(drawable);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#4D000000"));
        maskWidth = width;
        maskHeight = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // An offscreen layer is needed so SRC_ATOP blends with the wrapped drawable alone;
        // transparent areas stay clear instead of showing the mask.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        paint.setXfermode(xfermode);
        // 从percent处到右边缘绘制半透明遮罩
        canvas.drawRect(maskWidth * (percent / 100f), 0, maskWidth, maskHeight, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }
}
