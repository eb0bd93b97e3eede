/*
 * Replaces a text range with the same text drawn at its own font size over a rounded-rectangle
 * background. getSize measures the text at fontSizePx and stores the width in mWidth, and draw
 * reads mWidth for the rectangle's right edge. So draw relies on getSize having run first for the
 * same text. Both methods set the size, and draw also sets the colour, on the Paint they receive.
 */
package com.brateRa.shop.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackgroundColorResizeSpan extends ReplacementSpan {

    private int mBackgroundColor;
    private int mTextColor;
    private float fontSizePx;
    /**
     * Written by getSize and read by draw.
     */
    private int mWidth;
    private int radius;

    public BackgroundColorResizeSpan(int backgroundColor, int mTextColor , float fontSizePx,int  radius) {
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = mTextColor;
        this.fontSizePx = fontSizePx;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(fontSizePx);
        mWidth = (int) paint.measureText(text.subSequence(start, end).toString());
        // fm is left untouched, so this span does not change the line's ascent or descent.
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setTextSize(fontSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setColor(mBackgroundColor);
        // 背景与文字在行内垂直居中
        float centerY = (top + bottom) / 2;
        RectF rectF = new RectF(x, centerY - (fm.bottom - fm.top) / 2, x + mWidth, centerY + (fm.bottom - fm.top) / 2);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(mTextColor);
        // Baseline is the rectangle's top minus fm.top (a negative value), so the glyph tops align
        // with the rectangle's top; e.g. rectangle top 10 and fm.top -12 give baseline 22.
        canvas.drawText(text.subSequence(start, end).toString(), x, centerY - (fm.bottom - fm.top) / 2 - fm.top, paint);
    }
}
