/*
 * Counts the text up from zero to the given number over one second. Each animation frame sets the
 * text again with the caller's format string.
 */
package com.kz.taozizhuan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字从0滚动到目标值的TextView
 */
public class CountNumberView extends AppCompatTextView {

    public CountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param number 目标值
     * @param format 显示格式，如 "%1$01.2f"
     */
    public void showNumberWithAnimation(float number, final String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Float, so the format must take one floating-point
                // argument. For example, number 5 with "%1$01.2f" shows 0.00 rising to 5.00, and a
                // negative number counts down from zero.
                setText(String.format(format, (float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
