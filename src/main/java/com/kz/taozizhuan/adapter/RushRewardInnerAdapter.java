/*
 * Binds the inner rows of a rush-reward step: position-based rank, user id, commission and
 * completion time, with a group of views shown only in the first row.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpl.model.CplDetailInnerBean;

public class RushRewardInnerAdapter extends BaseQuickAdapter<CplDetailInnerBean.CompletedUsersDetailBean, BaseViewHolder> {

    public RushRewardInnerAdapter() {
        super(R.layout.item_rush_rewards_inner);
    }

    @Override
    protected void convert(BaseViewHolder helper, CplDetailInnerBean.CompletedUsersDetailBean item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setGone(R.id.group, adapterPosition == 0);
        helper.setText(R.id.tv_rank, "" + (adapterPosition + 1));
        helper.setText(R.id.tv_name, item.getUser_id());
        helper.setText(R.id.tv_earn, "+" + item.getUser_commission());
        // Target time is in seconds and is multiplied into milliseconds in long arithmetic; 0
        // shows "-", which is the value carried by the placeholder rows built in
        // RushRewardsAdapter.
        String targetTime = item.getTarget_time() == 0 ? "-" : Kits.Date
                .getMdhM(item.getTarget_time() * 1000L);
        helper.setText(R.id.tv_date, targetTime);
    }
}
