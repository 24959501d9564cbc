/*
 * Binds each withdrawal option to a grid cell, showing its amount and a fixed remark.
 */
package com.ixdanex.vest_bag.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.bean.VestWithDrawBean;

public class VestWithDrawAdapter extends BaseQuickAdapter<VestWithDrawBean, BaseViewHolder> {
    public VestWithDrawAdapter() {
        super(R.layout.item_vest_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, VestWithDrawBean item) {
        helper.setText(R.id.tv_withdraw_amount,item.getAmount());
        helper.setText(R.id.tv_remark,"无门槛");
        // The bean's select flag sets the background's selected state, which is how the activity's
        // tap selection appears.
        helper.getView(R.id.cl_item_bg).setSelected(item.isSelect());
    }
}
