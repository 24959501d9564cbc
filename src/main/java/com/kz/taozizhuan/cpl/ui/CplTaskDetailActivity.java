/*
 * Shows one CPL game task: initData and every onResume ask the presenter for the player's game
 * binding info and the task detail, and the presenter answers through getGameInfoSuccess,
 * getCplTaskDetailSuccess, getRewardsSuccess or the fail methods. The detail builds one tab per
 * scene, and each tab shows its step list in a recycler chosen by the scene type. One
 * ProgressButton acts according to mInstallState, which the detail response, the download listener
 * and TaskInstallEvent messages move between states. Downloads go through the shared
 * BreakPointResumeDownUtil, keyed by the task id, resumed in onResume and stopped in onPause.
 */
package com.kz.taozizhuan.cpl.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.net.exception.ApiException;
import com.kz.base.permission.PermissionManager;
import com.kz.base.view.ClickDelegate;
import com.kz.base.view.ProgressButton;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.RechargeRewardsAdapter;
import com.kz.taozizhuan.adapter.RushRewardsAdapter;
import com.kz.taozizhuan.adapter.TaskRewardsAdapter;
import com.kz.taozizhuan.cpa.model.TaskInstallState;
import com.kz.taozizhuan.cpl.model.CplDetailBean;
import com.kz.taozizhuan.cpl.model.CplDetailInnerBean;
import com.kz.taozizhuan.cpl.model.GameInfoBean;
import com.kz.taozizhuan.cpl.presenter.CplTaskDetailPresenter;
import com.kz.taozizhuan.dialog.CplReceiveRewardDialog;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.event.TaskInstallEvent;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.pop.InstallPrompt;
import com.kz.taozizhuan.receivcer.InstallReceiver;
import com.kz.taozizhuan.utils.BreakPointResumeDownUtil;
import com.kz.taozizhuan.utils.DeUtils;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.kz.taozizhuan.utils.FileUtils;
import com.kz.taozizhuan.utils.NormalDownloadUtil;
import com.kz.taozizhuan.utils.tryplay.UseTimeManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself is the click, tab, adapter child-click and PromptDialog listener, so every
 * such callback below lands on this one instance.
 */
public class CplTaskDetailActivity extends BaseActivity<CplTaskDetailPresenter> implements View.OnClickListener, TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemChildClickListener, PromptDialog.CommonOnConfirmListener {

    private TextView tvRemind;
    private RecyclerView recyclerTask, recyclerRecharge, recyclerRush;
    private TaskRewardsAdapter taskRewardsAdapter;
    private RechargeRewardsAdapter rechargeRewardsAdapter;
    private RushRewardsAdapter rushRewardsAdapter;
    private ImageView ivBanner;
    private TabLayout tabLayout;
    private NestedScrollView scrollView;
    private LinearLayout llStrategy;
    private ProgressButton progressButton;
    private ObjectAnimator objectAnimator;


    /**
     * Written straight from the "id" intent extra by the generated injector, which is why it is
     * not private; it keys the download task and every presenter request.
     */
    int id;
    /**
     * Chooses what a tap on the progress button does; it stays not-downloaded until the detail
     * response or a download or install callback changes it.
     */
    private int mInstallState = TaskInstallState.TASK_NOT_DOWNLOAD;

    /**
     * Also written by the injector and null when the extra is absent, so the install checks and
     * openGame guard it with Kits.Empty.
     */
    String package_name;
    /**
     * Starts as an empty bean so refreshGameInfo and onTabSelected can read isIs_bind before the
     * first response; getGameInfoSuccess replaces it with whatever the presenter returns,
     * including null.
     */
    private GameInfoBean gameInfoBean = new GameInfoBean();

