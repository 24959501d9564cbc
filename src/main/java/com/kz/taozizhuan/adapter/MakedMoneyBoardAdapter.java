/*
 * Fills rows of an earnings leaderboard with avatar, nickname, reward and total balance, plus a
 * rank badge. The rank is not read from the data but derived from the row's layout position, so
 * the list must arrive already sorted in rank order. setRankIv then picks between a medal image
 * for the first three ranks and a plain number for the rest.
 */
package com.kz.taozizhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.TopEarnBean;

public class MakedMoneyBoardAdapter extends BaseQuickAdapter<TopEarnBean, BaseViewHolder> {

    public MakedMoneyBoardAdapter() {
        super(R.layout.item_maked_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopEarnBean item) {

        GlideManager.withPlaceholder(helper.itemView.getContext(),
                item.getAvatar(), helper.getView(R.id.iv_head_view));
        helper.setText(R.id.tv_name, item.getNickname());


        // Layout position is zero-based, so the first row gets rank 1.
        setRankIv(helper.getView(R.id.iv_rank), helper.getView(R.id.tv_rank),
                helper.getLayoutPosition() + 1);
        helper.setText(R.id.tv_reward_money, Kits.Strings.append("+")
                .append(item.getMoney()).append("元"));
        helper.setText(R.id.tv_maked_money, Kits.Strings.append("+")
                .append(item.getTotal_balance()).append("元"));
    }

    /**
     * Ranks 1 to 3 hide the number and show the matching image; any other rank, e.g. layout
     * position 4 giving rank 5, shows "5" as text instead.
     */
    private void setRankIv(ImageView ivRank, TextView tvRank, int rank) {
        switch (rank) {
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.drawable.icon_leader_board_number_one);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.drawable.icon_leader_board_number_two);

                break;
            case 3:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.drawable.icon_leader_board_number_three);
                break;
            default:
                // INVISIBLE rather than GONE keeps the image's space in the layout while the
                // number is shown.
                ivRank.setVisibility(View.INVISIBLE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(Kits.Strings.append(rank));
                break;

        }
    }
}
