/*
 * Shows a list of bitmaps as ViewPager pages, each one a new ImageView whose height comes from the
 * screen width. instantiateItem adds the view to the container and returns that same view as the
 * page key. isViewFromObject matches by identity, and destroyItem removes the view again.
 */
package com.kz.taozizhuan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.kz.base.kit.Kits;

import java.util.List;

public class InviteFriendVpAdapter extends PagerAdapter {
    private Context context;
    private List<Bitmap> list;

    public InviteFriendVpAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(context);
        int screenWidth = Kits.Dimens.getScreenWidth();
        //     附件图片宽高比
        double imgScale = 0.529;
        // The height is the usable width divided by the ratio. For example, on a 1080 px screen at
        // density 3, 1080 minus 60 leaves 1020 px, and 1020 / 0.529 gives 1928 px.
        int imgHeight = (int) ((screenWidth - Kits.Dimens.dpToPxInt(context, 20)) / imgScale);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , imgHeight);
        imageView.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(list.get(position)).into(imageView);
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list reference and notifies the pager, so getCount reports the new size.
     */
    public void setNewData(List<Bitmap> bitmaps) {
        this.list = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
