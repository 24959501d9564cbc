/*
 * Shows a three-column grid of app tasks split into tabs by task type. initData asks the presenter
 * for the types, and requestAppTypeSuccess rebuilds the tabs, tagging each with its integer id.
 * TabLayout selects the first tab added to an empty layout, so onTabSelected then stores typeId
 * and requests that type's list, which requestAppListByTypeSuccess puts into the adapter. A click
 * on an item either opens its detail page or, when another exclusive task is already stored,
 * offers to give that task up first.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.AppMakeMoneyAdapter;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.dialog.TryPlayingDialog;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.home.model.AppListByTypeBean;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;
import com.kz.taozizhuan.home.presenter.AppMakeMoneyPresenter;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.RepelManager;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.kz.taozizhuan.utils.tryplay.UseTimeManager;
import com.kz.taozizhuan.view.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppMakeMoneyFragment extends BaseFragment<AppMakeMoneyPresenter> implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener {

    private TabLayout tabLayout;
    private RecyclerView recyclerAppMakeMoney;
    private AppMakeMoneyAdapter appMakeMoneyAdapter;

    /**
     * Id of the selected type, shared by onTabSelected and getAppDataByType; it stays 0 until a
     * tab has been selected.
     */
    private int typeId = 0;

    public static AppMakeMoneyFragment newInstance() {
        return new AppMakeMoneyFragment();
    }

    @Override
    public void loadDataShow() {
        getAppDataByType();
    }

    @Override
    public void initData(Bundle bundle) {
        tabLayout = bindView(R.id.app_make_tab);
        recyclerAppMakeMoney = bindView(R.id.recycler_app_make_money);
        initTab();
        initRecycler();
        getP().requestAppType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_make_money;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initRecycler() {
        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 3, recyclerAppMakeMoney);
        appMakeMoneyAdapter = new AppMakeMoneyAdapter();
        recyclerAppMakeMoney.setAdapter(appMakeMoneyAdapter);
        appMakeMoneyAdapter.setOnItemClickListener(this);
        // Registers the view the adapter shows when its data is empty; requestAppListByTypeSuccess
        // turns it on for an empty list.
        EmptyView.setEmptyView(mActivity, appMakeMoneyAdapter, "这类任务已经做完了,看下其他的吧~");
    }

    private void initTab() {
        // The first child of a TabLayout is the strip that holds the tab views, so dividers set on
        // it appear between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mActivity, R.drawable.layout_tab_divider_vertical_eeeded));
        tabLayout.addOnTabSelectedListener(this);
    }

    private void getAppDataByType() {
        // With no tabs the types are fetched again, and adding the first tab triggers the list
        // request through onTabSelected.
        if (tabLayout.getTabCount() > 0) {
            getP().requestAppListByType(typeId);
        } else {
            getP().requestAppType(1);
        }
    }

    @Override
    public AppMakeMoneyPresenter newP() {
        return new AppMakeMoneyPresenter();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each tab built in requestAppTypeSuccess carries an Integer tag, so this unboxing holds
        // for them.
        typeId = (int) tab.getTag();
        getP().requestAppListByType(typeId);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        AppListByTypeBean appListByTypeBean = (AppListByTypeBean) baseQuickAdapter.getItem(position);
        final int task_id = appListByTypeBean.getId();
        final CpaDetailBean.AdplansBean cpaRepelBean = RepelManager.getRepelBean();
        // A conflict needs all three: the item is marked 1, a task is stored, and that task's id
        // differs. Clicking the stored task itself opens its detail directly.
        if (appListByTypeBean.getIs_repel() == 1 && cpaRepelBean != null && cpaRepelBean.getId() != task_id) {
            TryPlayingDialog tryPlayingDialog = new TryPlayingDialog(mActivity, cpaRepelBean, "有任务正在进行中");
            tryPlayingDialog.setDialogOnClickListener(new TryPlayingDialog.DialogOnClickListener() {
                @Override
                public void give_up(String reason) {
                    // The clicked task_id is passed along so giveUpTaskSuccess can open it once
                    // the stored task is dropped.
                    getP().giveUpTask(cpaRepelBean.getId(), reason, cpaRepelBean.getPackage_name(), task_id);
                }

                @Override
                public void continue_make() {

                }
            });
            if (!mActivity.isFinishing()) {
                tryPlayingDialog.show();
            }
        } else {
            ARouterManager.getInstance().jumpCpaTaskDetail(task_id);
        }
    }

    public void requestAppTypeSuccess(List<MakeMoneyTypeBean> dataBean) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < dataBean.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(dataBean.get(i).getTitle());
            // Integer.parseInt throws NumberFormatException if an id is not a decimal integer.
            tab.setTag(Integer.parseInt(dataBean.get(i).getId()));
            tabLayout.addTab(tab);
        }
    }

    public void requestAppListByTypeSuccess(List<AppListByTypeBean> appListByTypeBeanList) {
        // A null list is ignored and the grid keeps its previous data.
        if (appListByTypeBeanList != null) {
            if (appListByTypeBeanList.size() == 0) {
                EmptyView.showEmptyView(appMakeMoneyAdapter);
            }
            appMakeMoneyAdapter.setNewData(appListByTypeBeanList);
        }
    }

    public void giveUpTaskSuccess(String packageName, int task_id) {
        // Clear the use-time tag only when there is a package name to clear.
        if (!Kits.Empty.check(packageName)) {
            UseTimeManager.getInstance().clearUseTimeTag(mActivity, packageName);
        }
        // Clears the stored exclusive task, so a later click on an exclusive item no longer raises
        // the conflict dialog.
        RepelManager.clearRepelData(1);
        ToastUtils.show("放弃任务成功");
        ARouterManager.getInstance().jumpCpaTaskDetail(task_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent message) {
        // Refresh events are ignored while isShow is false.
        if (isShow) {
            getAppDataByType();
        }
    }
}
