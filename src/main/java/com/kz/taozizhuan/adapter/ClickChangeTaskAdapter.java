/*
 * Binds RecommendTaskPoolBean.ListBean tasks onto item_click_change_task: a logo with a
 * placeholder, the plan title and the commission.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;

/**
 * 点我赚"换一换"的三个任务：图标、名称、奖励
 */
public class ClickChangeTaskAdapter extends BaseQuickAdapter<RecommendTaskPoolBean.ListBean, BaseViewHolder> {

    public ClickChangeTaskAdapter() {
        super(R.layout.item_click_change_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendTaskPoolBean.ListBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(), helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getFrontend_plan_title());
        // A commission of 2 reads +2元; the value is not reformatted.
        helper.setText(R.id.tv_earn, "+" + item.getTotal_commission() + "元");
    }
}
