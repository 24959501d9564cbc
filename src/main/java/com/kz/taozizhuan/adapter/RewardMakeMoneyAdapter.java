/*
 * Binds reward task rows: logo, intro, title, description, total commission with the currency
 * suffix, and up to two tag labels. Which tags show is decided from the size and content of the
 * item's tag list.
 */
package com.kz.taozizhuan.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpr.model.CprListBean;

import java.util.List;

public class RewardMakeMoneyAdapter extends BaseQuickAdapter<CprListBean, BaseViewHolder> {
    public RewardMakeMoneyAdapter() {
        super(R.layout.item_reward_make_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, CprListBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(),
                helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_task_intro, item.getIntro());
        helper.setText(R.id.tv_task_name, item.getFrontend_plan_title());
        helper.setText(R.id.tv_task_finish, item.getDescribe());
        helper.setText(R.id.tv_task_earn, Kits.Strings.append(item.getTotal_commission()).append("元"));
        TextView tvTopping = helper.getView(R.id.tv_topping);
        TextView tvRecommend = helper.getView(R.id.tv_recommend);
        List<String> lableList = item.getAdplan_tag_list();

        // A null tag list skips all of this, so both tags keep whatever visibility the recycled
        // row had.
        if (lableList != null) {
            // Two tags show both labels whatever their text; one tag shows the pinned label only
            // if it equals "置顶", otherwise the recommend label; zero or more than two hide both.
            // Example: a list holding only "置顶" shows tv_topping alone, a list holding any other
            // single tag shows tv_recommend alone.
            if (lableList.size() == 2) {
                tvTopping.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.VISIBLE);
            } else if (lableList.size() == 1) {
                if ("置顶".equals(lableList.get(0))) {
                    tvTopping.setVisibility(View.VISIBLE);
                    tvRecommend.setVisibility(View.GONE);
                } else {
                    tvTopping.setVisibility(View.GONE);
                    tvRecommend.setVisibility(View.VISIBLE);
                }
            } else {
                tvTopping.setVisibility(View.GONE);
                tvRecommend.setVisibility(View.GONE);
            }
        }
    }
}
