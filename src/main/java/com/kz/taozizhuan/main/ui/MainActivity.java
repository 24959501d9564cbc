/*
 * Hosts the five bottom-tab pages in a pager and keeps the tab bar, the pager and the position
 * field in step. initData binds the tab views and texts in the same order as the fragments, so
 * index i means the same tab in tabIds, tabTextIds, tabViews, tabTexts and pageViews. Every tab
 * change goes through setTabSelect, which checks the range: a tab click, a new intent and a
 * HomeTabSelectEvent all use it. A second back press within two seconds finishes the activity.
 */
package com.kz.taozizhuan.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.NoAnimStaticViewPager;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.TzzApplication;
import com.kz.taozizhuan.envelope.ui.RedPackageFragment;
import com.kz.taozizhuan.event.HomeTabSelectEvent;
import com.kz.taozizhuan.home.ui.HomeFragment;
import com.kz.taozizhuan.invite.ui.InviteMoneyFragment;
import com.kz.taozizhuan.main.presenter.MainPresenter;
import com.kz.taozizhuan.mine.ui.MineFragment;
import com.kz.taozizhuan.processing.ui.ProcessFragment;
import com.kz.taozizhuan.umeng.EventId;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部5个tab 0首页 1进行中 2红包 3邀请 4我的
 */
@Route(path = "/app/main/view")
public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener {

    /**
     * 启动或再次打开时要选中的tab
     */
    @Autowired
    int position;

    private NoAnimStaticViewPager mainViewPager;
    private final int[] tabIds = {R.id.ll_main_home, R.id.ll_main_process, R.id.ll_main_red_package, R.id.ll_main_invite, R.id.ll_main_mine};
    private final int[] tabTextIds = {R.id.tv_main_home, R.id.tv_main_process, R.id.tv_main_red_package, R.id.tv_main_invite, R.id.tv_main_mine};
    private final List<View> tabViews = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    private final List<Fragment> pageViews = new ArrayList<>();
    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter newP() {
        return new MainPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 各tab页自己处理状态栏高度
        setBarViewGone();
        // The lists fill in array order. Reordering tabs means changing both id arrays and the
        // fragment order in pageViews together.
        for (int i = 0; i < tabIds.length; i++) {
            tabViews.add(bindView(tabIds[i], this));
            tabTexts.add(bindView(tabTextIds[i]));
        }
        mainViewPager = bindView(R.id.main_viewpager);
        pageViews.add(HomeFragment.newInstance());
        pageViews.add(ProcessFragment.newInstance());
        pageViews.add(RedPackageFragment.newInstance());
        pageViews.add(InviteMoneyFragment.newInstance());
        pageViews.add(MineFragment.newInstance());
        // 只有当前页resume，LazyFragment在resume时才加载数据
        mainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pageViews.get(position);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }
        });
        // A limit of 5 keeps all pages alive, so switching tabs does not recreate their fragments.
        mainViewPager.setOffscreenPageLimit(pageViews.size());
        // position is 0 unless the route passed one. An out-of-range value leaves the pager and
        // tab state untouched.
        setTabSelect(position);
        TzzApplication.umengOnEvent(EventId.EVENT_2, EventId.INFO_2);
        getP().visitHomePageLogs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 先替换intent再注入，没有position时保持当前tab
        setIntent(intent);
        // Injection reads position from the new intent, with the current value as the default. For
        // example, an activity showing tab 2 that is reopened without an extra stays on tab 2.
        ARouter.getInstance().inject(this);
        setTabSelect(position);
    }

    /**
     * 超出范围的index不处理
     */
    private void setTabSelect(int index) {
        // For example, -1 or 5 is ignored and the current tab stays as it is.
        if (index < 0 || index >= pageViews.size()) {
            return;
        }
        // Storing the index lets a later intent without a position keep this tab.
        position = index;
        // Passing false switches pages without a scroll animation.
        mainViewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            tabTexts.get(i).setTextColor(Color.parseColor(i == index ? "#FF6538" : "#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than the five tabs match nothing and change nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                setTabSelect(i);
            }
        }
    }

    /**
     * 首页子tab由HomeFragment切换，这里切回首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeTabSelectEvent event) {
        setTabSelect(0);
    }

    /**
     * 2秒内按两次返回退出
     */
    @Override
    public void onBackPressed() {
        // Example: presses at 10,000 ms and 11,500 ms finish the activity. Presses at 10,000 ms
        // and 12,500 ms show the hint again and restart the two-second window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
