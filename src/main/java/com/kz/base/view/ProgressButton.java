/*
 * Draws a button that can show progress as a rounded bar behind its text. setProgress switches the
 * background to the progress-background drawable and triggers a redraw. onDraw fills a bar whose
 * width is proportional to progress within [min, max], then lets the button draw its text on top.
 * Reaching exactly max restores the button drawable and sets mFinish, which blocks setProgress
 * until reset is called.
 */
package com.kz.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.kz.base.R;

/**
 * Describe: 带进度显示的按钮
 */

public class ProgressButton extends AppCompatButton {

    private float mCornerRadius = 0;
    private float mProgressMargin = 0;
    private float mProgress;
    private int mMaxProgress = 100;
    private int mMinProgress = 0;
    private boolean mFinish;
    private GradientDrawable mDrawableProgressBackground, mDrawableButton, mDrawableProgress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mDrawableProgressBackground = new GradientDrawable();
        mDrawableProgress = new GradientDrawable();
        mDrawableButton = new GradientDrawable();

        // All three default colors come from the same resource. The XML attributes below can
        // override each one.
        int buttonColor = ResourcesCompat.getColor(getResources(), R.color.color_ffe4d8, null);
        int progressColor = ResourcesCompat.getColor(getResources(), R.color.color_ffe4d8, null);
        int progressBackColor = ResourcesCompat.getColor(getResources(), R.color.color_ffe4d8, null);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            mProgressMargin = arr.getDimension(R.styleable.ProgressButton_progressMargin, mProgressMargin);
            mCornerRadius = arr.getDimension(R.styleable.ProgressButton_cornerRadius, mCornerRadius);
            buttonColor = arr.getColor(R.styleable.ProgressButton_buttonColor, buttonColor);
            mDrawableButton.setColor(buttonColor);
            progressBackColor = arr.getColor(R.styleable.ProgressButton_progressBackColor, progressBackColor);
            mDrawableProgressBackground.setColor(progressBackColor);
            progressColor = arr.getColor(R.styleable.ProgressButton_progressColor, progressColor);
            mDrawableProgress.setColor(progressColor);
            mProgress = arr.getFloat(R.styleable.ProgressButton_progress, mProgress);
            mMinProgress = arr.getInteger(R.styleable.ProgressButton_minProgress, mMinProgress);
            mMaxProgress = arr.getInteger(R.styleable.ProgressButton_maxProgress, mMaxProgress);
        } finally {
            arr.recycle();
        }

        // configure drawables
        mDrawableButton.setCornerRadius(mCornerRadius);
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);
        // The bar's radius is smaller by the margin, so its corners follow the outer curve at the
        // inset.
        mDrawableProgress.setCornerRadius(mCornerRadius - mProgressMargin);
        this.setBackgroundDrawable(mDrawableButton);
        this.mFinish = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn at or below min, above max, or after finishing.
        if (mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish) {
            // For example, min 0, max 100, progress 25 and width 400 give a right edge of 100. The
            // range check above rules out max == min, so the divisor is never zero here.
            float progressRight = getMeasuredWidth() * ((mProgress - mMinProgress) / (mMaxProgress - mMinProgress));

            // The bar is never narrower than its two rounded ends: with a radius of 20 its width
            // is at least 40 px.
            if (progressRight < (mCornerRadius * 2)) {
                progressRight = mCornerRadius * 2;
            }
            // The bar is inset by the margin on the top, bottom and left, and its right edge sits
            // one margin before progressRight.
            mDrawableProgress.setBounds(
                    (int) mProgressMargin,
                    (int) (mProgressMargin),
                    (int) (progressRight - mProgressMargin),
                    getMeasuredHeight() - (int) mProgressMargin
            );
            mDrawableProgress.draw(canvas);

            // This is an exact float comparison, so only a progress equal to max finishes the bar.
            // After that, later draws skip it.
            if (mProgress == mMaxProgress) {
                this.setBackgroundDrawable(mDrawableButton);
                mFinish = true;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 设置进度
     *
     * @param progress 当前百分值
     */
    public void setProgress(float progress) {
        // Calls are ignored once the bar has finished, until reset() clears the flag.
        if (!mFinish) {
            this.mProgress = progress;
            this.setBackgroundDrawable(mDrawableProgressBackground);
            invalidate();
        }
    }

    /**
     * 设置最大进度值 默认为100
     *
     * @param maxProgress 最大进度值
     */
    public void setMaxProgress(int maxProgress) {
        // Neither range setter redraws, so a change shows on the next draw.
        this.mMaxProgress = maxProgress;
    }

    /**
     * 设置最小进度值 默认为0
     *
     * @param minProgress 最小进度值
     */
    public void setMinProgress(int minProgress) {
        this.mMinProgress = minProgress;
    }

    /**
     * This does not redraw or change the background. With progress back at min, the next draw
     * shows no bar.
     */
    public void reset() {
        mFinish = false;
        mProgress = mMinProgress;
    }
}
