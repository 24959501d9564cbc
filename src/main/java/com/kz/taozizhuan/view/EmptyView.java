/*
 * Gives a BaseQuickAdapter an empty view that carries a reminder text and starts hidden.
 * showEmptyView later makes it visible, so setEmptyView has to be called first on the same
 * adapter.
 */
package com.kz.taozizhuan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kz.taozizhuan.R;

public class EmptyView {
    public static <T extends BaseQuickAdapter> void setEmptyView(Context context, T adapter, String remind) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_common_match, null);
        TextView tvRemind = emptyView.findViewById(R.id.tv_remind);
        tvRemind.setText(remind);
        adapter.setEmptyView(emptyView);
        // Hidden right away, so the reminder shows only after showEmptyView is called.
        adapter.getEmptyView().setVisibility(View.GONE);
    }

    public static <T extends BaseQuickAdapter> void showEmptyView(T adapter) {
        adapter.getEmptyView().setVisibility(View.VISIBLE);
    }
}
