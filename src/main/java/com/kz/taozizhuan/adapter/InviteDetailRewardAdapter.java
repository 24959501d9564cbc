/*
 * Binds one dated invitation-reward row: the date, a sentence built from the invited and valid
 * counts, and the day's total with "+" and "元". For example, 3 invited and 2 valid render as
 * "邀请3人有效2人".
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.invite.model.InviteRewardDetailBean;

public class InviteDetailRewardAdapter extends BaseQuickAdapter<InviteRewardDetailBean.RewardListBean, BaseViewHolder> {
    public InviteDetailRewardAdapter() {
        super(R.layout.item_invite_detail_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRewardDetailBean.RewardListBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        helper.setText(R.id.tv_invite_num, "邀请" + item.getInvitation_num() + "人有效" + item.getValid_apprentice_num() + "人");
        helper.setText(R.id.tv_reward, "+" + item.getTotal_money() + "元");
    }
}
