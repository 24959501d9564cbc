/*
 * Binds in-progress app tasks onto item_app_process_task: logo, title, intro, reward and a status
 * button. The button's text and background come from sub_status through setButton.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.processing.model.AppProcessTaskItemBean;

/**
 * 进行中应用任务. The whole row is the click target; sub_status only sets the button look.
 */
public class AppProcessTaskAdapter extends BaseQuickAdapter<AppProcessTaskItemBean, BaseViewHolder> {

    public AppProcessTaskAdapter() {
        super(R.layout.item_app_process_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppProcessTaskItemBean item) {
        //第一行隐藏虚线
        helper.setGone(R.id.view_line, helper.getLayoutPosition() != 0);
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(),
                helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_task_name, item.getFrontend_plan_title());
        helper.setText(R.id.tv_intro, item.getIntro());
        // The reward gets only a leading +, with no 元 suffix.
        helper.setText(R.id.tv_earn, Kits.Strings.append("+").append(item.getTotal_commission()));
        // 1继续赚 2明日继续 3审核中 4审核失败
        switch (item.getSub_status()) {
            case 1:
                setButton(helper, "继续赚", true);
                break;
            case 2:
                setButton(helper, "明日继续", true);
                break;
            case 3:
                setButton(helper, "审核中", false);
                break;
            case 4:
                setButton(helper, "审核失败", true);
                break;
        }
    }

    /**
     * Only status 3 passes inactive and gets the grey background; every other handled status uses
     * the orange one.
     */
    private void setButton(BaseViewHolder helper, String text, boolean active) {
        helper.setText(R.id.tv_make_continue, text);
        helper.getView(R.id.tv_make_continue).setBackgroundResource(active ? R.drawable.bg_ff6538_coner13 : R.drawable.bg_ebebeb_coner13);
    }
}
