/*
 * Adds nothing to NoAnimStaticViewPager; it only provides the XML inflation constructor under this
 * module's own class name.
 */
package com.ixdanex.vest_bag.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kz.base.view.NoAnimStaticViewPager;

/**
 * 禁止滑动、切换无动画的ViewPager（马甲包首页）
 */
public class NoVestAnimStaticViewPager extends NoAnimStaticViewPager {

    public NoVestAnimStaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
