/*
 * Renders the tasks inside a weekly-ranking row: logo, title and total money. The logo address is
 * the url prefix joined with the item's logo path, so setUrl has to run before data is bound.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.TaskBaseBean;

public class WeekChallengeInnerAdapter extends BaseQuickAdapter<TaskBaseBean, BaseViewHolder>{
    private String url;
    public WeekChallengeInnerAdapter() {
        super(R.layout.item_week_challenge_inner);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskBaseBean item) {
        // The prefix and logo path are concatenated directly with no separator added between them.
        GlideManager.withPlaceholder(holder.itemView.getContext(), Kits.Strings.append(url).append(item.getLogo_url()).toString(),holder.getView(R.id.iv_task_img));
        holder.setText(R.id.tv_task_name,item.getFrontend_plan_title());
        // Shown as plus, amount and 元, e.g. a total of 2 renders as "+2元".
        holder.setText(R.id.tv_task_earn,"+"+item.getTotal_money()+"元");
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
