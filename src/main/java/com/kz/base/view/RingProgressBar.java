/*
 * Draws a circular progress indicator: a full background ring, a progress arc that starts at the
 * top and runs clockwise, and a centered "current/max" label. onMeasure stores the width and
 * height that all three drawing steps use, and onDraw paints them in that order so the arc and
 * label lie over the background ring. A single Paint is set up for each step and reset afterwards,
 * so no style carries over between steps. The setters change colors, stroke widths, maximum or
 * progress and request a redraw.
 */
package com.kz.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RingProgressBar extends View {

    /**
     * Stroke widths start in raw pixels; setBgRing and setProgressRing replace them with dp values
     * converted by dip2px.
     */
    private int mBgRingColor = Color.parseColor("#EBEBEB");
    private int mProgressRingColor = Color.parseColor("#ff6538");
    private int mTextColor = Color.parseColor("#333333");
    private int mBgRingWidth = 4;
    private int mProgressRingWidth = 4;
    private int mMax = 100;  //最大进度
    private int mCurrentProgress = 0; //当前进度

    private Paint mPaint;
    /**
     * Both stay 0 until the first onMeasure.
     */
    private int width = 0, height = 0;

    public RingProgressBar(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public RingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public RingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
    }

    public RingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgRing(canvas);
        drawProgressRing(canvas);
        drawCenterText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the size of each spec whatever its mode, so under an AT_MOST bound the view uses
        // the whole bound.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setBgRing(int color, int width) {
        mBgRingColor = color;
        mBgRingWidth = dip2px(width);
        // postInvalidate lets these setters be called from threads other than the UI thread.
        postInvalidate();
    }

    public void setProgressRing(int color, int width) {
        mProgressRingColor = color;
        mProgressRingWidth = dip2px(width);
        postInvalidate();
    }

    public void setMax(int max) {
        mMax = max;
        postInvalidate();
    }

    /**
     * No clamping: progress above mMax draws a full ring while the label still shows the raw
     * value.
     */
    public void setProgress(int progress) {
        this.mCurrentProgress = progress;
        postInvalidate();
    }

    private void drawBgRing(Canvas canvas) {
        mPaint.setColor(mBgRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBgRingWidth);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);
        // The stroke is centered on the path, so the radius is reduced by the stroke width; with
        // width 200 and stroke 4 the radius is (200 - 4) / 2 = 98, and the outer edge reaches 100.
        // Only the width sets the radius.
        canvas.drawCircle(width / 2, height / 2, (width - mBgRingWidth) / 2, mPaint);
        mPaint.reset();
    }

    private void drawProgressRing(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(mProgressRingColor);
        mPaint.setStrokeWidth(mProgressRingWidth);
        mPaint.setAntiAlias(true);

        RectF progressOval = new RectF();
        // Insetting by half the stroke keeps the arc inside the bounds; the oval uses the full
        // height, so it is round only when the view is square.
        progressOval.left = 0 + mProgressRingWidth / 2;
        progressOval.right = width - mProgressRingWidth / 2;
        progressOval.top = 0 + mProgressRingWidth / 2;
        progressOval.bottom = height - mProgressRingWidth / 2;
        // Angle 270 is the top and a positive sweep runs clockwise; with max 100 and progress 25
        // the sweep is 25 * 3.6 = 90 degrees, a quarter ring ending at the right side.
        float sweepAngle = mCurrentProgress < mMax ? mCurrentProgress * (360f / mMax) : 360;
        canvas.drawArc(progressOval, 270, sweepAngle, false, mPaint);
        mPaint.reset();
    }

    private void drawCenterText(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // Text size 20 is in pixels and is not scaled by density.
        mPaint.setTextSize(20);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);

        RectF outRect = new RectF();
        outRect.left = 0;
        outRect.right = width;
        outRect.top = 0;
        outRect.bottom = height;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centers the text's full top-to-bottom extent on centerY: with top -20 and bottom 5 the
        // baseline lies 25 / 2 - 5 = 7.5 below center, so the glyphs span 12.5 above and below it.
        float baseline = (fm.bottom - fm.top) / 2 - fm.bottom + outRect.centerY();

        canvas.drawText(mCurrentProgress + "/" + mMax, outRect.centerX(), baseline, mPaint);
        mPaint.reset();
    }

    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
