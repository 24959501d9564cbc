/*
 * Binds one game task row: the logo loaded with a placeholder, the plan title, and the next reward
 * prefixed with "+".
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;

public class KeepEarnAdapter extends BaseQuickAdapter<GameProcessTaskItemBean, BaseViewHolder> {
    public KeepEarnAdapter() {
        super(R.layout.item_keep_earn);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameProcessTaskItemBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(), helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, item.getFrontend_plan_title());
        helper.setText(R.id.tv_money, "+" + item.getNext_reward());
    }
}
