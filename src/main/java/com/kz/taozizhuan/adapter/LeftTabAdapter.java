/*
 * Binds each category entry of a left-side tab list to a row, showing its title and driving the
 * selected look from the entry's isSelect flag.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;

public class LeftTabAdapter extends BaseQuickAdapter<MakeMoneyTypeBean, BaseViewHolder> {

    public LeftTabAdapter() {
        super(R.layout.item_left_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeMoneyTypeBean item) {
        helper.setText(R.id.tv_tab_name, item.getTitle());
        TextView tvTab = helper.getView(R.id.tv_tab_name);
        ConstraintLayout clParent = helper.getView(R.id.cl_parent);
        // Selected state is set on both the text and its container, so state-based styling on
        // either follows isSelect; setGone then shows view_select only while selected.
        tvTab.setSelected(item.isSelect);
        clParent.setSelected(item.isSelect);
        helper.setGone(R.id.view_select,item.isSelect);
    }
}
