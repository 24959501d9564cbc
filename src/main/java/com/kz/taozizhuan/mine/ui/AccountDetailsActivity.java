/*
 * Lists the user's account records. initData sets up a linear list, its adapter and an empty-state
 * view, then asks the presenter for the records. getAccountDetailsSuccess takes a list and hands
 * it to the adapter. The right title button opens the customer service dialog.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.AccountDetailAdapter;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.mine.model.AccountDetailBean;
import com.kz.taozizhuan.mine.presenter.AccountDetailPresenter;
import com.kz.taozizhuan.view.EmptyView;

import java.util.List;

/**
 * Description :点来点去账户明细页面
 */
public class AccountDetailsActivity extends BaseActivity<AccountDetailPresenter> {

    private AccountDetailAdapter accountDetailAdapter;

    @Override
    public AccountDetailPresenter newP() {
        return new AccountDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("账户明细");
        setRightButtonVisiable("联系客服");
        RecyclerView recyclerView = bindView(R.id.recycler_account_details);
        RecyclerManager.getInstance().setLinearLayoutManager(this,recyclerView);
        accountDetailAdapter = new AccountDetailAdapter();
        recyclerView.setAdapter(accountDetailAdapter);
        // The empty view is attached before the request starts, so it is ready when an empty
        // result arrives.
        EmptyView.setEmptyView(this,accountDetailAdapter,"暂无数据");
        getP().getAccountDetails();
    }

    public void getAccountDetailsSuccess(List<AccountDetailBean> detailBeans) {
        // The list must not be null, since size() is read on it; an empty list switches the
        // adapter to its empty-state view.
        if (detailBeans.size() == 0){
            EmptyView.showEmptyView(accountDetailAdapter);
        }
        // Runs for empty lists too, so any rows from an earlier load are replaced.
        accountDetailAdapter.setNewData(detailBeans);
    }

    @Override
    public void rightClick() {
        super.rightClick();
        ShowDialogManager.getInstance().showCustomerServiceDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }
}
