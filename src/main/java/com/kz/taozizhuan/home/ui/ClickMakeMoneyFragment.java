/*
 * Drives the home earning panel: balance figures, a grid of three recommended tasks, a two-page
 * leaderboard and a chain of startup dialogs. initData builds the views, requests user info and
 * three tasks, and sends the app version code. When the version result has status 2 and details,
 * UnGradeDialog opens and talkLater continues to homeDialogShow; any other status goes there
 * directly. homeDialogShow shows the guide overlay, whose closeGuideView callback opens the
 * click-make-money dialog, or a daily dialog timed by values stored in SPVaulesManager.
 * clock_in_challenge_status links getUserInfoSuccess to onClick, and refresh events re-run
 * requestDataAll only while isShow is set.
 */
package com.kz.taozizhuan.home.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseFragment;
import com.kz.base.view.AutoHeightViewPager;
import com.kz.base.view.DiffuseView;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.ClickChangeTaskAdapter;
import com.kz.taozizhuan.adapter.LeaderBoardTabPagerAdapter;
import com.kz.taozizhuan.dialog.ShowEveryDayBagDialog;
import com.kz.taozizhuan.dialog.ShowSignDialog;
import com.kz.taozizhuan.dialog.TaskRemindDialog;
import com.kz.taozizhuan.dialog.UnGradeDialog;
import com.kz.taozizhuan.event.CheckNewTaskEvent;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.event.ShowHomeDialogEvent;
import com.kz.taozizhuan.home.model.LeaderBoardTabBean;
import com.kz.taozizhuan.home.presenter.ClickMakeMoneyPresenter;
import com.kz.taozizhuan.main.model.RecommendTaskPoolBean;
import com.kz.taozizhuan.main.model.VersionInfoBean;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.GuideViewManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.manager.TaskPoolManager;
import com.kz.taozizhuan.mine.model.UserInfoBean;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.cyvaza.opensdk.AppUserInfo;
import com.cyvaza.opensdk.H5GameSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClickMakeMoneyFragment extends BaseFragment<ClickMakeMoneyPresenter> implements View.OnClickListener, TaskPoolManager.TaskPoolFinishListener, GuideViewManager.GuideViewFinish, UnGradeDialog.Listener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerTask;
    private ImageView ivClick;
    private ClickChangeTaskAdapter clickChangeTaskAdapter;
    //引导页
    private View guideView;
    private AutoHeightViewPager leaderBoradViewpager;
    private ArrayList<Fragment> pageViews = new ArrayList<>();
    private ArrayList<LeaderBoardTabBean> leaderBoardTabBeans = new ArrayList<>();
    private TabLayout tabLayout;
    private ConstraintLayout clOnceWithDraw;
    /**
     * Animated view started when the fragment is shown or resumed while visible, and stopped in
     * onPause.
     */
    private DiffuseView diffuseView;
    private NestedScrollView nestedScrollView;
    private RelativeLayout rlLeaderBoard;
    private FloatingView floatingView;
    //世界红包的位置
    private ImageView ivRedPackage;
    /**
     * Copied from user info. Only the value 1 lets the clock-in entry navigate; any other value
     * shows a toast.
     */
    private int clock_in_challenge_status;

    public static ClickMakeMoneyFragment newInstance() {
        return new ClickMakeMoneyFragment();
    }

    @Override
    public void loadDataShow() {
        getP().getUserInfo();
        if (diffuseView != null) {
            diffuseView.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow && diffuseView != null) {
            diffuseView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (diffuseView != null) {
            diffuseView.stop();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        initView();
        initRecycler();
        initTabViewPager();
        requestDataAll();
        // The "" + concatenation turns the integer version code into the String the presenter
        // takes.
        getP().getVersionInfo("" + Kits.Package.getAppVersionCode(mActivity));
    }

    private void requestDataAll() {
        getP().getUserInfo();
        // The fragment is passed as the finish listener; the change buttons later call getTaskPool
        // to replace the three shown tasks.
        TaskPoolManager.getInstance().requestThreeTask(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckNewTaskEvent message) {
        // Reads the flag that getUserInfoSuccess stores, so the floating view follows the last
        // user info received.
        boolean canDoNewTask = SPVaulesManager.getInstance().getCanDoNewTask();
        bindView(R.id.floatingView, canDoNewTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowHomeDialogEvent message) {
        ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
    }

    private void initView() {
        recyclerTask = bindView(R.id.recycler_task);
        leaderBoradViewpager = bindView(R.id.leader_borad_viewpager);
        tabLayout = bindView(R.id.leader_borad_tab);
        rlLeaderBoard = bindView(R.id.rl_leader_board);
        nestedScrollView = bindView(R.id.scroll_view);
        //抖动view
        diffuseView = bindView(R.id.diffuseView, this);
        ivClick = bindView(R.id.iv_click, this);
        bindView(R.id.tv_mine_balance, this);
        bindView(R.id.tv_change, this);
        bindView(R.id.iv_change, this);
        bindView(R.id.cl_sign_in, this);
        bindView(R.id.cl_clock_in, this);
        clOnceWithDraw = bindView(R.id.cl_once_withdraw, this);
        bindView(R.id.tv_mine_balance_des, this);
        bindView(R.id.tv_use_now, this);
        floatingView = bindView(R.id.floatingView, this);
        // If the parent is not a HomeFragment this cast throws ClassCastException. With no parent,
        // guideView stays null and showGuideView later does nothing.
        HomeFragment homeFragment = (HomeFragment) getParentFragment();
        // Looked up in the activity's view hierarchy, not the fragment's layout, so it is null if
        // the activity lacks that view.
        ivRedPackage = mActivity.findViewById(R.id.iv_red_package);
        if (homeFragment != null) {
            guideView = homeFragment.getGuideView();
        }
        FloatConfig floatConfig = new FloatConfig();
        floatConfig.setSidePattern(SidePattern.RIGHT);
        floatConfig.setDragEnable(true);
        // Lets the user drag the floating view, with SidePattern.RIGHT set for its side placement.
        floatingView.setFloatConfig(floatConfig);
    }

    private void showGuideView(View yellowView, View whiteView) {
        // Without a target view no guide is shown, so closeGuideView never fires and the dialog it
        // would open is skipped on this path.
        if (yellowView == null) {
            return;
        }
        GuideViewManager.getInstance().showGuideView(mActivity, yellowView, clOnceWithDraw, whiteView, ivClick, this);
    }

    private void initRecycler() {
        RecyclerManager.getInstance().setGridLayoutManager(mActivity, 3, recyclerTask);
        clickChangeTaskAdapter = new ClickChangeTaskAdapter();
        recyclerTask.setAdapter(clickChangeTaskAdapter);
        clickChangeTaskAdapter.setOnItemClickListener(this);
    }

    private void initTabViewPager() {
        leaderBoardTabBeans.add(new LeaderBoardTabBean("周榜挑战", R.drawable.selector_leader_borad_left));
        leaderBoardTabBeans.add(new LeaderBoardTabBean("赚钱排行榜", R.drawable.selector_leader_borad_right));
        pageViews.add(WeeklyChallengeFragment.newInstance());
        pageViews.add(MakedMoneyBoardFragment.newInstance());
        FragmentManager fragmentManager = getChildFragmentManager();
        // With this behaviour only the visible leaderboard page reaches RESUMED; the other page
        // stays at STARTED at most.
        LeaderBoardTabPagerAdapter leaderBoardTabPagerAdapter = new LeaderBoardTabPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pageViews, leaderBoardTabBeans, mActivity);
        leaderBoradViewpager.setAdapter(leaderBoardTabPagerAdapter);
        tabLayout.setupWithViewPager(leaderBoradViewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The scroll position and rlLeaderBoard's top are read when the delayed runnable
                // runs (100 ms later), not at the moment of selection. The scroll then brings the
                // leaderboard to the top of the screen.
                nestedScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(nestedScrollView.getScrollY(), rlLeaderBoard.getTop());
                    }
                }, 100);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // setupWithViewPager creates the tabs from the adapter, so custom views must be set after
        // it. Setting the pager up again would rebuild the tabs without them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(leaderBoardTabPagerAdapter.getTabView(i));
            }
        }
        leaderBoradViewpager.setCurrentItem(0);
        leaderBoradViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass so the pager is measured again for the newly selected
                // page.
                leaderBoradViewpager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_click_make_money;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public ClickMakeMoneyPresenter newP() {
        return new ClickMakeMoneyPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_balance_des:
            case R.id.tv_mine_balance:
                ARouter.getInstance().build("/app/mine/withdraw").navigation();
                break;
            case R.id.cl_once_withdraw:
                ARouter.getInstance().build("/app/mine/one_withdraw").navigation();
                break;
            case R.id.tv_use_now:
                ARouter.getInstance().build("/app/home/mine_card_package").navigation();
                break;
            case R.id.iv_change:
            case R.id.tv_change:
                getTaskPool();
                break;
            case R.id.iv_click:
                ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
                break;
            case R.id.floatingView:
                TaskRemindDialog taskRemindDialog = new TaskRemindDialog(mActivity);
                if (!mActivity.isFinishing()) {
                    taskRemindDialog.show();
                }
                break;
            case R.id.cl_sign_in:
                ARouter.getInstance().build("/app/main/sign_every_day").navigation();
                break;
            case R.id.cl_clock_in:
                // Uses the status saved by the latest getUserInfoSuccess; before any response the
                // field holds 0 and the toast is shown.
                if (clock_in_challenge_status == 1) {
                    ARouter.getInstance().build("/app/main/clock_in").navigation();
                } else {
                    ToastUtils.show("敬请期待~");
                }
                break;
        }
    }

    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // Besides filling the labels, this stores values other screens read (invitation url,
        // new-task flag, weekly challenge status) and logs the user into H5GameSdk with id,
        // nickname and avatar on every response.
        clock_in_challenge_status = userInfoBean.getClock_in_challenge_status();
        String balance = userInfoBean.getBalance();
        String total_amount = userInfoBean.getTotal_balance();
        TextView tvMineBalance = bindText(R.id.tv_mine_balance, balance);
        TextView tvMineMaked = bindText(R.id.tv_mine_maked, total_amount);
        // Long amounts get a smaller size; setTextSize(float) uses sp. For example "123.45" has 6
        // characters and gets 24, while "12.34" gets 26.
        tvMineBalance.setTextSize(balance.length() >= 6 ? 24 : 26);
        tvMineMaked.setTextSize(total_amount.length() >= 6 ? 24 : 26);
        bindText(R.id.tv_today_amount, "今日+" + userInfoBean.getToday_total_amount());
        bindText(R.id.tv_total_gold, "金币 " + userInfoBean.getCredit_balance());
        bindView(R.id.floatingView, userInfoBean.isShow_newbie_task());
        SPVaulesManager.getInstance().setInvitationUrl(userInfoBean.getInvitation_url());
        SPVaulesManager.getInstance().setCanDoNewTask(userInfoBean.isShow_newbie_task());
        SPVaulesManager.getInstance().setOpenWeekChallenge(userInfoBean.getWeek_challenge_status());
        H5GameSdk.login(mActivity,
                new AppUserInfo()
                        .setUserId(userInfoBean.getId()).setNickName(userInfoBean.getNickname()).setHeadImgUrl(userInfoBean.getAvatar()));
    }

    @Override
    public void getTaskPool() {
        // Each call replaces the whole grid with the list the pool returns; the change buttons
        // call this to swap tasks.
        List<RecommendTaskPoolBean.ListBean> list = TaskPoolManager.getInstance().getThreeInTaskPool();
        clickChangeTaskAdapter.setNewData(list);
    }

    @Override
    public void closeGuideView() {
        // The click-make-money dialog opens once the guide overlay closes, so it never appears
        // over the guide.
        ShowDialogManager.getInstance().showClickMakeMoneyDialog(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent message) {
        if (isShow) {
            requestDataAll();
        }
    }

    public void getVersionInfoSuccess(VersionInfoBean versionInfoBean) {
        if (versionInfoBean == null) {
            return;
        }
        // Only status 2 with non-null info opens UnGradeDialog; status 2 with null info shows
        // nothing, and the home dialogs wait until talkLater is called.
        if (versionInfoBean.getUpgrade_status() == 2) {
            VersionInfoBean.InfoBean infoBean = versionInfoBean.getInfo();
            if (infoBean != null) {
                UnGradeDialog unGradeDialog = new UnGradeDialog(mActivity, infoBean);
                unGradeDialog.setListener(this);
                if (!unGradeDialog.isShowing() && !mActivity.isFinishing()) {
                    unGradeDialog.show();
                }
            }
        } else {
            homeDialogShow();
        }
    }

    @Override
    public void talkLater() {
        homeDialogShow();
    }

    private void homeDialogShow() {
        // The guide flag takes precedence; while it is set, neither the daily bag nor the sign
        // dialog is considered.
        if (SPVaulesManager.getInstance().getIsShowGuideView()) {
            showGuideView(guideView, ivRedPackage);
        } else {
            long currentDialogTime = SPVaulesManager.getInstance().getHomeShowDialogTime();
            //true:同一天  false:不是同一天
            boolean today = Kits.Date.isToday(currentDialogTime);
            if (today) {
                //前一次展示弹窗10分钟以后再展示签到弹窗
                if (System.currentTimeMillis() - currentDialogTime > 10 * 60 * 1000) {
                    boolean isShowSignToday = SPVaulesManager.getInstance().getIsShowSignToday();
                    if (isShowSignToday) {
                        ShowSignDialog showSignDialog = new ShowSignDialog(mActivity);
                        if (!mActivity.isFinishing()) {
                            showSignDialog.show();
                            // The flag is cleared only when the dialog was shown, so a visit while
                            // the activity is finishing leaves it for the next call.
                            SPVaulesManager.getInstance().setIsShowSignToday(false);
                        }
                    }
                }
            } else {
                ShowEveryDayBagDialog everyDayBagDialog = new ShowEveryDayBagDialog(mActivity);
                if (!mActivity.isFinishing()) {
                    everyDayBagDialog.show();
                    // Recording the time and arming the sign flag happen only after a real show,
                    // so a skipped bag dialog is tried again on the next call.
                    SPVaulesManager.getInstance().setHomeShowDialogTime();
                    SPVaulesManager.getInstance().setIsShowSignToday(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        RecommendTaskPoolBean.ListBean listBean = (RecommendTaskPoolBean.ListBean) baseQuickAdapter.getItem(position);
        if (listBean != null) {
            // Type 1 opens the CPA detail by id, and type 2 opens the CPL detail, which also needs
            // the package name. Any other type and a null item are ignored.
            switch (listBean.getAdplan_type()) {
                case 1: //cpa
                    ARouterManager.getInstance().jumpCpaTaskDetail(listBean.getId());
                    break;
                case 2://cpl
                    ARouterManager.getInstance().jumpCplTaskDetail(listBean.getId(), listBean.getPackage_name());
                    break;
                default:
                    break;
            }
        }
    }

    public void scrollToPosition(int start, int end) {
        // Interpolates scrollY from start to end over 300 ms and applies each value with scrollTo.
        // With start 0 and end 800, the view scrolls smoothly down 800 px.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //得到动画当前的值
                int value = (int) animation.getAnimatedValue();
                //不断更新scrollView位置
                nestedScrollView.scrollTo(0, value);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the two leaderboard page fragments.
        pageViews.clear();
    }
}
