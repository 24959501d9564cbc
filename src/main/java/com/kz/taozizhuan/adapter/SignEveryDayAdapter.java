/*
 * Binds daily sign-in entries to item_sign_every_day rows. For each row it chooses which of three
 * things is visible, and what they show: the red-package icon, the status label, or the
 * claimed-reward group. The list must be supplied through setMineNewData, which keeps its own
 * reference so convert can tell which row is last. That last row shows the gift image whatever its
 * status, and every other row is driven by its numeric status code. Each handled case sets all
 * three visibilities explicitly because rows are recycled and would otherwise keep a previous
 * row's state.
 */
package com.kz.taozizhuan.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.SignEveryDayBean;

import java.util.List;

public class SignEveryDayAdapter extends BaseQuickAdapter<SignEveryDayBean.ListBean, BaseViewHolder> {

    /**
     * Same list that was passed to setNewData, held only so convert can compare a row's position
     * with its size; rows bind correctly only after setMineNewData has stored it.
     */
    private List<SignEveryDayBean.ListBean> listBeans;
    public SignEveryDayAdapter() {
        super(R.layout.item_sign_every_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignEveryDayBean.ListBean item) {
        // The holder's position, not the item, picks the gift row: with 7 entries, position 6
        // equals size - 1 and takes the gift branch.
        int adapterPosition = helper.getAdapterPosition();
        //类型，1 签到，2 补签，3点击领取，4 已经领取，5 未达成
        helper.setText(R.id.tv_day,item.getTitle());
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivRedPackage = helper.getView(R.id.iv_red_package);
        TextView tvReward = helper.getView(R.id.tv_earned_reward);
        //不是宝箱
        helper.setGone(R.id.iv_gift,false);
        if (adapterPosition == listBeans.size() - 1){
            //宝箱
            helper.setGone(R.id.iv_gift,true);
            helper.setGone(R.id.iv_red_package,false);
            helper.setGone(R.id.tv_status,false);
            helper.setGone(R.id.rl_have_get,false);
        }else {
            // A status outside 1–5 matches no case, so the three views keep whatever visibility
            // the recycled view had.
            switch (item.getStatus()){
                case 1:
                    //签到
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,true);
                    helper.setGone(R.id.rl_have_get,false);
                    tvStatus.setText("点我签到");
                    tvStatus.setTextColor(Color.parseColor("#FF951C"));
                    tvStatus.setBackgroundResource(R.drawable.bg_click_sign);
                    GlideManager.with(helper.itemView.getContext(),R.drawable.icon_package_get_or_sign,ivRedPackage);
                    break;
                case 2:
                    //补签
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,true);
                    helper.setGone(R.id.rl_have_get,false);
                    tvStatus.setText("补签");
                    tvStatus.setTextColor(Color.parseColor("#078FFF"));
                    tvStatus.setBackgroundResource(R.drawable.bg_reissue);
                    GlideManager.with(helper.itemView.getContext(),R.drawable.icon_package_reissue,ivRedPackage);
                    break;
                case 3:
                    //3点击领取
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,true);
                    helper.setGone(R.id.rl_have_get,false);
                    tvStatus.setText("点我领取");
                    tvStatus.setTextColor(Color.parseColor("#FF6538"));
                    tvStatus.setBackgroundResource(R.drawable.bg_click_get);
                    GlideManager.with(helper.itemView.getContext(),R.drawable.icon_package_get_or_sign,ivRedPackage);
                    break;
                case 4:
                    helper.setGone(R.id.iv_red_package,false);
                    helper.setGone(R.id.tv_status,false);
                    helper.setGone(R.id.rl_have_get,true);
                    // The amount is prefixed with a plus sign, e.g. a money value of 0.5 renders
                    // as "+0.5".
                    tvReward.setText("+"+item.getMoney());
                    // Status 4 loads the claimed icon into iv_have_receive inside the claimed
                    // group, while the red-package image is hidden above.
                    GlideManager.with(helper.itemView.getContext(),R.drawable.icon_package_have_sign,helper.getView(R.id.iv_have_receive));
                    //4 已经领取
                    break;
                case 5:
                    //未达成
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,false);
                    helper.setGone(R.id.rl_have_get,false);
                    GlideManager.with(helper.itemView.getContext(),R.drawable.icon_package_get_or_sign,ivRedPackage);
                    break;
            }
        }
    }

    /**
     * Use this rather than setNewData alone: it stores the list for the last-row check in convert,
     * then hands the same list to the adapter.
     */
    public void setMineNewData(List<SignEveryDayBean.ListBean> listBeans){
        this.listBeans = listBeans;
        this.setNewData(listBeans);
    }
}
