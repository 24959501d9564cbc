/*
 * Draws a 270-degree gauge whose filled arc grows with a step count up to 10000; setCurrent stores
 * the count and asks for a redraw.
 */
package com.kz.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步数进度圆环，满格为10000步
 */
public class WalkStepProgressView extends View {

    private static final int MAX_STEPS = 10000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int current;

    public WalkStepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCurrent(int steps) {
        current = steps;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by a full stroke leaves room for the round caps.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#ffe4d8"));
        // The track starts at 135 degrees, lower left, and runs clockwise to 45, lower right,
        // leaving the gap at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#ff6538"));
        // Counts above 10000 are capped so the arc never passes the track, e.g. 5000 steps fills
        // 135 of 270 degrees.
        canvas.drawArc(rect, 135, 270f * Math.min(current, MAX_STEPS) / MAX_STEPS, false, paint);
    }
}
