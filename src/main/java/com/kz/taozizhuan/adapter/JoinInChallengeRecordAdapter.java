/*
 * Binds one clock-in challenge record: its date, status name and amount, with the amount colored
 * by status.
 */
package com.kz.taozizhuan.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.clock.model.ClockInRewardLogsBean;

public class JoinInChallengeRecordAdapter extends BaseQuickAdapter<ClockInRewardLogsBean.RecordBean, BaseViewHolder> {
    public JoinInChallengeRecordAdapter() {
        super(R.layout.item_challenge_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockInRewardLogsBean.RecordBean item) {
        helper.setText(R.id.tv_date, item.getClock_in_date_at());
        helper.setText(R.id.tv_status, item.getStatus_name());
        TextView tv_amount = helper.getView(R.id.tv_amount);
        tv_amount.setText(item.getAmount());
        // Status 3 gets #ff6538 and every other status gets #666666. Both branches set a color, so
        // a recycled row never keeps the previous row's color.
        if (item.getStatus() == 3) {
            tv_amount.setTextColor(Color.parseColor("#ff6538"));
        } else {
            tv_amount.setTextColor(Color.parseColor("#666666"));
        }
    }
}
