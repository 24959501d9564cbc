/*
 * Base for fragments that also implement DefineView, with a helper that shows a string resource as
 * the title in a separate TextView.
 */
package com.ixdanex.vest_bag.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixdanex.vest_bag.common.DefineView;

/**
 * 马甲包 Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements DefineView {

    /**
     * 标题栏：去除 Toolbar 默认标题，标题显示在 titleId 的 TextView 上
     */
    protected void initToolbar(View root, @IdRes int toolbarId, @IdRes int titleId, @StringRes int titleRes) {
        Toolbar toolbar = root.findViewById(toolbarId);
        // Clearing the Toolbar's own title stops it drawing beside the TextView; both ids must
        // exist under root, or findViewById returns null and the next call throws.
        toolbar.setTitle("");
        TextView tvTitle = root.findViewById(titleId);
        tvTitle.setText(titleRes);
    }
}
