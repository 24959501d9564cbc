/*
 * RecyclerView adapter that binds each AccountDetailBean onto item_account_detail, showing its
 * title, creation time and amount.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.model.AccountDetailBean;

/**
 * 账户明细: title, time and the signed amount, orange for income (type 1).
 */
public class AccountDetailAdapter extends BaseQuickAdapter<AccountDetailBean, BaseViewHolder> {

    public AccountDetailAdapter() {
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreated_at());
        // The amount is shown as given, with only 元 appended. The colour is what marks income:
        // type 1 gets color_ff6538, and any other type gets color_333333.
        helper.setText(R.id.tv_money, item.getMoney() + "元");
        ((TextView) helper.getView(R.id.tv_money)).setTextColor(helper.itemView.getContext().getResources()
                .getColor(item.getType() == 1 ? R.color.color_ff6538 : R.color.color_333333));
    }
}
