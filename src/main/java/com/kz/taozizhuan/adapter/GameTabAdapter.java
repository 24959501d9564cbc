/*
 * Binds each game entry of a recommend list: a tag label and background picked by type, then
 * title, subtitle, a reward in gold coins and a rounded icon. After that, a task on the CPU thread
 * pool fetches the icon as a bitmap and passes it to Palette. Palette's listener later tints the
 * cl_change_bg container with a gradient taken from the icon's colors. Because the tint arrives
 * after binding, the listener first checks that the holder still shows the same item.
 */
package com.kz.taozizhuan.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.image_loader.GlideRoundTransform;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.CyvaZaListBean;
import com.kz.taozizhuan.utils.ThreadPoolUtils;

public class GameTabAdapter extends BaseQuickAdapter<CyvaZaListBean.GamesBean, BaseViewHolder> {
    public GameTabAdapter() {
        super(R.layout.item_game_hot_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, CyvaZaListBean.GamesBean item) {
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // Type 1 gets the bounty label and drawable. Every other type value falls through to the
        // rush-top label and drawable.
        tv_tag.setText(item.getType() == 1 ? "悬赏" : "冲榜");
        tv_tag.setBackgroundResource(item.getType() == 1 ? R.drawable.bg_gradient_nf_game_tag_bounty_challenge : R.drawable.bg_gradient_nf_game_tag_rush_top);

        helper.setText(R.id.tv_game_name, item.getTitle());
        helper.setText(R.id.tv_number_one, item.getSubtitle());
        // A reward of 100 shows as "100金币".
        helper.setText(R.id.tv_get_reward, item.getReward() + "金币");
        GlideManager.withTramsform(helper.itemView.getContext(), item.getIcon(), new GlideRoundTransform(10), helper.getView(R.id.iv_game_url));


        // Runs the bitmap fetch off the binding thread. The string it returns is only a result
        // value, and the empty onSuccess ignores it.
        ThreadPoolUtils.executeByCpu(new ThreadPoolUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {

                // Palette.generate with a listener works out the swatches asynchronously and calls
                // back on the main thread, so the view update below runs there.
                Palette.from(GlideManager.getBitmap(helper.itemView.getContext(), item.getIcon())).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@Nullable Palette palette) {
                        // Skipped when the holder was recycled for another game meanwhile.
                        if (palette != null && item == getItem(helper.getAdapterPosition())) {
                            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                            Palette.Swatch lightVibrantSwatch = palette.getLightVibrantSwatch();
                            // Index 0 is the left color of the LEFT_RIGHT gradient and index 1 the
                            // right color. Each falls back to a fixed color when the icon has no
                            // matching swatch, with white for the light side.
                            int[] colors = new int[2];
                            if (vibrantSwatch == null) {
                                colors[0] = Color.rgb(255, 101, 56);
                            } else {
                                colors[0] = vibrantSwatch.getRgb();
                            }

                            if (lightVibrantSwatch == null) {
                                colors[1] = Color.rgb(255, 255, 255);
                            } else {
                                colors[1] = lightVibrantSwatch.getRgb();
                            }
                            // 初始化了一个颜色渐变
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                            float radius = 20;
                            // setCornerRadii takes x/y pairs in the order top-left, top-right,
                            // bottom-right, bottom-left. So the top corners stay square and only
                            // the bottom two get a 20 px radius.
                            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                            helper.getView(R.id.cl_change_bg).setBackground(gradientDrawable);
                        }
                    }
                });
                return "";
            }

            @Override

            public void onSuccess(String result) {
            }
        });


    }

}
