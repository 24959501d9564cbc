/*
 * Binds one invited-friend row. The avatar loads with a placeholder, and the nickname and total
 * earnings are shown. The amount is the value as returned, with "+" in front and "元" after it.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.invite.model.InviteAcceptDetailBean;

public class InviteDetailAcceptAdapter extends BaseQuickAdapter<InviteAcceptDetailBean.ApprenticeListBean, BaseViewHolder> {
    public InviteDetailAcceptAdapter() {
        super(R.layout.item_invite_detail_accept);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteAcceptDetailBean.ApprenticeListBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getAvatar(), helper.getView(R.id.iv_head_view));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_reward, "+" + item.getTotal_money() + "元");
    }
}
