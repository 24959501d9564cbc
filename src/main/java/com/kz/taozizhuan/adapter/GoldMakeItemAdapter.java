/*
 * Binds one activity card of the gold-earning list. It loads the background image from the item's
 * URL into iv_item_bg and sets the card's title and description text over it.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.GoldDetailBean;

public class GoldMakeItemAdapter extends BaseQuickAdapter<GoldDetailBean.ActivityListBean, BaseViewHolder> {
    public GoldMakeItemAdapter() {
        super(R.layout.item_gold_make_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldDetailBean.ActivityListBean item) {
        GlideManager.with(helper.itemView.getContext(), item.getBackground_image(), helper.getView(R.id.iv_item_bg));
        helper.setText(R.id.tv_item_name, item.getTitle());
        helper.setText(R.id.tv_item_des, item.getDescribe());
    }
}
