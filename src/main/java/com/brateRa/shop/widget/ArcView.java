/*
 * Paints the view with one colour, straight along the top and sides and curving down to the bottom
 * edge at the middle; changeBgColor swaps the paint colour and triggers a redraw.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * Background whose bottom edge is an arc, filled with the current colour.
 */
public class ArcView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void changeBgColor(@ColorInt int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The arc depth is a fifth of the height, so for h = 100 both sides stop at 80.
        int arc = h / 5;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - arc);
        // The control point lies below the view at h + arc, so the curve's middle reaches exactly
        // h: for h = 100 it is 0.25·80 + 0.5·120 + 0.25·80 = 100.
        mPath.quadTo(w / 2f, h + arc, 0, h - arc);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
