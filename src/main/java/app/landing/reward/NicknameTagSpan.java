/*
 * Replaces its span of text with a nickname badge. The width it reports is the nickname's measured
 * width, and draw fills a rounded rectangle of that width and the line's full height in a fixed
 * colour, then writes the nickname over it in white.
 */
package app.landing.reward;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import app.base.RecyclerAdapter;

/**
 * A comment's nickname drawn as a badge: white text on a rounded coloured tag.
 */
public class NicknameTagSpan extends ReplacementSpan {
    public final RecyclerAdapter adapter;
    public final String text;

    public NicknameTagSpan(RecyclerAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        // Rounded to whole pixels, while draw measures again without rounding, so the tag and the
        // reserved space can differ by up to half a pixel.
        return Math.round(paint.measureText(text));
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.parseColor("#FF3360"));
        float radius = (bottom - top) / 2f;
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text), bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
        // The paint comes from the caller and is used for the text drawn after this span, so its
        // colour is put back.
        paint.setColor(color);
    }
}
