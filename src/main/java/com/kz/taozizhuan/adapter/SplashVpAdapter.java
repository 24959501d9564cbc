/*
 * Pages a fixed list of pre-inflated views in a ViewPager for the guide screens, loading one of
 * four background bitmaps into each page's iv_bg by position. Tapping the background on the page
 * at position 3 sets the first_install flag in SPUtils to false and routes to the wx login path.
 * Taps on other pages do nothing, and rapid repeat taps are dropped via DoubleClickUtil. Pages are
 * added to and removed from the container as the pager asks, with the page view itself serving as
 * the page key.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.utils.DoubleClickUtil;

import java.util.List;

public class SplashVpAdapter extends PagerAdapter {
    private List<View> list;
    private Context context;

    public SplashVpAdapter(Context context, List<View> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A null entry is not added to the container; the container itself is returned as the key
        // instead.
        View view = list.get(position);
        if (view == null) {
            return container;
        }
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // Positions above 3 get no background image.
        switch (position){
            case 0:
                guidePic(R.drawable.bg_guide1,ivBg);
                break;
            case 1:
                guidePic(R.drawable.bg_guide2,ivBg);
                break;
            case 2:
                guidePic(R.drawable.bg_guide3,ivBg);
                break;
            case 3:
                guidePic(R.drawable.bg_guide4,ivBg);
        }

        // The same list view is reused each time its page is instantiated; destroyItem removes it
        // from the container so it can be added again later.
        container.addView(view);
        ivBg.setOnClickListener(view1 -> {
            if (DoubleClickUtil.isDoubleClick()) return;
            // Only the page at index 3 acts on a tap, and the flag is written before navigation
            // starts.
            if (position == 3){
                SPUtils.put("first_install",false);
                ARouter.getInstance().build("/app/login/wxLogin").navigation();
            }
        });
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**静态导引图片**/
    public void guidePic(int pic, final ImageView iv){
        // Loads the resource as a Bitmap into a CustomTarget and sets it on the view when ready;
        // onLoadCleared leaves the last bitmap on the view.
        Glide.with(context)
                .asBitmap()
                .load(pic)
        .into(new CustomTarget<Bitmap>(){

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }



}
