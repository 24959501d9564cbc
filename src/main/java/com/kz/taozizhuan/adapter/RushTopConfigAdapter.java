/*
 * Binds each reward tier of a rush-top configuration to a row showing its rank range and coin
 * reward.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.RushTopDetailsBean;

public class RushTopConfigAdapter extends BaseQuickAdapter<RushTopDetailsBean.ConfigListBean, BaseViewHolder> {
    public RushTopConfigAdapter() {
        super(R.layout.item_rush_top_config);
    }

    @Override
    protected void convert(BaseViewHolder helper, RushTopDetailsBean.ConfigListBean item) {
        // Builds text like "第4-10名" from start 4 and end 10; the reward line below becomes e.g.
        // "100金币" for a reward of 100.
        helper.setText(R.id.tv_rank_range, Kits.Strings.append("第")
                .append(item.getStart_ranking())
                .append("-")
                .append(item.getEnd_ranking())
                .append("名"));
        helper.setText(R.id.tv_get_reward, Kits.Strings.append(item.getReward()).append("金币"));
    }
}
