/*
 * Hosts two tabs, the apprentice totals and the reward totals, in a ViewPager linked to a
 * TabLayout. initData shows the title bar, binds the views, and then builds the pager. The adapter
 * receives both the fragment list and the title array. pageViews is cleared when the activity is
 * destroyed.
 */
package com.kz.taozizhuan.invite.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.InviteFriendDetailTabPagerAdapter;
import com.kz.taozizhuan.invite.presenter.InviteFriendDetailPresenter;

import java.util.ArrayList;

public class InviteFriendDetailActivity extends BaseActivity<InviteFriendDetailPresenter> {

    /**
     * Titles are matched to pageViews by index, so the first title belongs to
     * TotalApprennticeFragment and the second to TotalRewardFragment.
     */
    private String[] tabs = {"总收徒", "总奖励"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> pageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend_detail;
    }

    @Override
    public InviteFriendDetailPresenter newP() {
        return new InviteFriendDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("邀请好友明细");
        initView();
        initTabViewPager();
    }

    private void initView() {
        tabLayout = bindView(R.id.invite_friend_detail_tab);
        viewPager = bindView(R.id.invite_friend_detail_viewpager);
    }

    private void initTabViewPager() {
        pageViews.add(TotalApprennticeFragment.newInstance());
        pageViews.add(TotalRewardFragment.newInstance());
        FragmentManager childFm = getSupportFragmentManager();
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so the other lazy
        // fragment does not start as if it were on screen.
        InviteFriendDetailTabPagerAdapter pagerAdapter = new InviteFriendDetailTabPagerAdapter(childFm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pageViews, tabs, mActivity);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs from the adapter, so this loop must follow it. Each
        // tab then gets the adapter's custom view for its index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null)
                tabAt.setCustomView(pagerAdapter.getTabView(i));
        }

        // Always opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageViews.clear();
    }



}
