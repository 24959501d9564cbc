/*
 * Binds one gold-coin log record: its date, type name, amount text, and an icon chosen by the
 * record's type.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.GoldLogsBean;

public class GoldExchangeAdapter extends BaseQuickAdapter<GoldLogsBean.RecordBean, BaseViewHolder> {
    public GoldExchangeAdapter() {
        super(R.layout.item_gold_exchange);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldLogsBean.RecordBean item) {
        helper.setText(R.id.tv_date, item.getCreated_at());
        helper.setText(R.id.tv_type_name, item.getType_name());
        helper.setText(R.id.tv_amount_name, item.getAmount_name());
        // Types -1, 1, 2 and 3 map to bundled drawables, while type 4 loads the record's own icon
        // URL with a placeholder. Any other type sets no image, so a recycled row keeps whatever
        // icon its previous item left in iv_video.
        switch (item.getType()) {
            case -1:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_walk_statistical_gold, helper.getView(R.id.iv_video));
                break;
            case 1:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_video, helper.getView(R.id.iv_video));
                break;
            case 2:
            case 3:
                GlideManager.with(helper.itemView.getContext(), R.drawable.icon_walk_statistical_step, helper.getView(R.id.iv_video));
                break;
            case 4:
                GlideManager.withPlaceholder(helper.itemView.getContext(), item.getIcon(), helper.getView(R.id.iv_video));
                break;
        }
    }
}
