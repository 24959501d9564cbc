/*
 * Binds AppListByTypeBean entries onto item_app_make_money cards: a logo with a placeholder, the
 * plan title, an optional tag and the total commission.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.AppListByTypeBean;

/**
 * 应用赚任务卡片：图标、名称、标签、奖励
 */
public class AppMakeMoneyAdapter extends BaseQuickAdapter<AppListByTypeBean, BaseViewHolder> {

    public AppMakeMoneyAdapter() {
        super(R.layout.item_app_make_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppListByTypeBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(), helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getFrontend_plan_title());
        helper.setText(R.id.tv_tag, item.getAdplan_tag_title());
        // setGone takes a visibility flag, so the tag is shown only when Kits.Empty.check returns
        // false for its title.
        helper.setGone(R.id.tv_tag, !Kits.Empty.check(item.getAdplan_tag_title()));
        // For example, a commission of 5 reads +5元.
        helper.setText(R.id.tv_earn, "+" + item.getTotal_commission() + "元");
    }
}
