/*
 * Draws an image span centred on the middle of the text's ascent–descent band, and widens the
 * line's font metrics whenever the image is taller than the text.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int height = getDrawable().getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Ascent is negative, so for ascent −30 and descent 10 the centre is −10, above the
            // baseline.
            int center = (pfm.ascent + pfm.descent) / 2;
            // For a 60-pixel image around centre −10, the top becomes −40 and the bottom 20;
            // height − height / 2 gives an odd height the extra pixel below, so 61 is 30 above and
            // 31 below.
            fm.ascent = fm.top = Math.min(pfm.ascent, center - height / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + height - height / 2);
        }
        // The advance width is the drawable's right bound.
        return getDrawable().getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        canvas.save();
        // Moves the drawable's top to baseline + centre − height / 2, the same placement getSize
        // reserved room for.
        canvas.translate(x, y + (pfm.ascent + pfm.descent) / 2 - drawable.getBounds().height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
