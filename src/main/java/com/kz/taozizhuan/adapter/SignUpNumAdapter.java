/*
 * Shows one avatar per string in item_sign_up_num rows, loading each string as an image source
 * through GlideManager with a placeholder.
 */
package com.kz.taozizhuan.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;

public class SignUpNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SignUpNumAdapter() {
        super(R.layout.item_sign_up_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideManager.withPlaceholder(helper.itemView.getContext(),item,helper.getView(R.id.iv_headview));
    }
}
