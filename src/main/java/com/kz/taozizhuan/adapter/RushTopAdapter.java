/*
 * Binds a rush-top leaderboard entry: avatar, the ranking value as given by the data, nickname,
 * and highest score with the "分" suffix.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.RushTopDetailsBean;

public class RushTopAdapter extends BaseQuickAdapter<RushTopDetailsBean.LogsBean, BaseViewHolder> {

    public RushTopAdapter() {
        super(R.layout.item_rush_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, RushTopDetailsBean.LogsBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getAvatar(), helper.getView(R.id.iv_head_view));
        // Unlike the position-based boards, this rank comes from the item, so the list order does
        // not change the number shown.
        helper.setText(R.id.tv_rank_number, item.getRanking());
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_fraction, Kits.Strings.append(item.getHighest_score()).append("分"));
    }
}
