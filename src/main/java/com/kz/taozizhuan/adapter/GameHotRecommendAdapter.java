/*
 * Binds recommended games onto item_game_hot_recommend: a tag chip, the title, subtitle, coin
 * reward and an icon loaded through GlideManager with a round transform.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.image_loader.GlideRoundTransform;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.CyvaZaListBean;

/**
 * 热门推荐游戏卡片，与GameTabAdapter同一布局
 */
public class GameHotRecommendAdapter extends BaseQuickAdapter<CyvaZaListBean.RecommendGamesBean, BaseViewHolder> {
    public GameHotRecommendAdapter() {
        super(R.layout.item_game_hot_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, CyvaZaListBean.RecommendGamesBean item) {
        TextView tv_tag = helper.getView(R.id.tv_tag);
        // Type 1 reads 悬赏 with the bounty gradient. Every other type falls back to 冲榜 and its
        // gradient, the same split the GamesBean type field uses.
        tv_tag.setText(item.getType() == 1 ? "悬赏" : "冲榜");
        tv_tag.setBackgroundResource(item.getType() == 1 ? R.drawable.bg_gradient_nf_game_tag_bounty_challenge : R.drawable.bg_gradient_nf_game_tag_rush_top);
        helper.setText(R.id.tv_game_name, item.getTitle());
        helper.setText(R.id.tv_number_one, item.getSubtitle());
        helper.setText(R.id.tv_get_reward, item.getReward() + "金币");
        // The icon is loaded through GlideRoundTransform(10), not through the placeholder loader
        // the other task cards use.
        GlideManager.withTramsform(helper.itemView.getContext(), item.getIcon(), new GlideRoundTransform(10), helper.getView(R.id.iv_game_url));
    }
}
