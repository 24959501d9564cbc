/*
 * Lists withdrawal records with a coloured state label, amount, date, name and an icon for the
 * payout channel. The channel is not stored per record: one type string is set with setMineData
 * together with the data, so every row shows the same channel icon.
 */
package com.kz.taozizhuan.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.model.WithDrawDetailBean;

import java.util.List;

public class WithDrawRecordAdapter extends BaseQuickAdapter<WithDrawDetailBean, BaseViewHolder> {

    /**
     * Channel code for the whole list, compared as a string in convert; it has to be set through
     * setMineData before rows bind.
     */
    private String type;
    public WithDrawRecordAdapter() {
        super(R.layout.item_with_draw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawDetailBean item) {
        //1，待审核，2提现成功，3 提现失败，4 处理中
        switch (item.getState()){
            case 1:
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_70B913));
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setText("审核中");
                break;
            case 2:
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_333333));
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setText("提现成功");
                break;
            case 3:
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff6538));
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setText("提现失败,请联系客服");
                break;
            case 4:
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_ff6538));
                ((TextView)helper.getView(R.id.tv_withdraw_state)).setText("处理中");
                break;
        }
        // Built as "+", money, "元", e.g. money 10 gives "+10元".
        helper.setText(R.id.tv_money, Kits.Strings.append("+").append(item.getMoney()).append("元"));
        helper.setText(R.id.tv_withdraw_date,item.getCreated_at());
        helper.setText(R.id.tv_name,item.getName());

        //0 红包，1 微信，2 支付宝
        switch (type){
            case "0"://红包
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_clock_in_red_package,helper.getView(R.id.iv_withdraw_way));
                break;
            case "1"://微信
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_wx_pay,helper.getView(R.id.iv_withdraw_way));
                break;
            case "2"://支付宝
                GlideManager.with(helper.itemView.getContext(),R.drawable.icon_ali_pay,helper.getView(R.id.iv_withdraw_way));
                break;
        }
    }

    /**
     * Stores the channel before setNewData so the rows bound by that refresh already see it.
     */
    public void setMineData(String type,List<WithDrawDetailBean> list) {
        this.type = type;
        setNewData(list);
    }
}
