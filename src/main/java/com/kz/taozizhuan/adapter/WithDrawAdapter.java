/*
 * Binds withdrawal amount options: the title, a remark with a fixed fallback label, the selected
 * state on the item background, and a corner badge picked by type.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.model.WithDrawBean;

public class WithDrawAdapter extends BaseQuickAdapter<WithDrawBean.ListBean, BaseViewHolder> {


    public WithDrawAdapter() {
        super(R.layout.item_withdraw);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawBean.ListBean item) {
        helper.setText(R.id.tv_withdraw_amount,item.getTitle());
        // When Kits.Empty.check reports the remark empty, the fixed label 无门槛 is shown instead.
        helper.setText(R.id.tv_remark, Kits.Empty.check(item.getRemark())?"无门槛":item.getRemark());
        // The highlight follows the bean's isSelect flag and is reapplied on every bind.
        helper.getView(R.id.cl_item_bg).setSelected(item.isSelect());
        //1无门槛 2拉新专用 3活动红包 4签到专用
        switch (item.getType()){
            case 1://无门槛
                helper.setVisible(R.id.iv_type,false);
                break;
            case 2://拉新
                helper.setVisible(R.id.iv_type,true);
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_withdraw_new,helper.getView(R.id.iv_type));
                break;
            case 3://活动
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_withdraw_activity,helper.getView(R.id.iv_type));
                helper.setVisible(R.id.iv_type,true);
                break;
            case 4://签到
                helper.setVisible(R.id.iv_type,true);
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_withdraw_every_day,helper.getView(R.id.iv_type));
                break;
        }
    }
}
