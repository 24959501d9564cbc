/*
 * Binds local JoinInChallengeItemBean amount tiers onto item_chall_select_balance, with 元
 * appended.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.clock.model.JoinInChallengeItemBean;

/**
 * 报名挑战金额档位，选中状态跟随 item.isSelect()
 */
public class ChallSelectBalanceAdapter extends BaseQuickAdapter<JoinInChallengeItemBean, BaseViewHolder> {

    public ChallSelectBalanceAdapter() {
        super(R.layout.item_chall_select_balance);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinInChallengeItemBean item) {
        helper.setText(R.id.tv_amount, item.getAmount() + "元");
        // The selected look comes only from the bean, so callers change isSelect and rebind the
        // row to move the highlight.
        helper.getView(R.id.tv_amount).setSelected(item.isSelect());
    }
}
