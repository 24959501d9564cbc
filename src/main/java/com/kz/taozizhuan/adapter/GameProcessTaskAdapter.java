/*
 * Binds in-progress game tasks onto item_game_process_task, formatting the days remaining, the
 * reward earned so far and the next step's reward into fixed text.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;

/**
 * 进行中游戏任务: logo, title, days left, reward earned so far and the next step's reward.
 */
public class GameProcessTaskAdapter extends BaseQuickAdapter<GameProcessTaskItemBean, BaseViewHolder> {

    public GameProcessTaskAdapter() {
        super(R.layout.item_game_process_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameProcessTaskItemBean item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(), item.getLogo_url(),
                helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name, item.getFrontend_plan_title());
        // For example, time_remaining 3 reads 剩余3天, and earned_reward 1.5 reads 已赚1.5元.
        helper.setText(R.id.tv_day, "剩余" + item.getTime_remaining() + "天");
        helper.setText(R.id.tv_earned_reward, "已赚" + item.getEarned_reward() + "元");
        // The next reward gets only a leading +, with no unit.
        helper.setText(R.id.tv_money, "+" + item.getNext_reward());
    }
}