    /**
     * Set to the apk folder plus "/" + package_name + ".apk" only when the detail has a package
     * url; otherwise it stays null.
     */
    private String mPath;  //下载apk路径
    private String device_id;
    private InstallReceiver installReceiver;
    private CplDetailBean cplDetailBean;
    private List<CplDetailBean.AdplanCplSecenesBean> adplan_cpl_secenes;
    /**
     * Tabs are rebuilt only when the new scene count differs from this value.
     */
    private int currentSecenesSize = 0; //当前展示的类型个数
    /**
     * Parallel to adplan_cpl_secenes: entry i holds the steps of the tab at position i.
     */
    private List<List<CplDetailInnerBean>> secenes_steps_list;


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpl_task_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarViewGone();
        initView();
        initAnimator();
        registerEvent();
        registerDownLoadListener();
        initRecycler();
        initDeviceId();
        getGameInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGameInfo(false);
        BreakPointResumeDownUtil.getInstance().resume(id);
    }


    /**
     * With bind status 1 the info is re-fetched only when the game is installed; otherwise a
     * manual refresh (isNotice true) shows a toast and a resume (false) stays silent. Any other
     * status always re-fetches, and a null bean does nothing.
     */
    private void refreshGameInfo(boolean isNotice) {
        if (gameInfoBean != null) {
            if (gameInfoBean.isIs_bind() == 1) {
                if (Kits.Package.haveInstalledAppByPackage(this, package_name)) {
                    getGameInfo();
                } else {
                    if (!isNotice) return;
                    ToastUtils.show("请先安装游戏");
                }
            } else {
                getGameInfo();
            }
        }
    }

    private void initView() {
        tabLayout = bindView(R.id.tablayout);
        ivBanner = bindView(R.id.iv_banner, this);
        tvRemind = bindView(R.id.tv_remind);
        scrollView = bindView(R.id.scroll_view);
        progressButton = bindView(R.id.tv_accept_down_install);
        RelativeLayout rl_cpl_title_bar = bindView(R.id.rl_cpl_title_bar);
        Kits.TitleBar.setTotalHeightAndMargin(this, 48, bindView(R.id.iv_total), rl_cpl_title_bar);
        progressButton.setOnClickListener(ClickDelegate.delay(this, 300L));
        bindView(R.id.iv_white_back, this);
        bindView(R.id.tv_refresh, this);
        bindView(R.id.iv_refresh, this);
        llStrategy = bindView(R.id.ll_strategy, this);
        tabLayout.addOnTabSelectedListener(this);

        // Runs once after the first layout so the strategy entry has real bounds, then removes
        // itself.
        llStrategy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Screen width minus the right edge plus half the width: with a 1080 px screen,
                // right edge 1040 and width 200, moveDistance is 140, so the view slides until its
                // right edge is at 1180 and only its left 100 px stay visible.
                moveDistance = Kits.Dimens.getScreenWidth() - llStrategy.getRight() + llStrategy.getWidth() / 2;
                // 移除监听
                llStrategy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // isFirstHide makes the slide-out happen on the first scroll event only; nothing
                // slides the entry back.
                if (isFirstHide) {
                    hideFloatImage();
                    isFirstHide = false;
                }
            }
        });
    }

    private void initAnimator() {
        // 1080 degrees is three full turns over two seconds, used as feedback for the refresh tap.
        objectAnimator = ObjectAnimator.ofFloat(bindView(R.id.iv_refresh), "rotation", 1080f);
        objectAnimator.setDuration(2000);
    }


    /**
     * The IMEI is used when it is available, otherwise the stored OAID; the result is shown on
     * screen and sent with every request and the download log.
     */
    private void initDeviceId() {
        if (Kits.Empty.check(DeUtils.getimei(this))) {
            device_id = SPVaulesManager.getInstance().getOaid();
        } else {
            device_id = DeUtils.getimei(this);
        }
        bindText(R.id.tv_device_id, "设备号: " + device_id);
        bindText(R.id.tv_id, "我的ID: " + SPVaulesManager.getInstance().getUserId());
    }

    @Override
    public CplTaskDetailPresenter newP() {
        return new CplTaskDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
            case R.id.iv_refresh:
                objectAnimator.start();
                refreshGameInfo(true);
                break;
            case R.id.tv_accept_down_install:
                // TASK_DOWNLOADING has no case, so taps while a download runs do nothing.
                switch (mInstallState) {
                    case TaskInstallState.TASK_NOT_DOWNLOAD:
                        // end_at is in seconds and currentTimeMillis in milliseconds, hence the
                        // factor of 1000: end_at 5 becomes 5000 ms, and the L suffix keeps the
                        // product in long arithmetic.
                        if (System.currentTimeMillis() < (cplDetailBean.getEnd_at() * 1000L)) {
                            startDownLoad();
                        } else {
                            ToastUtils.show("本期游戏已到期,请尽快领取奖励!");
                        }
                        break;
                    case TaskInstallState.TASK_INSTALL:
                        //安装
                        openInstallPromptDialog(mPath);
                        break;
                    case TaskInstallState.TASK_OPEN:
                        //打开游戏
                        openGame();
                        break;
                    case TaskInstallState.TASK_UNINSTALL:
                        //卸载app
                        uninstallNormal(package_name);
                        break;
                }
                break;

            case R.id.ll_strategy:
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "http://h5.site.example/gonglue.html").navigation();
                break;
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.iv_banner:
                // Only the type-3 tab, which shows the contact banner, opens the customer-service
                // dialog on a banner tap.
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if ((int) tab.getTag() == 3) {
                    ShowDialogManager.getInstance().showCustomerServiceDialog(this);
                }
                break;
        }
    }

    private void openGame() {
        // Without a package name there is no app to start.
        if (Kits.Empty.check(package_name)) return;
        PermissionManager.getInstance().startOtherApp(this, package_name);
    }

    /**
     * 卸载app
     *
     * @param packageName 要卸载的包名
     */
    private void uninstallNormal(String packageName) {
        // ACTION_DELETE with a package: URI hands the uninstall to the system; NEW_TASK lets it
        // run in its own task.
        Intent uninstall_intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        uninstall_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(uninstall_intent);
    }


    private void startDownLoad() {
        // Without a download path (empty package url or no apk folder) nothing is downloaded.
        if (cplDetailBean == null || mPath == null) return;
        // Any existing file at mPath for this id is handled by deleteCurrentFile before the task
        // is added and started, so this tap begins a new download rather than continuing an old
        // one.
        BreakPointResumeDownUtil.getInstance().deleteCurrentFile(new File(mPath), id);
        //下载
        BreakPointResumeDownUtil.getInstance().addDownLoadTask(id, cplDetailBean.getPackage_url(), new File(mPath));
        BreakPointResumeDownUtil.getInstance().resume(id);
    }


    /**
     * 注册下载监听器
     */
    private void registerDownLoadListener() {
        // The listener lives on the singleton, so only one screen receives progress at a time;
        // onDestroy removes it again.
        BreakPointResumeDownUtil.getInstance().setDownLoadListener(new BreakPointResumeDownUtil.DownLoadListener() {
            @Override
            public void getCurrentProgress(float progress) {
                progressButton.setProgress(progress);
                // The cast truncates, so a progress of 42.7 shows as 42%.
                setProgressButtonText("已下载 " + (int) progress + "%");
                setTaskInstallState(TaskInstallState.TASK_DOWNLOADING);
            }

            @Override
            public void downLoadEnd() {
                // The log is sent first; the state then becomes install so a later tap opens the
                // install prompt, the system installer starts at once, and the finished task
                // record is cleared so isRunningTask no longer reports this id.
                addDownloadLog();
                setTaskInstallState(TaskInstallState.TASK_INSTALL);
                setProgressButtonText("立即安装");
                Kits.Package.installNormal(CplTaskDetailActivity.this, mPath);
                progressButton.reset();
                BreakPointResumeDownUtil.getInstance().clearInvalidTaskRecord(id);
            }
        });
    }

    private void registerEvent() {
        // Package added and removed broadcasts carry package: data URIs, so the filter only
        // matches them with addDataScheme("package").
        installReceiver = new InstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        registerReceiver(installReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEvent and registerDownLoadListener, so neither the receiver nor the
        // singleton downloader keeps calling into a destroyed activity.
        unregisterReceiver(installReceiver);
        BreakPointResumeDownUtil.getInstance().unRegisterDownLoadListener();
    }

    /**
     * All three adapters report child clicks to onItemChildClick, which reads every item as a
     * CplDetailInnerBean.
     */
    private void initRecycler() {
        recyclerTask = bindView(R.id.recycler_task);
        recyclerRecharge = bindView(R.id.recycler_recharge);
        recyclerRush = bindView(R.id.recycler_rush);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerTask);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerRecharge);
        RecyclerManager.getInstance().setLinearLayoutManager(this, recyclerRush);
        taskRewardsAdapter = new TaskRewardsAdapter();
        rechargeRewardsAdapter = new RechargeRewardsAdapter();
        rushRewardsAdapter = new RushRewardsAdapter();
        recyclerTask.setAdapter(taskRewardsAdapter);
        recyclerRecharge.setAdapter(rechargeRewardsAdapter);
        recyclerRush.setAdapter(rushRewardsAdapter);
        taskRewardsAdapter.setOnItemChildClickListener(this);
        rechargeRewardsAdapter.setOnItemChildClickListener(this);
        rushRewardsAdapter.setOnItemChildClickListener(this);
    }


    /**
     * The prompt is built only when the apk is on disk, so an install tap with a missing file does
     * nothing; its onReport callback starts the install for any position.
     */
    public void openInstallPromptDialog(final String apkPath) {
        if (FileUtils.isFileExist(apkPath)) {
            new InstallPrompt(this).setListener(new InstallPrompt.onPopListener() {
                @Override
                public void onReport(int position) {
                    Kits.Package.installNormal(CplTaskDetailActivity.this, apkPath);
                }
            });
        }
    }

    private void setTaskInstallState(int state) {
        mInstallState = state;
    }

    /**
     * Ignored when package_name is empty. An install of this game switches the button to open and
     * removes the apk at mPath; an install of another package clears that package's use-time tag;
     * an uninstall of this game returns the button to not-downloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskInstall(TaskInstallEvent taskInstallEvent) {
        if (taskInstallEvent != null && !Kits.Empty.check(package_name)) {
            if (taskInstallEvent.isInstallOrUninstall()) {
                if (taskInstallEvent.getPackageName() != null && taskInstallEvent.getPackageName().equals(package_name)) {
                    ToastUtils.show("请在游戏内注册账号再来领取奖励!");
                    setTaskInstallState(TaskInstallState.TASK_OPEN);
                    setProgressButtonText("打开");
                    if (mPath != null) {
                        BreakPointResumeDownUtil.getInstance().deleteCurrentFile(new File(mPath), id);
                    }
                } else {
                    //清空该应用的打开计时
                    UseTimeManager.getInstance().clearUseTimeTag(this, taskInstallEvent.getPackageName());
                }
            } else {
                if (taskInstallEvent.getPackageName() != null && taskInstallEvent.getPackageName().equals(package_name)) {
                    setTaskInstallState(TaskInstallState.TASK_NOT_DOWNLOAD);
                    setProgressButtonText("开始赚钱");
                }
            }
        }
    }

    /**
     * Sends the task id as a string plus every device identifier available, read again at call
     * time rather than from device_id alone.
     */
    private void addDownloadLog() {
        HashMap<String, String> map = new HashMap<>();
        map.put("adplan_id", id + "");
        map.put("device_id", device_id);
        map.put("package_name", package_name);
        map.put("oaid", SPVaulesManager.getInstance().getOaid());
        map.put("imei1", DeUtils.getimei1(this));
        map.put("imei2", DeUtils.getimei2(this));
        map.put("meid", DeUtils.getMeid(this));
        getP().downLoadSofewareLogs(map);
    }


    /**
     * The bean is stored even when null so later taps see the latest response. The button state is
     * then chosen from three facts: installed game and download status, a running task record for
     * this id, and an apk at mPath.
     */
    public void getCplTaskDetailSuccess(CplDetailBean cplDetailBean) {
        this.cplDetailBean = cplDetailBean;
        if (cplDetailBean == null) return;
        adplan_cpl_secenes = cplDetailBean.getAdplan_cpl_secenes();
        secenes_steps_list = cplDetailBean.getSecenes_steps_list();
        initTab();

        GlideManager.withPlaceholder(this, cplDetailBean.getLogo_url(), (ImageView) bindView(R.id.iv_head_view));
        bindText(R.id.tv_name, cplDetailBean.getFrontend_plan_title());
        bindText(R.id.tv_size, cplDetailBean.getPackage_size());
        bindText(R.id.tv_introduction, cplDetailBean.getIntro());
        bindText(R.id.tv_expire_date, "到期时间: " + cplDetailBean.getTime_remaining());
        bindText(R.id.tv_earn_money, "+" + cplDetailBean.getTotal_commission() + "元");
        if (!Kits.Empty.check(cplDetailBean.getPackage_url())) {
            try {
                // isExistDir returns the apk folder path; for package com.a.b the file is that
                // folder plus "/com.a.b.apk". On IOException mPath keeps its earlier value, which
                // is null on the first response.
                mPath = NormalDownloadUtil.getInstance().isExistDir(NormalDownloadUtil.getInstance().getApkFilePath()) + "/" + package_name + ".apk";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //判断游戏是否安装
        if (Kits.Package.haveInstalledAppByPackage(this, package_name)) {
            //下载状态为1时可直接打开,否则需先卸载老版本
            if (cplDetailBean.getTask_download_status() == 1) {
                setProgressButtonText("打开");
                mInstallState = TaskInstallState.TASK_OPEN;
            } else {
                setProgressButtonText("请先卸载老版本游戏");
                mInstallState = TaskInstallState.TASK_UNINSTALL;
            }
        } else {
            //判断游戏是否在下载(暂停的)
            boolean isRunningTask = BreakPointResumeDownUtil.getInstance().isRunningTask(id);
            // With no task record, an apk already on disk means install is next; with a record
            // left over, the button offers a new download instead of trusting the partial file.
            if (!isRunningTask) {
                //判断游戏是否下载
                if (FileUtils.isFileExist(mPath)) {
                    setProgressButtonText("立即安装");
                    mInstallState = TaskInstallState.TASK_INSTALL;
                } else {
                    setProgressButtonText("开始赚钱");
                    mInstallState = TaskInstallState.TASK_NOT_DOWNLOAD;
                }

            } else {
                //已有下载任务记录,需要重新下载
                setProgressButtonText("开始赚钱");
                mInstallState = TaskInstallState.TASK_NOT_DOWNLOAD;
            }
        }
    }


    /**
     * Rebuilding only on a changed count keeps the user's tab selection across refreshes, and
     * calling onTabSelected afterwards pushes the fresh step lists into the shown recycler.
     */
    private void initTab() {
        if (adplan_cpl_secenes == null) return;
        if (currentSecenesSize != adplan_cpl_secenes.size()) {
            tabLayout.removeAllTabs();
            for (int i = 0; i < adplan_cpl_secenes.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(getTabView(i, adplan_cpl_secenes));
                // The scene type is kept as the tab tag and read back by onTabSelected and the
                // banner tap.
                tab.setTag(adplan_cpl_secenes.get(i).getType());
                tabLayout.addTab(tab);
            }

        }
        currentSecenesSize = adplan_cpl_secenes.size();
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab != null) {
            onTabSelected(tab);
        }

    }

    public View getTabView(int i, List<CplDetailBean.AdplanCplSecenesBean> adplan_cpl_secenes) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_cpl, null);
        TextView tabName = view.findViewById(R.id.tv_type_name);
        TextView tabTag = view.findViewById(R.id.tv_tag);

        tabName.setText(adplan_cpl_secenes.get(i).getTitle());
        // Four tabs get 12 sp titles so they fit; any other count gets 14 sp.
        if (adplan_cpl_secenes.size() == 4) {
            tabName.setTextSize(12);
        } else {
            tabName.setTextSize(14);
        }
        // The tag badge is hidden when the scene has no tag text.
        tabTag.setVisibility(Kits.Empty.check(adplan_cpl_secenes.get(i).getTag()) ? View.GONE : View.VISIBLE);
        tabTag.setText(adplan_cpl_secenes.get(i).getTag());
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag picks which recycler is shown and the position picks the step list, so
        // secenes_steps_list must have an entry for every tab. Types 1 and 4 share the task
        // recycler, type 2 uses recharge, type 3 uses rush, and any other type changes nothing.
        int type = (int) tab.getTag();
        int index = tab.getPosition();
        switch (type) {
            case 1:
            case 4:
                //海报  任务奖励
                ivBanner.setVisibility(gameInfoBean.isIs_bind() == 3 ? View.GONE : View.VISIBLE);
                ivBanner.setImageResource(R.drawable.icon_cpl_no_register_banner);
                recyclerTask.setVisibility(View.VISIBLE);
                recyclerRecharge.setVisibility(View.GONE);
                recyclerRush.setVisibility(View.GONE);
                taskRewardsAdapter.setNewData(secenes_steps_list.get(index));
                break;
            case 2:
                //海报  充值奖励
                ivBanner.setVisibility(gameInfoBean.isIs_bind() == 3 ? View.GONE : View.VISIBLE);
                recyclerTask.setVisibility(View.GONE);
                recyclerRecharge.setVisibility(View.VISIBLE);
                recyclerRush.setVisibility(View.GONE);
                rechargeRewardsAdapter.setNewData(secenes_steps_list.get(index));
                ivBanner.setImageResource(R.drawable.icon_cpl_no_register_banner);
                break;
            case 3:
                //海报  冲榜奖励
                ivBanner.setVisibility(View.VISIBLE);
                recyclerTask.setVisibility(View.GONE);
                recyclerRecharge.setVisibility(View.GONE);
                recyclerRush.setVisibility(View.VISIBLE);
                rushRewardsAdapter.setNewData(secenes_steps_list.get(index));
                ivBanner.setImageResource(R.drawable.icon_cpl_contact_banner);
                break;
        }


    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void getGameInfo() {
        // Both requests go out together and answer independently; getGameInfoFail repeats only the
        // detail request.
        getP().getGameInfo(id, device_id);
        getP().getCplTaskDetail(id, device_id);
    }

    public void getGameInfoSuccess(GameInfoBean data, String msg) {
        this.gameInfoBean = data;
        if (data != null) {
            // The requirement notice is visible only when the requirement text is not empty.
            bindView(R.id.tv_game_notice, Kits.Empty.check(data.getRequirement()) ? false : true);
            // The flags overload of Html.fromHtml exists from API 24 (N), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bindText(R.id.tv_game_notice, Html.fromHtml(Kits.Strings.parseContent(data.getRequirement()), Html.FROM_HTML_MODE_LEGACY));
            } else {
                bindText(R.id.tv_game_notice, Html.fromHtml(Kits.Strings.parseContent(data.getRequirement())));
            }

            // Status 1 and 2 show the register hint with the clickable customer-service link;
            // status 3 replaces it with the player's game info as HTML.
            switch (data.isIs_bind()) {
                case 1:
                    //无账号
                    changeRemindArea(true, "还未注册");
                    setNoGameInfo("尚未注册,请先注册再来完成任务哦~");
                    break;
                case 2:
                    //绑定失败
                    changeRemindArea(true, "绑定失败");
                    setNoGameInfo(msg);
                    break;
                case 3:
                    //注册成功
                    changeRemindArea(false, "试玩信息");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvRemind.setText(Html.fromHtml(Kits.Strings.parseContent(data.getUser_game_info()), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvRemind.setText(Html.fromHtml(Kits.Strings.parseContent(data.getUser_game_info())));
                    }
                    break;
            }

        }
    }


    private void changeRemindArea(boolean normal, String state) {
        // normal is true for the unregistered and failed states and false once registered, and is
        // passed to bindView for these two views.
        bindView(R.id.tv_is_support_ten, normal);
        bindView(R.id.tv_bind_state, normal);
        bindText(R.id.tv_state, state);
    }

    /**
     * The given text goes into the bind-state view, while tvRemind always gets the same fixed
     * sentence with styled and clickable ranges.
     */
    private void setNoGameInfo(String text) {
        bindText(R.id.tv_bind_state, text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append("下载安装并注册新账号，若返回刷新仍未显示游戏信息账号，请不要继续试玩！！！联系客服");
        //设置span 一定要配合 MovementMethod 在执行    builder.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShowDialogManager.getInstance().showCustomerServiceDialog(CplTaskDetailActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable range is drawn in the app's green and underlined so it reads as a
                // link.
                ds.setColor(getResources().getColor(R.color.color_6bc200));   //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        }, 37, 41, 0);

        // The offsets 17, 37 and 41 are character positions in the fixed sentence above: 17 to 37
        // is bold and orange, 37 to 41 is the clickable link. Changing the sentence means changing
        // these numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 17, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6538")), 17, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvRemind.setMovementMethod(LinkMovementMethod.getInstance());
        tvRemind.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Fast repeated taps are dropped. Button status 1 means the step is not reached, status 2
        // claims the reward for that scene, and any other status does nothing.
        if (DoubleClickUtil.isDoubleClick()) return;
        CplDetailInnerBean bean = (CplDetailInnerBean) adapter.getItem(position);
        if (bean == null) return;
        if (view.getId() == R.id.tv_btn) {
            if (bean.getButton_status() == 1) {
                ToastUtils.show("任务还未达成哦,加油");
                return;
            }
            if (bean.getButton_status() == 2) {
                getP().getRewards(id, bean.getCpl_secene_id());
            }

        }
    }

    public void getRewardsSuccess(Boolean success) {
        if (success) {
            // The dialog is built in every case but shown only when the activity is not finishing.
            CplReceiveRewardDialog dialog = new CplReceiveRewardDialog
                    .Builder()
                    .setTitle("领取成功")
                    .setBtnText("确定")
                    .setRewardDetail("奖励已到账,可到账户明细查看")
                    .build(this);
            if (!isFinishing()) dialog.show();
            // Setting the listener after show still works because it is read only when the user
            // confirms; confirming re-fetches the detail and silently re-fetches the game info.
            dialog.setDialogOnClickListener(new CplReceiveRewardDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    //刷新列表数据
                    getP().getCplTaskDetail(id, device_id);
                    //刷新游戏信息
                    refreshGameInfo(false);
                }
            });
        }
    }

    private void setProgressButtonText(String text) {
        progressButton.setText(text);
        // Every text change also makes the button visible.
        progressButton.setVisibility(View.VISIBLE);
    }


    /**
     * Measured once by the global layout listener; it stays 0 before that, so a scroll before the
     * first layout would animate by nothing.
     */
    private int moveDistance;
    private boolean isFirstHide = true;

    public void hideFloatImage() {
        // Slides the strategy entry right from its place by moveDistance over 300 ms.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(llStrategy, "translationX", 0f, moveDistance);
        hideAnimator.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.play(hideAnimator);
        set.start();
    }

    @Override
    public void confirm(PromptDialog dialog) {
        dialogDismiss(dialog);
    }

    @Override
    public void close(PromptDialog dialog) {
        dialogDismiss(dialog);
    }

    private void dialogDismiss(PromptDialog dialog) {
        // The dialog argument is not used; dismissing always finishes the activity.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the resume in onResume, so the download runs only while this
        // screen is in front.
        BreakPointResumeDownUtil.getInstance().stop(id);
    }


    public void getDetailFail(ApiException ex) {
        // A RefreshEvent is posted before the error dialog, which closes the screen when confirmed
        // or closed.
        sendTaskFail();
        PromptDialog dialog = new PromptDialog
                .Builder()
                .setContent(ex.getDisplayMessage())
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) dialog.show();
        dialog.setDialogOnClickListener(this);
    }

    private void sendTaskFail() {
        EventBus.getDefault().post(new RefreshEvent());
    }


    public void getGameInfoFail() {
        // A failed game-info request still loads the task detail, so the tabs and button can
        // appear without binding info.
        getP().getCplTaskDetail(id, device_id);
    }
}
