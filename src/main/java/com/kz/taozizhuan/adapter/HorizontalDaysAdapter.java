/*
 * Renders one day cell of a horizontal reward strip for a CPA task. The cell's look is driven by
 * receive_status: a claimable cell (3) gets the selected state, larger text and a taller cell. For
 * missed or claimed days the label text still comes from getSecenes_status_name.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;

public class HorizontalDaysAdapter extends BaseQuickAdapter<CpaDetailBean.SecenesListBean, BaseViewHolder> {
    public HorizontalDaysAdapter() {
        super(R.layout.item_horizontal_days);
    }

    @Override
    protected void convert(BaseViewHolder helper, CpaDetailBean.SecenesListBean item) {
        TextView tvRewordAmount = helper.getView(R.id.tv_reword_amount);
        ConstraintLayout clParent = helper.getView(R.id.cl_parent);
        TextView tvDay = helper.getView(R.id.tv_day);
//        领取状态1未领取2以错过3可领取4已领取
        boolean selected = item.getReceive_status() == 3;
        tvRewordAmount.setSelected(selected);
        clParent.setSelected(selected);
        tvDay.setSelected(selected);
        // setTextSize(float) uses sp: 17 for the claimable cell and 15 otherwise.
        tvRewordAmount.setTextSize(selected ? 17 : 15);
        tvRewordAmount.setText(Kits.Strings.append("+").append(item.getUser_commission()).append("元"));
        // The cast assumes cl_parent is the item root, so its params come from the RecyclerView.
        // Its height becomes 55 dp when selected and 49 dp otherwise, converted to pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clParent.getLayoutParams();
        layoutParams.height = Kits.Dimens.dpToPxInt(selected ? helper.itemView.getContext() : helper.itemView.getContext(), selected ? 55 : 49);
        clParent.setLayoutParams(layoutParams);
        String title = item.getTitle();
        if (item.getReceive_status() == 2 || item.getReceive_status() == 4) {
            tvDay.setText(item.getSecenes_status_name());
        } else {
            // With no title, the label is built from the adapter position. For example, position 2
            // shows "第3天".
            tvDay.setText(Kits.Empty.check(title) ? "第" + (helper.getAdapterPosition() + 1) + "天" : title);
        }
    }
}
