/*
 * Scales each ViewPager page about its centre according to its offset from the current position,
 * shrinking neighbouring pages to no less than 90%.
 */
package com.kz.taozizhuan.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position >= -1 || position <= 1) {
            final float height = page.getHeight();
            final float width = page.getWidth();
            // Scale drops by 0.2 per page of offset and floors at MIN_SCALE; an offset of 0.25
            // gives 0.95, and an offset of 0.5 or more gives 0.9.
            final float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * 0.2f);
            page.setPivotY(height * 0.5f);
            page.setPivotX(width * 0.5f);
            page.setScaleY(scale);
            page.setScaleX(scale);
        }
    }
}
