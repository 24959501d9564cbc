/*
 * Binds each rush-reward step with its rank, indented description and reward, then fills a nested
 * list of the users who completed it. When no one has completed the step yet, the nested list is
 * filled instead with placeholder rows parsed from the step's JSON reward text, one per reward
 * tier. Each bind sets up a fresh RushRewardInnerAdapter on the nested RecyclerView.
 */
package com.kz.taozizhuan.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpl.model.CplDetailInnerBean;
import com.kz.taozizhuan.cpl.model.CplRushTopRewardBean;
import com.kz.taozizhuan.manager.RecyclerManager;

import java.util.List;

public class RushRewardsAdapter extends BaseQuickAdapter<CplDetailInnerBean, BaseViewHolder> {
    public RushRewardsAdapter() {
        super(R.layout.item_rush_rewards);
    }

    @Override
    protected void convert(BaseViewHolder helper, CplDetailInnerBean item) {
        // Concatenation passes text, so setText does not take the int as a string resource id.
        helper.setText(R.id.tv_rank, "" + (helper.getAdapterPosition() + 1));
        // Leading character is made transparent to act as an indent
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩" + item.getStep_describe());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_rush_des, spannableStringBuilder);

        helper.setText(R.id.tv_earn, "+" + item.getUser_commission() + "元");

        RecyclerView recyclerView = helper.getView(R.id.recycler_inner);
        // Layout manager and adapter are set on every bind because the nested RecyclerView may
        // come from a recycled row.
        RecyclerManager.getInstance().setLinearLayoutManager(helper.itemView.getContext(), recyclerView);
        RushRewardInnerAdapter innerAdapter = new RushRewardInnerAdapter();
        recyclerView.setAdapter(innerAdapter);

        String rewardText = item.getReward_text();
        List<CplDetailInnerBean.CompletedUsersDetailBean> completed_users_detail = item.getCompleted_users_detail();
        if (completed_users_detail.size() == 0) {
            // The placeholders are added into the item's own list. A later rebind finds it
            // non-empty and shows them without parsing again.
            List<CplRushTopRewardBean> rewardList = new Gson().fromJson(rewardText,
                    new TypeToken<List<CplRushTopRewardBean>>() {
                    }.getType());
            // Each parsed tier of the JSON array becomes one row with user "-", time 0 and the
            // tier's reward as commission; e.g. three tiers give three rows, each shown as "-",
            // "+reward" and "-" for user, earnings and time.
            for (int i = 0; i < rewardList.size(); i++) {
                CplDetailInnerBean.CompletedUsersDetailBean bean = new CplDetailInnerBean.CompletedUsersDetailBean();
                bean.setTarget_time(0);
                bean.setUser_commission(rewardList.get(i).getReward());
                bean.setUser_id("-");
                completed_users_detail.add(bean);

            }
            innerAdapter.setNewData(completed_users_detail);
        } else {
            innerAdapter.setNewData(completed_users_detail);
        }


    }
}
