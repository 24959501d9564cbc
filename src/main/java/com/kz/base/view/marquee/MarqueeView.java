/*
 * A ViewFlipper that builds one horizontal row per Marquee, holding an avatar loaded through
 * GlideManager and a "nickname 获得 money元" text. It then cycles through the rows every three
 * seconds.
 */
package com.kz.base.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;

import java.util.List;

/**
 * 垂直滚动的跑马灯：头像 + “某某获得xx元”
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is set once here, in milliseconds; startWithList only starts flipping or
        // leaves it off.
        setFlipInterval(3000);
    }

    public void startWithList(List<Marquee> list) {
        // Stopping and clearing first means a repeat call replaces the rows instead of adding to
        // the old ones.
        stopFlipping();
        removeAllViews();
        // A 20dp edge converted to pixels, used for both width and height so the avatar is square.
        int size = Kits.Dimens.dpToPxInt(getContext(), 20);
        for (Marquee marquee : list) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            GlideManager.with(getContext(), marquee.getAvatar(), avatar);
            TextView text = new TextView(getContext());
            text.setText(Kits.Strings.append(marquee.getNickname()).append(" 获得").append(marquee.getMoney()).append("元"));
            row.addView(text);
            addView(row);
        }
        // With zero or one row there is nothing to flip to, so the view stays still, and an empty
        // list leaves it blank. The list itself must not be null.
        if (list.size() > 1) startFlipping();
    }
}
