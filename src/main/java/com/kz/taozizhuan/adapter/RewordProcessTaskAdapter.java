/*
 * Binds in-progress reward tasks: logo, title, intro and commission, plus a give-up link and a
 * continue button whose label and style depend on the item's status codes. Clicks on both are
 * registered with the adapter, so they reach its item child click listener and are told apart by
 * view id. A separator line is shown on every row except the first.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.processing.model.RewardProcessTaskItemBean;

public class RewordProcessTaskAdapter extends BaseQuickAdapter<RewardProcessTaskItemBean, BaseViewHolder> {

    public RewordProcessTaskAdapter() {
        super(R.layout.item_reward_process_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardProcessTaskItemBean item) {
        //第一行隐藏虚线
        helper.setGone(R.id.view_line, helper.getLayoutPosition() != 0);

        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(),
                helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_task_name, item.getFrontend_plan_title());
        helper.setText(R.id.tv_intro, item.getIntro());
        // Commission is prefixed with "+", e.g. 5 becomes "+5", with no currency suffix here.
        helper.setText(R.id.tv_earn, Kits.Strings.append("+").append(item.getTotal_commission()));

        // Give-up is hidden once the first scene is in review (first_status 2) or paid (3).
        helper.setGone(R.id.tv_give_up, item.getFirst_status() != 2 && item.getFirst_status() != 3);

        helper.addOnClickListener(R.id.tv_make_continue);
        helper.addOnClickListener(R.id.tv_give_up);
        // Sub-status 1, 2 and 4 share the active style; 3 is disabled with the grey background. Other
        // values keep the recycled text and style.
        switch (item.getSub_status()) {
            case 1:
                helper.setText(R.id.tv_make_continue, "继续赚");
                helper.setEnabled(R.id.tv_make_continue, true);
                // The background is reset in each case because a recycled row may still carry the
                // grey disabled background from status 3.
                helper.getView(R.id.tv_make_continue).setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
            case 2:
                helper.setText(R.id.tv_make_continue, "明日继续");
                helper.setEnabled(R.id.tv_make_continue, true);
                helper.getView(R.id.tv_make_continue).setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
            case 3:
                helper.setText(R.id.tv_make_continue, "审核中");
                helper.setEnabled(R.id.tv_make_continue, false);
                helper.getView(R.id.tv_make_continue).setBackgroundResource(R.drawable.bg_ebebeb_coner13);
                break;
            case 4:
                helper.setText(R.id.tv_make_continue, "审核失败");
                helper.setEnabled(R.id.tv_make_continue, true);
                helper.getView(R.id.tv_make_continue).setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
        }
    }
}
