/*
 * Hosts the task-progress screen: a tab bar over a pager that holds the app, game and reward task
 * fragments, plus a pull-to-refresh container and a draggable floating button. Pulling to refresh
 * posts a ProcessRefreshEvent whose tag (0, 1 or 2) names the current page's type, so only that
 * child reloads. The floating button opens a TaskRemindDialog, and a CheckNewTaskEvent binds it
 * again from SPVaulesManager. initData must run before onRefresh, because the refresh listener and
 * the pager adapter are both set up there.
 */
package com.kz.taozizhuan.processing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.kz.base.mvp.LazyFragment;
import com.kz.base.view.NoAnimStaticViewPager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.ProcessTabPagerAdapter;
import com.kz.taozizhuan.dialog.TaskRemindDialog;
import com.kz.taozizhuan.event.CheckNewTaskEvent;
import com.kz.taozizhuan.event.ProcessRefreshEvent;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.processing.presenter.ProcessPresenter;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessFragment extends LazyFragment<ProcessPresenter> implements OnRefreshListener, View.OnClickListener {
    private ProcessTabPagerAdapter processTabPagerAdapter;
    private NoAnimStaticViewPager processViewpager;
    private TabLayout tabLayout;
    private FloatingView floatingView;
    /**
     * Tab titles are matched by index to pageViews, and both go to ProcessTabPagerAdapter, so
     * their order and length must agree.
     */
    private String[] tabs = new String[]{"应用", "游戏", "悬赏"};
    /**
     * Filled in initTabViewPager and emptied in onDestroy.
     */
    private ArrayList<Fragment> pageViews = new ArrayList<Fragment>();

    public static ProcessFragment newInstance() {

        return new ProcessFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_process;
    }

    @Override
    public ProcessPresenter newP() {
        return new ProcessPresenter();
    }

    @Override
    public void loadDataLazy() {
        // Binds the new-user view again with the flag from SPVaulesManager on every lazy load.
        bindView(R.id.iv_new_people, SPVaulesManager.getInstance().getCanDoNewTask());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initTabViewPager();
    }

    private void initView() {
        processViewpager = bindView(R.id.process_viewpager);
        floatingView = bindView(R.id.floatingView, this);
        tabLayout = bindView(R.id.process_tab);
        SmartRefreshLayout smartRefreshLayout = bindView(R.id.smart_refresh);
        ImageView ivTitle = bindView(R.id.iv_bg_title);
        setFragmentTitleHeight(ivTitle);
        // Only pull-down refresh is enabled, because the pages have no load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        //允许拖动及贴边操作
        FloatConfig floatConfig = new FloatConfig();
        floatConfig.setSidePattern(SidePattern.RIGHT);
        floatConfig.setDragEnable(true);
        floatingView.setFloatConfig(floatConfig);
    }

    private void initTabViewPager() {
        pageViews.add(AppProcessTaskFragment.newInstance());
        pageViews.add(GameProcessTaskFragment.newInstance());
        pageViews.add(RewordProcessTaskFragment.newInstance());
        FragmentManager fm = getChildFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state. The offscreen limit of 3 keeps the views of all three pages alive while switching
        // tabs.
        processTabPagerAdapter = new ProcessTabPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pageViews, tabs, mActivity);
        processViewpager.setOffscreenPageLimit(3);
        processViewpager.setAdapter(processTabPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the custom tab views can only be
        // set after this call.
        tabLayout.setupWithViewPager(processViewpager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(processTabPagerAdapter.getTabView(i));
            }
        }
        processViewpager.setCurrentItem(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ProcessRefreshEvent processRefreshEvent = new ProcessRefreshEvent();
        // The tag is picked from the page's class: app 0, game 1, reward 2. The app and game pages
        // reload only on their own tag.
        if (processTabPagerAdapter.getCurrentFragment() instanceof AppProcessTaskFragment) {
            processRefreshEvent.setTag(0);
        } else if (processTabPagerAdapter.getCurrentFragment() instanceof GameProcessTaskFragment) {
            processRefreshEvent.setTag(1);
        } else if (processTabPagerAdapter.getCurrentFragment() instanceof RewordProcessTaskFragment) {
            processRefreshEvent.setTag(2);
        }
        EventBus.getDefault().post(processRefreshEvent);
        // The refresh ends right after posting, not when the children's requests complete.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.floatingView) {
            TaskRemindDialog taskRemindDialog = new TaskRemindDialog(mActivity);
            if (!mActivity.isFinishing()) {
                taskRemindDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckNewTaskEvent event) {
        // Binds the floating view again with the current flag from SPVaulesManager whenever a
        // new-task check is announced.
        bindView(R.id.floatingView, SPVaulesManager.getInstance().getCanDoNewTask());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing drops this fragment's references to its child pages. A later initTabViewPager
        // on the same instance then starts from an empty list instead of appending three more.
        pageViews.clear();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
