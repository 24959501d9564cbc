/*
 * Pager that ignores all touches, so pages change only through setCurrentItem, which always jumps
 * with no smooth scroll.
 */
package com.kz.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动、切换无动画的ViewPager
 */
public class NoAnimStaticViewPager extends ViewPager {

    public NoAnimStaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in both touch methods lets events reach child views, so page content
        // still gets taps.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
