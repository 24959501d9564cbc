/*
 * Renders one day cell of a horizontal reward strip for a CPR task. A claimable cell (status 3) is
 * drawn selected: the selected state is set on its three views, its text is larger and the cell is
 * taller. Missed or claimed days show the status name; other days show the title or a day number.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;

public class HorizontalCprDaysAdapter extends BaseQuickAdapter<CprTaskDetailBean.SecenesListBean, BaseViewHolder> {
    public HorizontalCprDaysAdapter() {
        super(R.layout.item_horizontal_days);
    }

    @Override
    protected void convert(BaseViewHolder helper, CprTaskDetailBean.SecenesListBean item) {
        TextView tvRewordAmount = helper.getView(R.id.tv_reword_amount);
        ConstraintLayout clParent = helper.getView(R.id.cl_parent);
        TextView tvDay = helper.getView(R.id.tv_day);
//        领取状态1未领取2以错过3可领取4已领取
        boolean selected = item.getSecenes_status() == 3;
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
        if (item.getSecenes_status() == 2 || item.getSecenes_status() == 4) {
            tvDay.setText(item.getSecenes_status_name());
        } else {
            // With no title, the label is built from the adapter position. For example, position 0
            // shows "第1天" and position 4 shows "第5天".
            tvDay.setText(Kits.Empty.check(title) ? "第" + (helper.getAdapterPosition() + 1) + "天" : title);
        }
    }
}
