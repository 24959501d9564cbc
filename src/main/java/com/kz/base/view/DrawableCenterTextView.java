/*
 * Keeps a TextView's left or right compound drawable centered together with its text. Before each
 * draw it sets the gravity to the side of the drawable and shifts the canvas by half of the spare
 * width. Without either drawable, the gravity is simply set to CENTER.
 */
package com.kz.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Describe: 简单实现TextView的drawableLeft/drawableRight能与居中文本一起使用
 */

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            //文本长度
            String text = getText().toString();
            float textWidth = getPaint().measureText(text);
            if (drawableLeft != null) {
                // The content is first pushed to the start, then the canvas moves right by half of
                // the leftover space. For example, width 300, text 100, drawable padding 10,
                // drawable 40 and no view padding give a body of 150 and a shift of 75.
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
                // The shift happens only when the text and drawable are narrower than the view.
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if (drawableRight != null) {
                // This mirrors the left case: the content is pushed to the end and moved left by
                // half of the leftover space. If both drawables are set, both shifts apply and END
                // is the gravity that remains.
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if (drawableRight == null && drawableLeft == null) {
                setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}
