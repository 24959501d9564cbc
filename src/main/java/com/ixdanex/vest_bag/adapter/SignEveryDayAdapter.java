/*
 * Binds a daily sign-in row for each SignBean. The last row always shows only a gift icon,
 * whatever its status. Every other row picks its visible views from the bean's status: 1 is a
 * sign-in prompt, 2 is a claim prompt, 3 is the claimed marker, and 4 is the red package alone.
 * Finding the last row depends on listBeans, which only setMineNewData sets, so data must come in
 * through that method.
 */
package com.ixdanex.vest_bag.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.bean.SignBean;
import com.kz.base.image_loader.GlideManager;

import java.util.List;

public class SignEveryDayAdapter extends BaseQuickAdapter<SignBean, BaseViewHolder> {

    /**
     * The list given to setMineNewData; convert compares positions against its size to find the
     * final day.
     */
    private List<SignBean> listBeans;

    public SignEveryDayAdapter() {
        super(R.layout.item_vest_sign_every_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean item) {
        // With 7 beans, position 6 equals listBeans.size()-1 and takes the gift branch.
        final int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.tv_day, item.title);
        final TextView tvStatus = helper.getView(R.id.tv_status);
        final ImageView redPackage = helper.getView(R.id.iv_red_package);
        TextView tvEarnedReward = helper.getView(R.id.tv_earned_reward);
        // Hides the gift first, because a recycled holder may still show it from binding the last
        // row.
        helper.setGone(R.id.iv_gift,false);
        if (adapterPosition==listBeans.size()-1){
            helper.setGone(R.id.iv_gift,true);
            helper.setGone(R.id.iv_red_package,false);
            helper.setGone(R.id.tv_status,false);
            helper.setGone(R.id.rl_have_get,false);
        }else {
            // Each case sets all three of red package, status text and claimed group, so a reused
            // holder keeps nothing from its last binding. A status outside 1 to 4 matches no case
            // and leaves the views as they were.
            switch (item.status) {
                case 1:
                    //可以签到
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,true);
                    helper.setGone(R.id.rl_have_get,false);
                    tvStatus.setText("点我签到");
                    tvStatus.setTextColor(Color.parseColor("#FF951C"));
                    tvStatus.setBackgroundResource(R.drawable.bg_click_sign);
                    // Cases 1 and 2 load the same icon and differ only in text, colour and
                    // background.
                    GlideManager.with(helper.itemView.getContext(),
                            R.drawable.icon_package_get_or_sign, redPackage);
                    break;
                case 2:
                    //可以领取
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,true);
                    helper.setGone(R.id.rl_have_get,false);
                    tvStatus.setText("点我领取");
                    tvStatus.setTextColor(Color.parseColor("#FF6538"));
                    tvStatus.setBackgroundResource(R.drawable.bg_click_get);
                    GlideManager.with(helper.itemView.getContext(),
                            R.drawable.icon_package_get_or_sign, redPackage);
                    break;
                case 3:
                    //已领取
                    helper.setGone(R.id.iv_red_package,false);
                    helper.setGone(R.id.tv_status,false);
                    helper.setGone(R.id.rl_have_get,true);
                    tvEarnedReward.setText("已领");
                    GlideManager.with(helper.itemView.getContext(),
                            R.drawable.icon_package_have_sign, helper.getView(R.id.iv_have_receive));
                    break;
                // Shows the red package without any prompt or claimed group.
                case 4:
                    helper.setGone(R.id.iv_red_package,true);
                    helper.setGone(R.id.tv_status,false);
                    helper.setGone(R.id.rl_have_get,false);
                    GlideManager.with(helper.itemView.getContext(),
                            R.drawable.icon_package_get_or_sign, redPackage);
                    break;
            }
        }

    }

    /**
     * Use this instead of setNewData so that listBeans is set before convert runs.
     */
    public void setMineNewData(List<SignBean> signBeans) {
        listBeans = signBeans;
        setNewData(listBeans);
    }
}
