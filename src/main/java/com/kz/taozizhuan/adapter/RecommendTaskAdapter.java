/*
 * Binds recommended task entries to rows with the task logo, title and a completed-count line.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;

public class RecommendTaskAdapter extends BaseQuickAdapter<RecommendTaskPoolBean.ListBean, BaseViewHolder> {

    public RecommendTaskAdapter() {
        super(R.layout.layout_item_recommend_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendTaskPoolBean.ListBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(), helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getFrontend_plan_title());
        // Concatenation builds text such as "12人完成" from a count of 12, so setText receives text
        // rather than a number.
        helper.setText(R.id.tv_finished_number, item.getFinish_num() + "人完成");

    }
}
