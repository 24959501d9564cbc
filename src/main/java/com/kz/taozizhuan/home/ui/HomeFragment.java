/*
 * Runs the home screen: a TabLayout of five custom tabs, each showing its own child fragment in
 * fl_container, plus a countdown circle for a lucky-bag reward earned by watching short videos in
 * the fifth tab. initData binds views and listeners, loadDataLazyOnce builds the tabs, registers
 * the player callback and shows the first child, and loadDataLazy asks the presenter for video
 * details. Player events pause or resume the TimerCircle, which reports seconds through timeChange
 * into currentTime, and that value is saved to SPVaulesManager at pauses. When the timer finishes
 * or the bag is tapped, OpenLuckBagDialog opens; its canReceive claims luckPackageId through the
 * presenter, and receiveVideoRewardsSuccess resets the countdown and reloads details.
 */
package com.kz.taozizhuan.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.LazyFragment;
import com.kz.base.view.TimerCircle;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.OpenLuckBagDialog;
import com.kz.taozizhuan.event.HomeTabSelectEvent;
import com.kz.taozizhuan.home.model.HomeTopTabBean;
import com.kz.taozizhuan.home.model.ReceiveVideoRewardsBean;
import com.kz.taozizhuan.home.model.VideoDetailBean;
import com.kz.taozizhuan.home.presenter.HomePresenter;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.YLVideoManager;
import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.yilan.sdk.ui.configs.LittleVideoConfig;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends LazyFragment<HomePresenter> implements TabLayout.OnTabSelectedListener, View.OnClickListener, TimerCircle.onTimerListener,OpenLuckBagDialog.CanReceiveListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private TabLayout tabLayout;
    /**
     * Child fragment cache: each child is added on its first selection and later only shown or
     * hidden, so its state survives tab switches.
     */
    AppMakeMoneyFragment appMakeMoneyFragment;
    ClickMakeMoneyFragment clickMakeMoneyFragment;
    GameMakeMoneyFragment gameMakeMoneyFragment;
    RewordMakeMoneyFragment rewordMakeMoneyFragment;
    YLLittleVideoFragment ylLittleVideoFragment;
    private TimerCircle timerCircle;

    /**
     * Tab descriptors in tab order; an index here equals the tab position and the case number in
     * refreshCurrentSelection.
     */
    private List<HomeTopTabBean> topTabBeanList;
    private OpenLuckBagDialog openLuckBagDialog;
    /**
     * Cleared in onPause and set again in onResume, so player callbacks cannot restart the timer
     * while this fragment is paused.
     */
    private boolean isCountTheTime = true;
    /**
     * Last seconds value reported by the timer; it is saved to SPVaulesManager and passed to the
     * dialog.
     */
    private int currentTime;



    public HomeFragment() {
        topTabBeanList = new ArrayList<>();
    }

    /**
     * Runs once: the tabs must exist before onClick or onMessageEvent look them up, and the player
     * callback must be registered before videos play in the fifth tab.
     */
    @Override
    public void loadDataLazyOnce() {
        initTabViewPager();
        initPlayCallBack();
        refreshCurrentSelection(0);
    }


    @Override
    public void loadDataLazy() {
        // The false flag goes to the same request that receiveVideoRewardsSuccess sends with true
        // after a claim.
        getP().getVideoDetails(false);
    }


    @Override
    public void initData(Bundle bundle) {
        initView();
    }

    /**
     * Delivered on the main thread, so the tab can be selected directly; a position outside 0 to 4
     * gives a null tab and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeTabSelectEvent event) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(event.getPosition());
        if (null != tabAt) {
            tabAt.select();
        }
    }

    /**
     * The four shortcut views route to onClick, which selects tabs 0 to 3, and the bag view opens
     * the dialog.
     */
    private void initView() {
        tabLayout = bindView(R.id.home_tab);
        timerCircle = bindView(R.id.timer_circle);
        View view = bindView(R.id.bar_view);
        setStatusBarHeight(view);
        Kits.TitleBar.setRelativeTitleBarMarginTop(mActivity,bindView(R.id.ll_title_bar));
        tabLayout.addOnTabSelectedListener(this);
        bindView(R.id.ll_click_money, this);
        bindView(R.id.ll_app_money, this);
        bindView(R.id.ll_game_money, this);
        bindView(R.id.ll_reward_money, this);
        bindView(R.id.rl_luck_bag,this);
        timerCircle.setTimerListenter(this);

    }


    /**
     * TabLayout's first child is its tab strip, so dividers go between tabs with 66 px padding (22
     * * 3). Each tab's tag is its title, which lets onTabSelected recognise the video tab by text
     * rather than by position.
     */
    private void initTabViewPager() {
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(22 * 3);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mActivity, R.drawable.layout_tab_divider_vertical));
        topTabBeanList.add(new HomeTopTabBean("点我赚", "开始赚钱"));
        topTabBeanList.add(new HomeTopTabBean("应用赚", "新手推荐"));
        topTabBeanList.add(new HomeTopTabBean("游戏赚", "高奖励"));
        topTabBeanList.add(new HomeTopTabBean("悬赏赚", "简单"));
        topTabBeanList.add(new HomeTopTabBean("拆福袋", "刷视频"));
        for (int i = 0; i < topTabBeanList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getTabView(i));
            tab.setTag(topTabBeanList.get(i).title);
            tabLayout.addTab(tab);
        }
    }

    /**
     * Builds one tab view from the descriptor at currentPosition, which must be a valid index into
     * topTabBeanList.
     */
    public View getTabView(int currentPosition) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_click_money, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText(topTabBeanList.get(currentPosition).title);
        content.setText(topTabBeanList.get(currentPosition).content);
        return view;
    }


    @Override
    public HomePresenter newP() {
        return new HomePresenter();
    }

    /**
     * Hides every child, then shows the cached fragment for the position or creates it, adding it
     * to fl_container and caching it in the field in one step. For example, the first selection of
     * tab 2 adds a new GameMakeMoneyFragment and the next only shows it. A position outside 0 to 4
     * commits an empty transaction. commitAllowingStateLoss avoids an IllegalStateException when
     * this runs after the state has been saved.
     */
    public void refreshCurrentSelection(int position) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (position) {
            case 0:
                hideAll(manager);
                if (clickMakeMoneyFragment != null) {//不是第一次加载
                    transaction.show(clickMakeMoneyFragment);//直接显示
                } else {//第一次加载
                    transaction.add(R.id.fl_container, clickMakeMoneyFragment = ClickMakeMoneyFragment.newInstance());//加入管理
                }
                break;
            case 1:
                hideAll(manager);
                if (appMakeMoneyFragment != null) {
                    transaction.show(appMakeMoneyFragment);
                } else {
                    transaction.add(R.id.fl_container, appMakeMoneyFragment = AppMakeMoneyFragment.newInstance());
                }
                break;
            case 2:
                hideAll(manager);
                if (gameMakeMoneyFragment != null) {
                    transaction.show(gameMakeMoneyFragment);
                } else {
                    transaction.add(R.id.fl_container, gameMakeMoneyFragment = GameMakeMoneyFragment.newInstance());
                }
                break;
            case 3:
                hideAll(manager);
                if (rewordMakeMoneyFragment != null) {
                    transaction.show(rewordMakeMoneyFragment);
                } else {
                    transaction.add(R.id.fl_container, rewordMakeMoneyFragment = RewordMakeMoneyFragment.newInstance());
                }
                break;
            case 4:
                hideAll(manager);
                if (ylLittleVideoFragment != null) {
                    transaction.show(ylLittleVideoFragment);
                } else {
                    transaction.add(R.id.fl_container, ylLittleVideoFragment = YLLittleVideoFragment.newInstance());
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Commits a separate hide transaction for every fragment the child manager holds, including
     * ones not cached in the fields.
     */
    private void hideAll(FragmentManager manager) {
        List<Fragment> fragmentList = manager.getFragments();
        for (Fragment fragment : fragmentList) {
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The lucky-bag tab, matched by its tag, switches the header views and lets
     * YLVideoManager.showLuckyBag set up the timer, bag and countdown views. Every other tab
     * passes false for the bag and countdown views. The selected tab's subtitle shrinks to 10sp,
     * and onTabUnselected restores it to 12sp.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if ("拆福袋".equals(tab.getTag())) {
            bindView(R.id.title_view,false);
            bindView(R.id.ll_title_bar,true);
            YLVideoManager.showLuckyBag(timerCircle, bindView(R.id.rl_luck_bag), bindView(R.id.tv_time));
        } else {
            bindView(R.id.title_view,true);
            bindInVisible(R.id.ll_title_bar,false);
            bindView(R.id.rl_luck_bag,false);
            bindView(R.id.tv_time,false);
        }

        View customView = tab.getCustomView();
        if (null != customView) {
            TextView content = customView.findViewById(R.id.tv_content);
            content.setTextSize(10f);
        }

        refreshCurrentSelection(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (null != customView) {
            TextView content = customView.findViewById(R.id.tv_content);
            content.setTextSize(12f);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The shortcut views select tabs 0 to 3; requireNonNull throws if a tab does not exist yet,
     * which is the case before loadDataLazyOnce has built them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click_money:
                tabLayout.selectTab(Objects.requireNonNull(tabLayout.getTabAt(0)));
                break;
            case R.id.ll_app_money:
                tabLayout.selectTab(Objects.requireNonNull(tabLayout.getTabAt(1)));
                break;
            case R.id.ll_game_money:
                tabLayout.selectTab(Objects.requireNonNull(tabLayout.getTabAt(2)));
                break;
            case R.id.ll_reward_money:
                tabLayout.selectTab(Objects.requireNonNull(tabLayout.getTabAt(3)));
                break;
            case R.id.rl_luck_bag:
                showVideoDialog();
                break;
        }
    }

    /**
     * Child fragments do not get onHiddenChanged when their parent is hidden, so the state is
     * forwarded to the video fragment by hand.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != ylLittleVideoFragment) {
            ylLittleVideoFragment.onHiddenChanged(hidden);
        }

    }

    /**
     * Maps player events onto the countdown. Start, resume and stuck-end resume it; pause, stop,
     * stuck-start, error and loop-complete pause it; complete does nothing. Start and pause also
     * save currentTime, so the remaining seconds persist.
     */
    private void initPlayCallBack() {
        LittleVideoConfig.getInstance().registerPlayerCallBack(new OnPlayerCallBack() {
            @Override
            public void onStart(String videoId, String uid, String guId) {
                timeResume();
                SPVaulesManager.getInstance().setLuckPackageTime(currentTime);
            }

            @Override
            public void onResume(String videoId, String uid, String guId) {
                timeResume();
            }

            @Override
            public void onPause(String videoId, String uid, String autoPause) {
                timePause();
                SPVaulesManager.getInstance().setLuckPackageTime(currentTime);
            }

            @Override
            public void onStop(String videoId, String uid, String guId) {
                timePause();
            }

            @Override
            public void onStuckStart(String videoId, String uid, String guId) {
                timePause();
            }

            @Override
            public void onStuckEnd(String videoId, String uid, String guId) {
                timeResume();
            }

            @Override
            public void onError(String videoId, String uid, String guId) {
                timePause();
            }

            @Override
            public void onComplete(String videoId, String uid, String guId) {
            }

            @Override
            public void onLoopComplete(String videoId, String uid, String guId, int loopCount) {
                timePause();
            }
        });
    }


    private void timePause() {
        timerCircle.pause();
    }

    /**
     * Resumes only while the fragment is resumed; see isCountTheTime.
     */
    private void timeResume() {
        if (isCountTheTime) {
            timerCircle.resume();
        }
    }

    /**
     * Only re-allows counting; the timer itself restarts on the next player start, resume or
     * stuck-end event.
     */
    @Override
    public void onResume() {
        super.onResume();
        isCountTheTime = true;
    }

    /**
     * Blocks later resumes and saves the remaining seconds, so the countdown can continue from
     * there.
     */
    @Override
    public void onPause() {
        super.onPause();
        isCountTheTime = false;
        SPVaulesManager.getInstance().setLuckPackageTime(currentTime);
    }

    /**
     * Zero shows the prompt to open the bag; any other value shows the seconds left, for example
     * 15 shows "15s后拆福袋".
     */
    @Override
    public void timeChange(int currentTime) {
        this.currentTime = currentTime;
        if (currentTime == 0) {
            bindText(R.id.tv_time, "快去拆福袋吧~");
        } else {
            bindText(R.id.tv_time, currentTime + "s后拆福袋");
        }

    }

    /**
     * Clears the start-down flag in SPVaulesManager and offers the dialog right away.
     */
    @Override
    public void onFinish() {
        SPVaulesManager.getInstance().setIsStartDown(false);
        showVideoDialog();
    }

    /**
     * Does nothing if the dialog is already showing, or if no three-item detail list has arrived
     * yet. The dialog is not shown while the activity is finishing.
     */
    private void showVideoDialog() {
        if (openLuckBagDialog != null && openLuckBagDialog.isShowing()) {
            return;
        }
        if (videoDetailBeans != null) {
            openLuckBagDialog = new OpenLuckBagDialog(mActivity, YLVideoManager.DEFAULT_TIME, currentTime, YLVideoManager.needTime, videoDetailBeans);
            openLuckBagDialog.setCanReceiveListener(this);
            if (!mActivity.isFinishing()) {
                openLuckBagDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YLPlayerConfig.config().unRegisterPlayerCallback();
    }

    /**
     * ****************************************************数据处理区********************************************************************
     */
    private List<VideoDetailBean> videoDetailBeans;
    /**
     * Id returned by resetTimeDown; canReceive claims the reward under this id.
     */
    private int luckPackageId;

    /**
     * Whenever the saved day is not today, the countdown flag and saved time are reset first, even
     * when the list is null. Only a list of exactly three items replaces the cached one; otherwise
     * the previous list, which may be null, goes to resetTimeDown.
     */
    public void getVideoDetailsSuccess(List<VideoDetailBean> videoDetailBeans, boolean isClientReport) {
        if (!Kits.Date.isToday(SPVaulesManager.getInstance().getLuckPackagrTimeDay())) {
            SPVaulesManager.getInstance().setIsStartDown(true);
            SPVaulesManager.getInstance().setLuckPackageTime(0);
        }
        if (videoDetailBeans == null) {
            return;
        }
        if (videoDetailBeans.size() == 3) {
            this.videoDetailBeans = videoDetailBeans;
        }
        luckPackageId = YLVideoManager.resetTimeDown(this.videoDetailBeans, isClientReport, timerCircle, bindView(R.id.rl_luck_bag), bindView(R.id.tv_time));
    }

    /**
     * Called by the dialog once the reward may be taken, and claims it under the current
     * luckPackageId.
     */
    @Override
    public void canReceive() {
        getP().receiveVideoRewards(luckPackageId);
    }

    /**
     * Shows the amount, restarts the countdown state at zero, requests fresh details with true and
     * closes the dialog.
     */
    public void receiveVideoRewardsSuccess(ReceiveVideoRewardsBean receiveVideoRewardsBean) {
        ToastUtils.show("领取成功 +" + receiveVideoRewardsBean.getMoney() + "元,继续刷视频吧");
        SPVaulesManager.getInstance().setIsStartDown(true);
        SPVaulesManager.getInstance().setLuckPackageTime(0);
        getP().getVideoDetails(true);
        if (openLuckBagDialog != null) {
            openLuckBagDialog.dismiss();
        }
    }

    /**
     * Fills only empty cache fields, so children that the manager re-attaches after recreation are
     * reused by refreshCurrentSelection instead of being added a second time.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        if (clickMakeMoneyFragment == null && childFragment instanceof ClickMakeMoneyFragment) {
            this.clickMakeMoneyFragment = (ClickMakeMoneyFragment) childFragment;
        }
        if (appMakeMoneyFragment == null && childFragment instanceof AppMakeMoneyFragment) {
            appMakeMoneyFragment = (AppMakeMoneyFragment) childFragment;
        }
        if (gameMakeMoneyFragment == null && childFragment instanceof GameMakeMoneyFragment) {
            gameMakeMoneyFragment = (GameMakeMoneyFragment) childFragment;
        }
        if (rewordMakeMoneyFragment == null && childFragment instanceof RewordMakeMoneyFragment) {
            rewordMakeMoneyFragment = (RewordMakeMoneyFragment) childFragment;
        }
        if (ylLittleVideoFragment == null && childFragment instanceof YLLittleVideoFragment) {
            ylLittleVideoFragment = (YLLittleVideoFragment) childFragment;
        }

    }

    public View getGuideView(){
        return bindView(R.id.ll_gudie_app_game);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
