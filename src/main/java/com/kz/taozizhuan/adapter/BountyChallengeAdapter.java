/*
 * Binds BountyChallengeDetailsBean.ListBean reward tiers onto item_bounty_challenge, showing the
 * target title, the coin reward and a status button.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.BountyChallengeDetailsBean;

/**
 * 赏金挑战奖励档位：目标、奖励金币和状态按钮（1去挑战 2领取 其他已领取）
 */
public class BountyChallengeAdapter extends BaseQuickAdapter<BountyChallengeDetailsBean.ListBean, BaseViewHolder> {
    public BountyChallengeAdapter() {
        super(R.layout.item_bounty_challenge);
    }

    @Override
    protected void convert(BaseViewHolder helper, BountyChallengeDetailsBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_reward, "+" + item.getReward() + "金币");
        int status = item.getStatus();
        // Status 1 and 2 get their own labels; every other value, including 0, falls through to
        // 已领取.
        helper.setText(R.id.tv_status, status == 1 ? "去挑战" : status == 2 ? "领取" : "已领取");
        // Both actionable states share the orange background, and any other status uses the grey
        // one.
        helper.getView(R.id.tv_status).setBackgroundResource(status == 1 || status == 2 ? R.drawable.bg_ff6538_coner13 : R.drawable.bg_ebebeb_coner13);
    }
}
