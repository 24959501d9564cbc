/*
 * Shows the user's withdrawal records in three tabs: WeChat red packets, WeChat withdrawals and
 * Alipay withdrawals. The selected tab's index is stored as a string in type and sent to the
 * presenter, which returns rows through getWithDrawDetailsSuccess. The adapter receives both type
 * and the rows, so it can render them for the current tab.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.WithDrawRecordAdapter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.mine.model.WithDrawDetailBean;
import com.kz.taozizhuan.mine.presenter.WithDrawRecordPresenter;
import com.kz.taozizhuan.view.EmptyView;

import java.util.List;

/***
 * 提现记录界面
 */
public class WithDrawRecordActivity extends BaseActivity<WithDrawRecordPresenter> implements TabLayout.OnTabSelectedListener {

    private WithDrawRecordAdapter withDrawRecordAdapter;
    //微信红包，微信提现，支付宝提现
    private String[] titles = new String[]{"微信红包", "微信提现", "支付宝提现"};

    /**
     * Holds the selected tab's position as text, "0" to "2". It starts at "0" because the first
     * tab added is the selected one, and the initial load must match it.
     */
    private String type = "0";

    @Override
    public WithDrawRecordPresenter newP() {
        return new WithDrawRecordPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("提现记录");
        setRightButtonVisiable("联系客服");
        initView();
        getP().getWithDrawDetails(type);
    }

    private void initView() {
        TabLayout tabLayout = bindView(R.id.tablayout_record);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(titles[i]);
            tabLayout.addTab(newTab);
        }
        // The listener is attached after the tabs are added, so adding them fires no selection
        // callback; initData makes the first request itself.
        tabLayout.addOnTabSelectedListener(this);
        RecyclerView recyclerView = bindView(R.id.recycler_record);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerView);
        withDrawRecordAdapter = new WithDrawRecordAdapter();
        recyclerView.setAdapter(withDrawRecordAdapter);
        EmptyView.setEmptyView(this, withDrawRecordAdapter, "暂无数据");
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The right title button opens the customer service dialog.
        ShowDialogManager.getInstance().showCustomerServiceDialog(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw_record;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Turns the tab position into the request type, e.g. selecting the Alipay tab at position
        // 2 sends "2".
        type = Kits.Strings.append(tab.getPosition()).toString();
        getP().getWithDrawDetails(type);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void getWithDrawDetailsSuccess(List<WithDrawDetailBean> detailBeans) {
        // An empty result switches to the 暂无数据 placeholder set up in initView before the empty
        // rows are handed over.
        if (detailBeans.size() == 0) {
            EmptyView.showEmptyView(withDrawRecordAdapter);
        }
        // type is read when the response arrives, so the adapter gets whichever tab is selected at
        // that moment.
        withDrawRecordAdapter.setMineData(type, detailBeans);
    }


}
