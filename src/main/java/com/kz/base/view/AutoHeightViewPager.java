/*
 * Measures a ViewPager so that its height follows one page instead of filling the parent, and
 * blocks paging by touch. After the pager's own measure pass, the child at the index equal to the
 * current item is measured again with the pager's specs, and measureHeight picks the final height
 * from that child and the height spec. Touch paging is off because noScroll starts true and no
 * shown code changes it. The one-argument setCurrentItem always switches pages without animation.
 */
package com.kz.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Describe: 高度随当前页自适应的ViewPager
 */

public class AutoHeightViewPager extends ViewPager {

    /**
     * 是否禁止滑动
     */
    private boolean noScroll = true;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager's own measure runs first so that its measured width is ready for the
        // setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // A null child gives height 0 unless the height spec is EXACTLY.
        int height = measureHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private int measureHeight(int measureSpec, View child) {
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);
        int height = heightSize;
        int childHeight = 0;

        // EXACTLY keeps the spec size. AT_MOST caps the child's height: a child of 400 px with
        // AT_MOST 300 gives 300. UNSPECIFIED uses the child's height as is.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (child != null) {
                childHeight = child.getMeasuredHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(childHeight, heightSize);
            } else {
                height = childHeight;
            }
        }
        return height;
    }

    /**
     * 以不限制的尺寸测量子View
     */
    public void measeureView(View childAt){
        childAt.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        childAt.getMeasuredWidth();
        childAt.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from both touch callbacks means the pager neither consumes nor
        // intercepts touches, so child views still get them but no swipe turns a page.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // The smoothScroll flag is always false here, so callers of the one-argument form jump
        // straight to the page.
        super.setCurrentItem(item, false);
    }
}
