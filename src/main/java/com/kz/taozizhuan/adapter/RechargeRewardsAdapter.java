/*
 * Binds one row per recharge reward step: its commission, a one-based position number, the step
 * text, a medal image and a claim button. Medal type and button status are integer codes from the
 * item that pick images, text and styles. The button click is registered with the adapter, so it
 * reaches the adapter's item child click listener.
 */
package com.kz.taozizhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpl.model.CplDetailInnerBean;

public class RechargeRewardsAdapter extends BaseQuickAdapter<CplDetailInnerBean, BaseViewHolder> {


    public RechargeRewardsAdapter() {
        super(R.layout.item_recharge_rewards);
    }

    @Override
    protected void convert(BaseViewHolder helper, CplDetailInnerBean item) {
        helper.setText(R.id.tv_earn, "+" + item.getUser_commission());
        // Rank comes from the adapter position, e.g. position 0 shows "1"; concatenating with an
        // empty string passes text, so setText does not take the int as a string resource id.
        helper.setText(R.id.tv_rank, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_des, item.getStep_describe());

        TextView tvBtn = helper.getView(R.id.tv_btn);
        // Only medal types 1 to 3 load an image; other values clear iv_medal.
        switch (item.getMedal_type()) {
            case 1:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_gold_medal,
                        helper.getView(R.id.iv_medal));
                break;
            case 2:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_silver_medal,
                        helper.getView(R.id.iv_medal));
                break;
            case 3:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_bronze_medal,
                        helper.getView(R.id.iv_medal));
                break;
            default:
                // Clearing matters because rows are recycled: without it a row with no medal could
                // still show the previous item's image.
                Glide.with(helper.itemView.getContext()).clear((ImageView) helper.getView(R.id.iv_medal));
                break;
        }
        // Status 1 and 2 keep the button enabled with the orange and red styles, 3 disables it
        // with grey; any other value leaves the recycled row's text, enabled state and colours as
        // they were.
        switch (item.getButton_status()) {
            case 1:
                tvBtn.setText("未达成");
                tvBtn.setEnabled(true);
                tvBtn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff6538));
                tvBtn.setBackgroundResource(R.drawable.bg_stroke_ff6538_coner15);
                break;
            case 2:
                tvBtn.setText("待领取");
                tvBtn.setEnabled(true);
                tvBtn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff352e));
                tvBtn.setBackgroundResource(R.drawable.shape_ff352e_stroke_15);
                break;
            case 3:
                tvBtn.setText("已领取");
                tvBtn.setEnabled(false);
                tvBtn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_6e6e6e));
                tvBtn.setBackgroundResource(R.drawable.shape_6e6e6e_stroke_15);
                break;
        }
        helper.addOnClickListener(R.id.tv_btn);
    }
}
