/*
 * Gold coin exchange screen that reloads the cash balance, coin balance and exchange records on
 * every onResume and caches the result in goldLogsBean. The exchange button needs that data and a
 * balance of at least 1000 coins. It then confirms the cash value, computed as coins divided by
 * 10000 and truncated to one decimal, before calling exchangeForCash on the presenter. A
 * successful exchange toasts the amount, loads a reward ad and reloads the records.
 */
package com.kz.taozizhuan.gold.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.GoldExchangeAdapter;
import com.kz.taozizhuan.gold.model.GoldLogsBean;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.presenter.GoldExchangePresenter;
import com.kz.taozizhuan.listenerImp.PromptDialogListenerImp;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;
import com.kz.taozizhuan.view.EmptyView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 金币兑换
 */
public class GoldExchangeActivity extends BaseActivity<GoldExchangePresenter> implements View.OnClickListener {
    private RecyclerView recyclerGold;
    private GoldExchangeAdapter goldExchangeAdapter;
    /**
     * Last loaded balance and records; while null, the exchange button does nothing.
     */
    private GoldLogsBean goldLogsBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_exchange;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initRecycler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().getGoldLogs();
    }

    private void initView() {
        setBarViewGone();
        RelativeLayout rlTitleBar = bindView(R.id.rl_title_bar);
        recyclerGold = bindView(R.id.recycler_gold);

        Kits.TitleBar.setTitleBarMarginTop(this, rlTitleBar);

        bindView(R.id.iv_white_back, this);
        bindView(R.id.tv_exchange, this);
    }

    private void initRecycler() {
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerGold);
        EmptyView.setEmptyView(this, goldExchangeAdapter = new GoldExchangeAdapter(), "暂无数据");
        recyclerGold.setAdapter(goldExchangeAdapter);

    }

    @Override
    public GoldExchangePresenter newP() {
        return new GoldExchangePresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_white_back) {
            finish();
        } else if (i == R.id.tv_exchange) {
            if (goldLogsBean == null) return;
            // credit_balance arrives as a string and is parsed to a whole number of coins.
            long goldBalance = Long.parseLong(goldLogsBean.getCredit_balance());
            // Below 1000 only a toast is shown, e.g. 999 coins never opens the dialog.
            if (goldBalance < 1000) {
                ToastUtils.show("金币余额不足1000,去赚取金币吧");
                return;
            }
            PromptDialog promptDialog = new PromptDialog.Builder()
                    .setTitle("金币兑换")
                    .setContent(Kits.Strings.append("您可兑换").append(getValue(goldBalance)).append("元,确定兑换吗?").toString())
                    .setConfirm("确定")
                    .build(this);
            promptDialog.setDialogOnClickListener(new PromptDialogListenerImp() {
                @Override
                public void confirm(PromptDialog dialog) {
                    // The exchange request is sent only after the user confirms; cancelling does
                    // nothing.
                    getP().exchangeForCash();
                }
            });

            if (!isFinishing()) {
                promptDialog.show();
            }

        }
    }

    /**
     * Example: 12345 coins gives 1.2345, which truncates to "1.2" at scale 1 with ROUND_DOWN, and
     * 1000 coins gives "0.1".
     */
    public String getValue(long goldBalance) {
        return new BigDecimal(goldBalance).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toString();
    }

    public void getGoldLogsSuccess(GoldLogsBean bean) {
        // Stored before the null check, so a null result clears the cached data and disables
        // exchange until the next load.
        goldLogsBean = bean;
        if (bean != null) {
            bindText(R.id.tv_account_balance, Kits.Strings.formatDouble(bean.getBalance()));//账户余额
            bindText(R.id.tv_gold_balance, bean.getCredit_balance());

            List<GoldLogsBean.RecordBean> list = bean.getRecord();
            // An empty record list switches the adapter to its empty view before the list is set.
            if (list.size() == 0) {
                EmptyView.showEmptyView(goldExchangeAdapter);
            }
            goldExchangeAdapter.setNewData(list);
        }
    }

    public void exchangeForCashSuccess(GoldRewardBean bean) {

        if (bean != null) {
            ToastUtils.show(Kits.Strings.append("恭喜兑换成功,获取余额").append(bean.getAmount()));
            // After success a reward ad is loaded and the logs are reloaded so both balances
            // reflect the exchange.
            loadAd();
            getP().getGoldLogs();
        }

    }


    private void loadAd() {
        MineTTAdManager.loadAd(this, "945880001", new TTAdListenerImp() {
            @Override
            public void onRewardVerify() {
                // Only a verified reward is logged, with "5"; other ad events fall to
                // TTAdListenerImp's defaults.
                NewTaskManager.getInstance().getWatchVideoLogs("5");
            }
        });

    }

}
