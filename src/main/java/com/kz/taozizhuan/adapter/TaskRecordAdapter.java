/*
 * Renders task records: the creation time, the attached plan's logo and title with the record's
 * description, and a state label derived from the audit status code.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.model.TaskRecordBean;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordBean.ListBean, BaseViewHolder> {
    public TaskRecordAdapter() {
        super(R.layout.item_task_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordBean.ListBean item) {
        // A null item leaves the recycled row's previous content in place.
        if (item==null) return;
        helper.setText(R.id.tv_time,item.getCreated_at());
        TaskRecordBean.ListBean.AdplansBean adplans = item.getAdplans();
        // Without a plan, the logo, name and description views are not touched and keep a recycled
        // row's values.
        if (adplans!=null){
            //头部内容展示
            GlideManager.withPlaceholder(helper.itemView.getContext(),adplans.getLogo_url(),helper.getView(R.id.iv_game_name));
            helper.setText(R.id.tv_name,adplans.getFrontend_plan_title());
            helper.setText(R.id.tv_des,item.getDescribe());
        }
        int auditStatus = item.getAudit_status();//审核状态，1待审核 2审核通过 3返佣成功 4审核不通过
        switch (auditStatus){
            case 1:
                helper.setText(R.id.tv_state,"待审核");
                break;
            // Statuses 2 and 3 both show the commission, e.g. "+1.5元" for a commission of 1.5; any
            // unlisted status leaves tv_state unchanged.
            case 2:
            case 3:
                helper.setText(R.id.tv_state,"+"+item.getUser_commission()+"元");
                break;
            case 4:
                helper.setText(R.id.tv_state,"审核失败");
                break;

        }
    }
}
