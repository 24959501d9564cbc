/*
 * Sectioned list adapter: header items are bound through convertHead with item_right_title and
 * regular items through convert with item_right_content, both taking GameListBean. Starting data
 * is null, so rows appear only once data is set later. Content rows show a title, an optional
 * coloured tag, days remaining, intro, commission and icon.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.GameListBean;

public class RightContentAdapter extends BaseSectionQuickAdapter<GameListBean, BaseViewHolder> {


    public RightContentAdapter() {
        super(R.layout.item_right_content, R.layout.item_right_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean item) {
        TextView tvGameTag = helper.getView(R.id.tv_game_type);
        helper.setText(R.id.tv_game_name, item.getFrontend_plan_title());
        // The tag shows only when its title is not empty and its id is 4 or 5, each with its own
        // background; any other id hides it even when a title exists.
        if (Kits.Empty.check(item.getAdplan_tag_title())) {
            helper.setGone(R.id.tv_game_type, false);
        } else {
            helper.setText(R.id.tv_game_type, item.getAdplan_tag_title());
            //设置标签颜色
            switch (item.getAdplan_tag_id()) {
                case 4:
                    tvGameTag.setBackgroundResource(R.drawable.bg_stoke_078fff_coner4);
                    helper.setGone(R.id.tv_game_type, true);
                    break;
                case 5:
                    tvGameTag.setBackgroundResource(R.drawable.bg_6bc200_coner4);
                    helper.setGone(R.id.tv_game_type, true);
                    break;
                default:
                    helper.setGone(R.id.tv_game_type, false);
                    break;
            }
        }

        // For example, 7 remaining days shows "剩余7天".
        helper.setText(R.id.tv_day, "剩余" + item.getTime_remaining() + "天");

        helper.setText(R.id.tv_introduction, item.getIntro());
        helper.setText(R.id.tv_earn, "+" + item.getTotal_commission());
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(),
                helper.getView(R.id.iv_game_icon));
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GameListBean item) {
        // Header rows read the section entity's header field rather than the content getters.
        helper.setText(R.id.tv_title, item.header);
    }
}
