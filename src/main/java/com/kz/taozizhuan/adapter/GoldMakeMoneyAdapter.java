/*
 * Binds one gold-earning task row: its title, a "+amount" reward, and a TimeButton whose text and
 * background follow the task's button status. Status 2 runs a countdown to the task's end time.
 * When the countdown finishes, the item itself moves to status 3, so the next bind shows the claim
 * state.
 */
package com.kz.taozizhuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.kit.Kits;
import com.kz.base.view.TimeButton;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.model.GoldDetailBean;

public class GoldMakeMoneyAdapter extends BaseQuickAdapter<GoldDetailBean.RecordBean, BaseViewHolder> {
    public GoldMakeMoneyAdapter() {
        super(R.layout.item_gold_make_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldDetailBean.RecordBean item) {
        TimeButton timeButton = helper.getView(R.id.time_button);
        helper.setText(R.id.tv_watch_progress, item.getTitle());
        helper.setText(R.id.tv_watch_add, Kits.Strings.append("+").append(item.getAmount()));
//        获取按钮状态1去完成2开启3领取4已完成
        switch (item.getBt_status()) {
            case 1:
                timeButton.setText("去完成");
                timeButton.setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
            case 2:
                // end_time is in seconds, and multiplying by 1000L turns it into milliseconds in
                // long arithmetic. For example, an end_time 90 seconds after now gives a
                // timeInterval of 90000.
                long timeInterval = item.getEnd_time() * 1000L - System.currentTimeMillis();
                // The status is switched to 3 only when the countdown ends. Until then every bind
                // of this item restarts the countdown from end_time.
                timeButton.setTimeButtonListener(() -> item.setBt_status(3));
                timeButton.start(timeInterval, "直接领取");
                timeButton.setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
            case 3:
                timeButton.setText("直接领取");
                timeButton.setBackgroundResource(R.drawable.bg_ff6538_coner13);
                break;
            case 4:
                timeButton.setText("已完成");
                timeButton.setBackgroundResource(R.drawable.bg_ebebeb_coner13);
                break;
        }
    }
}
