/*
 * Shows a list of image addresses full screen in a pager, with a page counter. initData replaces a
 * missing imgs with an empty list. Both the adapter and showPage then read that same list, so it
 * must not be null once the pager exists. Tapping any image closes the viewer.
 */
package com.kz.taozizhuan.main.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.mvp.IPresent;
import com.kz.taozizhuan.R;

import java.util.ArrayList;

/**
 * 查看大图：imgs 为图片地址，从第 page 张开始，点击图片关闭
 */
@Route(path = "/app/main/photo_view")
public class PhotoViewActivity extends BaseActivity<IPresent> {

    @Autowired
    public ArrayList<String> imgs;
    @Autowired
    public int page;

    private TextView tvPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public int setBarViewColor(int color) {
        // Ignores the passed color and always returns black.
        return Color.BLACK;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        tvPage = bindView(R.id.tv_page);
        ViewPager viewPager = bindView(R.id.vp_photo);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager clamps an out-of-range item into the list, so page 7 with 3 images lands on
        // the last image.
        viewPager.setCurrentItem(page, false);
        // Reads the pager's item rather than page, so the counter reflects the clamped value. It
        // also fills the counter even when no page change is dispatched.
        showPage(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        // The counter is one-based: position 1 with 3 images shows 2/3. An empty list shows
        // nothing.
        tvPage.setText(imgs.isEmpty() ? "" : (position + 1) + "/" + imgs.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new full-size image view, added to the container here and removed
            // again in destroyItem.
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideManager.with(PhotoViewActivity.this, imgs.get(position), imageView);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object, so an identity comparison is enough.
            return view == object;
        }
    }
}
