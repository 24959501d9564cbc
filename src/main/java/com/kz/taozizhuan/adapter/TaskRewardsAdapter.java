/*
 * Lists the reward steps of a task detail. Each CplDetailInnerBean row shows its commission, a
 * 1-based rank, a description, a medal image chosen by medal type and an action button styled by
 * button status. Clicks on tv_btn are registered as child clicks, so the owning screen handles
 * them through the adapter's child-click listener.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpl.model.CplDetailInnerBean;

public class TaskRewardsAdapter extends BaseQuickAdapter<CplDetailInnerBean, BaseViewHolder> {


    public TaskRewardsAdapter() {
        super(R.layout.item_task_rewards);
    }

    @Override
    protected void convert(BaseViewHolder helper, CplDetailInnerBean item) {
        helper.setText(R.id.tv_earn, "+"+item.getUser_commission());
        // Rank is the adapter position plus one, so the first row reads "1"; prefixing "" turns
        // the int into text for setText.
        helper.setText(R.id.tv_rank, ""+(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_des, item.getStep_describe());
        TextView btn=  helper.getView(R.id.tv_btn);
        //1 金牌，2 银牌，3 铜牌
        switch (item.getMedal_type()){
            case 1://金牌
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_gold_medal,helper.getView(R.id.iv_medal));
                break;
            case 2://银牌
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_silver_medal,helper.getView(R.id.iv_medal));
                break;
            case 3://铜牌
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_bronze_medal,helper.getView(R.id.iv_medal));
                break;
        }
        //按钮的状态：1 未达成，2 待领取，3 已领取
        switch (item.getButton_status()){
            case 1:
                btn.setText("未达成");
                // Statuses 1 and 2 keep the button enabled; only status 3 disables it.
                btn.setEnabled(true);
                btn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff6538));
                btn.setBackgroundResource(R.drawable.bg_stroke_ff6538_coner15);
                break;
            case 2:
                btn.setText("待领取");
                btn.setEnabled(true);
                btn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff352e));
                btn.setBackgroundResource(R.drawable.shape_ff352e_stroke_15);
                break;
            case 3:
                btn.setText("已领取");
                btn.setEnabled(false);
                btn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_6e6e6e));
                btn.setBackgroundResource(R.drawable.shape_6e6e6e_stroke_15);
                break;
        }

        // Registered for every row regardless of status; a disabled button (status 3) does not
        // deliver the click.
        helper.addOnClickListener(R.id.tv_btn);


    }
}
