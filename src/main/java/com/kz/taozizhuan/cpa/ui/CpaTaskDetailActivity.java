/*
 * Shows one task loaded by id and takes the user from accepting it through download, install,
 * opening and submission. The presenter's callbacks (getDetailSuccess, getTaskSuccess, getFail and
 * the submit results) fill fields such as adplans, currentBean and open_type, which onClick,
 * initOpenCommit and the submit paths read later. mInstallState decides what the progress button
 * does. Download progress, install or uninstall changes reported through TaskInstallEvent, and
 * detail reloads all move it. Screenshot tasks collect picked images in mPicPathsMap, fetch an
 * upload token, upload each image through QiNiuManager and submit when an UploadQiNiuEvent finds
 * all URLs present. Download work is resumed in onResume and stopped in onPause.
 */
package com.kz.taozizhuan.cpa.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.net.exception.ApiException;
import com.kz.base.permission.PermissionManager;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.ProgressButton;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.HorizontalDaysAdapter;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.cpa.model.CpaReceiveRewardsBean;
import com.kz.taozizhuan.cpa.model.CpaStepBean;
import com.kz.taozizhuan.cpa.model.CpaSubmitAnswerBean;
import com.kz.taozizhuan.cpa.model.GetCpaTaskSuccessBean;
import com.kz.taozizhuan.cpa.model.QiNiuTokenBean;
import com.kz.taozizhuan.cpa.model.TaskInstallState;
import com.kz.taozizhuan.cpa.presenter.CpaTaskDetailPresenter;
import com.kz.taozizhuan.dialog.CheckFloatPackageDialog;
import com.kz.taozizhuan.dialog.GiveUpReasonDialog;
import com.kz.taozizhuan.dialog.ReceiveRewardDialog;
import com.kz.taozizhuan.dialog.RewardStepsDialog;
import com.kz.taozizhuan.dialog.TaskDetailDialog;
import com.kz.taozizhuan.dialog.TryPlayingDialog;
import com.kz.taozizhuan.event.HomeTabSelectEvent;
import com.kz.taozizhuan.event.IvUpLoadEvent;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.event.ShowHomeDialogEvent;
import com.kz.taozizhuan.event.TaskInstallEvent;
import com.kz.taozizhuan.event.UploadQiNiuEvent;
import com.kz.taozizhuan.manager.CpaDynaicLayoutManager;
import com.kz.taozizhuan.manager.QiNiuManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.RepelManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShowDialogManager;
import com.kz.taozizhuan.pop.InstallPrompt;
import com.kz.taozizhuan.receivcer.InstallReceiver;
import com.kz.taozizhuan.utils.BreakPointResumeDownUtil;
import com.kz.taozizhuan.utils.FileUtils;
import com.kz.taozizhuan.utils.NormalDownloadUtil;
import com.kz.taozizhuan.utils.tryplay.UseTimeManager;
import com.kz.taozizhuan.view.CpaDynamicLinerLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Task detail screen. It loads the task by id, drives download and install of the task app through
 * mInstallState, and submits play, answer or screenshot results according to ad_type and
 * open_type.
 */
public class CpaTaskDetailActivity extends BaseActivity<CpaTaskDetailPresenter> implements View.OnClickListener,
        CountdownView.OnCountdownEndListener, DialogInterface.OnDismissListener, PromptDialog.CommonOnConfirmListener,
        CheckFloatPackageDialog.CheckPackageListener {
    /**
     * Task id, filled from the intent "id" extra by the generated ARouter injector; it keys the
     * detail request, the download record, the give-up call and every submission.
     */
    int id;
    private ProgressButton progressButton;
    private RecyclerView recyclerDays;
    private NestedScrollView scrollView;
    private ImageView ivHeadView;
    /**
     * Scene list from the detail response; the days strip is shown only when it has more than one
     * entry.
     */
    private List<CpaDetailBean.SecenesListBean> secenes_list;
    private CountdownView countdownView;
    /**
     * Step definitions handed to CpaDynaicLayoutManager, which builds the step views and later
     * supplies the text, answer and image maps.
     */
    private List<CpaDetailBean.SeceneStepsBean> secene_steps;
    private CpaDetailBean.AdplansBean adplans;
    /**
     * Created on first need in initPermission and reused after that; onActivityResult dismisses it
     * once usage access is granted.
     */
    private CheckFloatPackageDialog checkFloatPackageDialog;
    /**
     * Passed to CheckFloatPackageDialog together with packageRequestCode.
     */
    private static final int floatRequestCode = 1;
    /**
     * Used when asking for usage-stats access, both by the permission dialog and by openTaskApp;
     * onActivityResult checks the grant under this code.
     */
    private static final int packageRequestCode = 2;
    /**
     * Per-user state of this task; received_task 2 or 3 unlocks the countdown, the steps and the
     * bottom buttons, and also allows giving up.
     */
    private CpaDetailBean.CurrentBean currentBean;
    private HorizontalDaysAdapter horizontalDaysAdapter;
    /**
     * Owns the dynamic step views; initTaskDetail rebuilds them, initBottomButton unmasks them,
     * and the submit paths read their input maps.
     */
    private CpaDynaicLayoutManager cpaDynaicLayoutManager;
    private CpaDynamicLinerLayout cpaDynamicLinerLayout;
    /**
     * Scratch list shared by the three submit paths; each fills it, serializes it with Gson and
     * clears it after handing the JSON to the presenter.
     */
    private ArrayList<CpaStepBean> cpaStepBeans = new ArrayList<>();
    /**
     * Repel flag from the detail; RepelManager saves data for it on accept and clears it in
     * removeTaskData.
     */
    private int is_repel;
    /**
     * 1为直接启动APP；
     * 2、3为网页(可能需要下载)；
     * 4为仅提交
     */
    private int open_type;

    /**
     * TaskInstallState value read by onClick to pick the progress button's action.
     */
    private int mInstallState = TaskInstallState.TASK_NOT_ACCEPT;       // 按钮默认状态
    /**
     * Built in initBaseData as the apk directory plus "/<package>.apk"; it stays null when the
     * package name is empty or the directory call throws.
     */
    private String mPath;                               //下载apk文件路径
    private TextView tvOpen, tvCommit;
    /**
     * Step key to picked local image path, filled by checkImgSelect; a null path marks a slot
     * whose pick returned nothing, and a repeated key replaces the old path in its original
     * position.
     */
    private LinkedHashMap<Integer, String> mPicPathsMap = new LinkedHashMap<>();
    /**
     * Registered in registerEvent and unregistered in onDestroy.
     */
    private InstallReceiver installReceiver;
    public static final int chooseRequestCode = 10002;
    /**
     * Slot the user tapped last; checkImgSelect writes the picked image into that slot's views and
     * stores it under that slot's key.
     */
    private IvUpLoadEvent mIvUpLoadEvent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpa_task_detail;
    }

    /**
     * Views and the adapter are bound before the download listener is set, because its callbacks
     * write to progressButton; the detail request goes last and its result arrives in
     * getDetailSuccess.
     */
    @Override
    public void initData(Bundle bundle) {
        setBarViewGone();
        initView();
        initRecycler();
        registerEvent();
        registerDownLoadListener();
        getP().getCpaTaskDetailData(id);
    }

    /**
     * Pairs with the stop in onPause, so a queued download for this id runs while the screen is in
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BreakPointResumeDownUtil.getInstance().resume(id);
    }

    /**
     * Views bound with this as the second argument route their taps to onClick.
     */
    private void initView() {
        cpaDynamicLinerLayout = bindView(R.id.dy_task_layout);
        recyclerDays = bindView(R.id.recycler_days);
        scrollView = bindView(R.id.scroll_view);
        RelativeLayout rlBarView = bindView(R.id.rl_cpa_title_bar);
        ivHeadView = bindView(R.id.iv_head_view);
        countdownView = bindView(R.id.countdownview);
        progressButton = bindView(R.id.tv_accept_down_install, this);
        tvOpen = bindView(R.id.tv_open, this);
        tvCommit = bindView(R.id.tv_commit, this);
        bindView(R.id.rl_add, this);
        bindView(R.id.iv_white_back, this);
        countdownView.setOnCountdownEndListener(this);
        Kits.TitleBar.setTotalHeightAndMargin(this, 48, bindView(R.id.iv_total), rlBarView);
        cpaDynaicLayoutManager = new CpaDynaicLayoutManager();
    }

    private void initRecycler() {
        RecyclerManager.getInstance().setHLinearLayoutManager(this, recyclerDays);
        horizontalDaysAdapter = new HorizontalDaysAdapter();
        recyclerDays.setAdapter(horizontalDaysAdapter);
    }

    @Override
    public CpaTaskDetailPresenter newP() {
        return new CpaTaskDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_white_back://返回
                finish();
                break;
            case R.id.rl_add:  //+号点击，弹出放弃任务dialog
                showGiveUpDialog();
                break;
            case R.id.tv_accept_down_install://按钮
                // With TASK_NOT_DOWNLOAD a tap starts the download, with TASK_NOT_ACCEPT it
                // accepts the task, and with TASK_INSTALL it opens the install prompt; other
                // states do nothing.
                switch (mInstallState) {
                    case TaskInstallState.TASK_NOT_DOWNLOAD:
                        startDownLoad();
                        break;
                    case TaskInstallState.TASK_NOT_ACCEPT:
                        // Accepting needs a loaded detail; the presenter reports the result to
                        // getTaskSuccess.
                        if (currentBean == null) {
                            return;
                        }
                        getP().getCpaTask(id);
                        break;
                    case TaskInstallState.TASK_INSTALL:
                        openInstallPromptDialog(mPath);
                        break;
                }
                break;
            case R.id.tv_open://打开
                openTaskApp();
                break;
            case R.id.tv_commit://提交
                openTaskCommitButton();
                break;
        }
    }

    private void showGiveUpDialog() {
        TaskDetailDialog taskDetailDialog = new TaskDetailDialog(this);
        if (!taskDetailDialog.isShowing() && !isFinishing()) {
            taskDetailDialog.show();
        }
        taskDetailDialog.setDialogOnClickListener(new TaskDetailDialog.DialogOnClickListener() {
            @Override
            public void clickService() {//客服
                ShowDialogManager.getInstance().showCustomerServiceDialog(CpaTaskDetailActivity.this);
            }

            @Override
            public void clickGiveUp() {//放弃任务
                // Giving up is offered only for received_task 2 or 3; any other state shows a
                // toast and closes the menu.
                if (currentBean == null) {
                    return;
                }
                if (currentBean.getReceived_task() == 2 || currentBean.getReceived_task() == 3) {//领取或审核中
                    showGiveUp(taskDetailDialog);
                } else {
                    ToastUtils.show("您还没有接取任务呢!");
                    taskDetailDialog.dismiss();
                }
            }
        });
    }

    private void showGiveUp(TaskDetailDialog taskDetailDialog) {
        // The menu dialog is kept so continue_make can close it and the presenter's give-up call
        // receives it.
        GiveUpReasonDialog giveUpDialog = new GiveUpReasonDialog(this);
        giveUpDialog.setDialogOnClickListener(new GiveUpReasonDialog.DialogOnClickListener() {
            @Override
            public void continue_make() {//继续做任务并关闭弹窗
                taskDetailDialog.dismiss();
            }

            @Override
            public void give_up(final String reason) {//请求接口放弃任务
                if (adplans == null) {
                    return;
                }
                getP().giveUpTask(id, reason, taskDetailDialog, adplans.getPackage_name());
            }
        });
        if (!isFinishing()) {
            giveUpDialog.show();
        }
    }

    /**
     * Code 200 saves repel data and reloads the detail, so currentBean shows the task as accepted
     * and initBottomButton unlocks it. Code 201 means another task is running: a minimal
     * AdplansBean built from the response shows that task in TryPlayingDialog. Any other code does
     * nothing.
     */
    public void getTaskSuccess(GetCpaTaskSuccessBean cpaTask, int code) {
        switch (code) {
            case 200:
                ToastUtils.show("接取任务成功啦,开始赚钱吧~");
                RepelManager.saveRepelData(is_repel, adplans);
                getP().getCpaTaskDetailData(id);
                break;
            case 201://已有任务进行中
                if (cpaTask == null) {
                    return;
                }
                CpaDetailBean.AdplansBean adplansBean = new CpaDetailBean.AdplansBean();
                adplansBean.setId(cpaTask.getId());
                adplansBean.setLogo_url(cpaTask.getLogo_url());
                adplansBean.setTotal_commission(cpaTask.getTotal_commission());
                adplansBean.setFrontend_plan_title(cpaTask.getFrontend_plan_title());
                adplansBean.setPackage_name(cpaTask.getPackage_name());
                TryPlayingDialog tryPlayingDialog = new TryPlayingDialog(mActivity, adplansBean, "有任务正在进行中");
                tryPlayingDialog.setDialogOnClickListener(new TryPlayingDialog.DialogOnClickListener() {
                    @Override
                    public void give_up(String reason) {
                        // This gives up the other running task, using its id rather than this
                        // screen's id, and passes no menu dialog.
                        getP().giveUpTask(adplansBean.getId(), reason, null, cpaTask.getPackage_name());
                    }

                    @Override
                    public void continue_make() {
                        finish();
                    }
                });
                if (!isFinishing()) {
                    tryPlayingDialog.show();
                }
                break;
        }
    }

    /**
     * Clears the download record, the apk and the play-time tag for the package before closing.
     */
    public void giveUpTaskSuccess(String packageName) {
        ToastUtils.show("放弃任务成功");
        removeTaskData(packageName);
        finish();
    }

    /**
     * Called only for accepted tasks. For open_type 1 the install state decides: an installed app
     * shows open and commit; otherwise only the download button shows. Then a running download
     * task calls startDownLoad, an apk already on disk moves to the install state, or a new
     * download starts if usage access is granted. Types 2 and 3 show open and commit, and type 4
     * shows only commit.
     */
    private void initOpenCommit() {
        switch (open_type) { //按open_type设置底部按钮
            case 1:
                // This branch also reads adplans, so it relies on the detail having been copied
                // into fields first.
                if (currentBean == null || Kits.Empty.check(adplans.getPackage_name())) {
                    return;
                }
                if (isInstalledByPackage()) { //已安装，打开提交为true,下载无
                    setBottomButtonState(false, true, true, "打开", "提交");
                    mInstallState = TaskInstallState.TASK_OPEN;
                } else {
                    setBottomButtonState(true, false, false, "", "");  //下载为true,其余为false
                    if (!BreakPointResumeDownUtil.getInstance().isRunningTask(id)) {  //正在下载或暂停时不进入该判断
                        if (FileUtils.isFileExist(mPath)) {                       //文件存在本地
                            setProgressButtonText("立即安装");
                            mInstallState = TaskInstallState.TASK_INSTALL;
                        } else {//文件不在本地，则需要判断权限
                            // Without usage access nothing starts here; onActivityResult starts
                            // the download once access is granted.
                            if (PermissionManager.getInstance().checkPackagePermission(this)) startDownLoad();
                        }
                    } else {
                        startDownLoad();
                    }
                }
                break;
            case 2:
            case 3:                                //网页，该打开，提交皆可点击
                setBottomButtonState(false, true, true, "打开", "提交");
                break;
            case 4:
                setBottomButtonState(false, true, false, "", "提交");
                break;
        }
    }

    /**
     * Progress moves the state to TASK_DOWNLOADING on every update; the end callback moves it to
     * TASK_INSTALL and offers to install from mPath.
     */
    private void registerDownLoadListener() {
        BreakPointResumeDownUtil.getInstance().setDownLoadListener(new BreakPointResumeDownUtil.DownLoadListener() {
            @Override
            public void getCurrentProgress(float newProgress) {
                progressButton.setProgress(newProgress);
                // The cast truncates, so a progress of 37.8 reads "已下载 37%".
                setProgressButtonText("已下载 " + (int) newProgress + "%");
                setTaskInstallState(TaskInstallState.TASK_DOWNLOADING);
            }

            @Override
            public void downLoadEnd() {
                setTaskInstallState(TaskInstallState.TASK_INSTALL);
                setProgressButtonText("立即安装");
                openInstallPromptDialog(mPath);
                progressButton.reset();
                BreakPointResumeDownUtil.getInstance().clearInvalidTaskRecord(id);
            }
        });
    }

    private void startDownLoad() {
        // mPath is set in initBaseData and stays null when the apk directory cannot be made.
        if (adplans == null || mPath == null) return;
        // Any existing file at mPath is removed before the task is queued and resumed.
        deleteDownLoadFile();
        // The file goes to mPath, the same path initOpenCommit and openInstallPromptDialog look
        // for.
        BreakPointResumeDownUtil.getInstance().addDownLoadTask(id, adplans.getPackage_url(), new File(mPath));
        BreakPointResumeDownUtil.getInstance().resume(id);
    }

    private void registerEvent() {
        installReceiver = new InstallReceiver();
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        //注册监听添加到（Install）/移除（Remove）应用的广播
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        //注册广播接收者
        registerReceiver(installReceiver, filter);
    }

    /**
     * Detaching the listener stops download callbacks from touching the views of this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installReceiver);
        BreakPointResumeDownUtil.getInstance().unRegisterDownLoadListener();
    }

    /**
     * Fields are copied before the init steps because each of them reads these fields. The method
     * runs again after a successful accept and rebuilds the page. Usage access is requested only
     * for open_type 1, the only type whose submission checks play time.
     */
    public void getDetailSuccess(CpaDetailBean cpaDetailBean) {
        if (cpaDetailBean == null) {
            return;
        }
        is_repel = cpaDetailBean.getIs_repel();
        open_type = cpaDetailBean.getOpen_type();
        adplans = cpaDetailBean.getAdplans();
        currentBean = cpaDetailBean.getCurrent();
        secenes_list = cpaDetailBean.getSecenes_list();
        secene_steps = cpaDetailBean.getSecene_steps();
        if (open_type == 1) {
            initPermission();
        }
        initBaseData();//基本信息
        initTaskDetail(secene_steps);//步骤
        initBottomButton();//底部按钮
    }

    /**
     * Accepted tasks start the countdown, unmask the steps and set the bottom buttons. Otherwise
     * the button invites the user to start, and a tap accepts the task.
     */
    private void initBottomButton() {//领取底部按钮倒计时
        if (currentBean == null || adplans == null) {
            return;
        }
        if (currentBean.getReceived_task() == 2 || currentBean.getReceived_task() == 3) {
            refreshDownTimer();
            cpaDynaicLayoutManager.moveMask();
            cpaDynaicLayoutManager.enableClick();
            initOpenCommit();
        } else {//暂未领取任务
            setProgressButtonText("开始赚钱");
            mInstallState = TaskInstallState.TASK_NOT_ACCEPT;
        }

    }

    /**
     * due_date is in seconds and the clock in milliseconds. For example, due_date 5000 and a clock
     * of 4,000,000 ms leave 1,000,000 ms. A deadline already past hides the countdown and warns
     * about the device clock, and a due_date of 0 or less leaves the timer alone. When the
     * countdown ends, onEnd fires.
     */
    private void refreshDownTimer() {
        if (currentBean.getDue_date() > 0) {//倒计时大于0;
            long time = currentBean.getDue_date() * 1000 - System.currentTimeMillis();
            if (time > 0) {
                countdownView.start(currentBean.getDue_date() * 1000 - System.currentTimeMillis());
            } else {//时间小于0不显示
                ToastUtils.show("请检查你的手机时间是否正确");
                bindView(R.id.ll_countdown, false);
            }
        }
    }

    /**
     * Besides filling the header, this sets mPath, which download and install depend on.
     */
    private void initBaseData() {//基本信息
        if (adplans == null || currentBean == null || secenes_list == null) {
            return;
        }
        // The add icon is hidden when received_task is 3.
        bindView(R.id.iv_add, currentBean.getReceived_task() != 3);
        final String package_name = adplans.getPackage_name();
        String logo_url = adplans.getLogo_url();
        GlideManager.withPlaceholder(this, logo_url, ivHeadView);
        bindText(R.id.tv_name, adplans.getFrontend_plan_title());
        bindText(R.id.tv_finished_number, adplans.getIntro());
        bindText(R.id.tv_earn_money, "+" + adplans.getTotal_commission() + "元");
        if (!Kits.Empty.check(package_name)) {
            try {
                // For package "a.b" this gives the apk directory plus "/a.b.apk"; if the call
                // throws, mPath keeps its earlier value.
                mPath = NormalDownloadUtil.getInstance().isExistDir(NormalDownloadUtil.getInstance().getApkFilePath()) + "/" + package_name + ".apk";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bindView(R.id.group_must, !Kits.Empty.check(currentBean.getImportant_notice()));
        // The two-argument Html.fromHtml exists only from API 24, so older versions use the legacy
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bindText(R.id.tv_must_see, Html.fromHtml(Kits.Strings.parseContent(currentBean.getImportant_notice()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            bindText(R.id.tv_must_see, Html.fromHtml(Kits.Strings.parseContent(currentBean.getImportant_notice())));
        }
        bindText(R.id.tv_current_earn_money, currentBean.getUser_commission() + "元");
        bindView(R.id.ll_countdown, currentBean.getDue_date() > 0);//任务倒计时

        if (secenes_list.size() > 1) {//超过1个则展示
            bindView(R.id.recycler_days, true);
            horizontalDaysAdapter.setNewData(secenes_list);
        } else {
            bindView(R.id.recycler_days, false);
        }
    }

    /**
     * ad_type 1, 2 or 3 picks the section title and medal_type 1 to 3 picks the gold, silver or
     * bronze icon; any other value leaves the view as it was.
     */
    private void initTaskDetail(List<CpaDetailBean.SeceneStepsBean> secene_steps) {//任务步骤
        if (currentBean == null || adplans == null) {
            return;
        }
        switch (currentBean.getAd_type()) {
            case 1:
                bindText(R.id.tv_task_title, "按要求试玩任务");
                break;
            case 2:
                bindText(R.id.tv_task_title, "答题任务");
                break;
            case 3:
                bindText(R.id.tv_task_title, "截图任务");
                break;
        }
        switch (currentBean.getMedal_type()) {//奖牌1金牌，2银牌，3铜牌
            case 1: //金牌
                GlideManager.with(this, R.drawable.icon_gold_medal, (ImageView) bindView(R.id.iv_medal));
                break;
            case 2:
                GlideManager.with(this, R.drawable.icon_silver_medal, (ImageView) bindView(R.id.iv_medal));
                break;
            case 3:
                GlideManager.with(this, R.drawable.icon_bronze_medal, (ImageView) bindView(R.id.iv_medal));
                break;
        }
        // Clearing first keeps a reload after accepting from adding a second copy of every step
        // view.
        cpaDynamicLinerLayout.clearAllItemView();
        cpaDynaicLayoutManager.initLayout(this, cpaDynamicLinerLayout, secene_steps);
    }

    /**
     * The dialog appears only when usage access is missing, and its dismissal lands in onDismiss.
     */
    private void initPermission() {
        if (!PermissionManager.getInstance().checkPackagePermission(this)) {
            if (checkFloatPackageDialog == null) {
                checkFloatPackageDialog = new CheckFloatPackageDialog(this, floatRequestCode, packageRequestCode);
                checkFloatPackageDialog.setCheckPackageListener(this);
            }
            if (!isFinishing()) {
                checkFloatPackageDialog.show();
            }
            checkFloatPackageDialog.setOnDismissListener(this);
        }
    }

    /**
     * open_type 1 launches the installed app and starts a play-time record, or, without usage
     * access, sends the user to the settings screen under packageRequestCode. Types 2 and 3 open
     * the task web page with the URL and package name. Type 4 and an uninstalled app do nothing.
     */
    private void openTaskApp() {
        switch (open_type) {
            case 1:
                if (adplans == null) return;
                if (isInstalledByPackage()) {
                    if (PermissionManager.getInstance().checkPackagePermission(this)) {
                        PermissionManager.getInstance().startOtherApp(this, adplans.getPackage_name());//直接打开APP
                        // Starts the play-time record that checkTryPlayTime later measures against
                        // the required duration.
                        addTryPlayRecordTag(adplans.getPackage_name());
                    } else {
                        ToastUtils.show("不开启权限,将无法获取奖励");
                        PermissionManager.getInstance().requestPackageUsageStats(this, packageRequestCode);
                    }
                }
                break;
            case 2:
                if (adplans == null) {
                    return;
                }
                ARouter.getInstance().build("/app/webview/task_web")
                        .withString("url", adplans.getWeb_url())
                        .withString("package_name", adplans.getPackage_name())
                        .navigation();
                break;
            case 3:
                ARouter.getInstance().build("/app/webview/task_web")
                        .withString("url", adplans.getWeb_url())
                        .withString("package_name", adplans.getPackage_name())
                        .navigation();
                break;
        }
    }

    /**
     * All three ad types use the same gate. open_type 3 needs the app installed, and open_type 1
     * needs it installed and played for the required time. Other open types skip the checks. Each
     * ad type then goes to its own submit path.
     */
    private void openTaskCommitButton() {
        if (adplans == null || currentBean == null) {
            return;
        }
        int duration = currentBean.getExperience_duration(); //试玩类型时，获取任务时长
        int ad_type = currentBean.getAd_type();             //1为 试玩，    2为答题 ， 3为 截图
        switch (ad_type) {
            case 1: //试玩
                if (open_type == 3) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请先打开网页下载APP！");
                        return;
                    }
                } else if (open_type == 1) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请您先下载APP！");
                        return;
                    }
                    // A duration of 0 falls back to 2 * 60 = 120, in the same unit as
                    // getExperience_duration.
                    if (!checkTryPlayTime(adplans.getPackage_name(), duration == 0 ? 2 * 60 : duration)) {
                        return;
                    }
                }
                cpaReceiveRewards(); //提交
                break;
            case 2: //答题
                if (open_type == 3) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请先打开网页下载APP！");
                        return;
                    }
                } else if (open_type == 1) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请您先下载APP！");
                        return;
                    }
                    if (!checkTryPlayTime(adplans.getPackage_name(), duration == 0 ? 2 * 60 : duration)) {
                        return;
                    }
                }
                submitAnswerQue(); //提交
                break;
            case 3: //截图
                if (open_type == 3) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请先打开网页下载APP！");
                        return;
                    }
                } else if (open_type == 1) {
                    if (!isInstalledByPackage()) {
                        ToastUtils.show("请您先下载APP！");
                        return;
                    }
                    if (!checkTryPlayTime(adplans.getPackage_name(), duration == 0 ? 2 * 60 : duration)) {
                        return;
                    }
                }
                // This only validates the input and requests an upload token; the submission
                // itself happens after the uploads in submitScreenshot.
                requestCommitScreenshotsTask();
                break;
        }
    }

    /**
     * CPA 任务或已安装试玩应用的辅助方法
     *
     * @return 是否已安装试玩应用
     */
    private boolean isInstalledByPackage() {   //辅助方法
        // Reads adplans, so callers need the detail to have loaded.
        return Kits.Package.haveInstalledAppByPackage(this, adplans.getPackage_name());
    }

    /**
     * CPA 截图 任务
     */
    private void requestCommitScreenshotsTask() {
        // For example, 3 image slots with 2 picked gives 3 > 2 and blocks; with all 3 picked, the
        // loop below still blocks if any pick has a null or empty path.
        if (cpaDynaicLayoutManager.getMangerPathMap().size() > mPicPathsMap.size()) {  //check 所有图片是否上传
            ToastUtils.show("您还有截图没有提交!");
            return;
        }
        for (Map.Entry<Integer, String> entry : mPicPathsMap.entrySet()) {
            String value = entry.getValue();
            if (Kits.Empty.check(value)) {
                ToastUtils.show("您还有截图没有提交!");
                return;
            }
        }

        if (cpaDynaicLayoutManager.checkEditTextInput()) {  //处理 edittext 文本集合
            // The token arrives in getQiNiuTokenSuccess, which starts the uploads.
            getP().getQiNiuToken();   //获取七牛云token
        } else {
            ToastUtils.show("您还有信息没有填写!");
        }
    }

    /**
     * CPA 答题请求
     */
    private void submitAnswerQue() {
        // Choice answers go into the list before free-text entries, all as step_id and user_text
        // pairs; an empty list is sent as "" rather than a JSON array.
        if (currentBean == null || adplans == null) {
            return;
        }
        if (!cpaDynaicLayoutManager.checkEditTextInput()) {
            ToastUtils.show("您还有信息没有填写!");
            return;
        }
        LinkedHashMap<Integer, String> editTextMap = cpaDynaicLayoutManager.getEditTextMap();

        // Every choice step needs an answer, and one empty value stops the submission before
        // anything is added to cpaStepBeans.
        if (cpaDynaicLayoutManager.checkHaveAnswerItem()) {
            LinkedHashMap<Integer, String> answerMap = cpaDynaicLayoutManager.getAnswerMap();
            for (Map.Entry<Integer, String> entry : answerMap.entrySet()) {
                if (Kits.Empty.check(entry.getValue())) {
                    ToastUtils.show("您还有答案没有选择!");
                    return;
                }
            }
            for (Map.Entry<Integer, String> entry : answerMap.entrySet()) {
                CpaStepBean cpaStepBean = new CpaStepBean();
                cpaStepBean.step_id = entry.getKey();
                cpaStepBean.user_text = entry.getValue();
                cpaStepBeans.add(cpaStepBean);
            }
        }
        for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
            CpaStepBean cpaStepBean = new CpaStepBean();
            cpaStepBean.step_id = entry.getKey();
            cpaStepBean.user_text = entry.getValue();
            cpaStepBeans.add(cpaStepBean);
        }
        Gson gson = new Gson();
        getP().submitAnswer(id, currentBean.getId(), adplans.getUnique_id(),
                cpaStepBeans.size() == 0 ? "" : gson.toJson(cpaStepBeans));
        // Clearing keeps the shared list empty for the next submission, such as a retry after
        // status 203.
        cpaStepBeans.clear();
    }

    /**
     * CPA 试玩领取奖励
     */
    private void cpaReceiveRewards() {
        // Play tasks send only the free-text entries; an empty list is sent as "".
        if (currentBean == null || adplans == null) {
            return;
        }
        if (!cpaDynaicLayoutManager.checkEditTextInput()) {
            ToastUtils.show("您还有信息没有填写!");
            return;
        }
        LinkedHashMap<Integer, String> editTextMap = cpaDynaicLayoutManager.getEditTextMap();
        for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
            CpaStepBean cpaStepBean = new CpaStepBean();
            cpaStepBean.step_id = entry.getKey();
            cpaStepBean.user_text = entry.getValue();
            cpaStepBeans.add(cpaStepBean);
        }
        Gson gson = new Gson();
        getP().cpaReceiveRewards(id, currentBean.getId(), adplans.getUnique_id(),
                cpaStepBeans.size() == 0 ? "" : gson.toJson(cpaStepBeans));
        QiNiuManager.getInstance().clearPathMap();
        cpaStepBeans.clear();
    }

    /**
     * CPA 提交任务
     */
    private void submitScreenshot() {

        // Runs on every UploadQiNiuEvent. It submits only when the number of uploaded URLs equals
        // the number of picked images, so 3 images with 2 URLs return without sending. Image steps
        // carry user_url and text steps carry user_text, all in one JSON array.
        final LinkedHashMap<Integer, String> urlMap = QiNiuManager.getInstance().getMap();

        if (urlMap.size() == mPicPathsMap.size()) {
            LinkedHashMap<Integer, String> editTextMap = cpaDynaicLayoutManager.getEditTextMap();
            for (Map.Entry<Integer, String> entry : urlMap.entrySet()) {
                CpaStepBean cpaStepBean = new CpaStepBean();
                cpaStepBean.step_id = entry.getKey();
                cpaStepBean.user_url = entry.getValue();
                cpaStepBeans.add(cpaStepBean);
            }
            for (Map.Entry<Integer, String> entry : editTextMap.entrySet()) {
                CpaStepBean cpaStepBean = new CpaStepBean();
                cpaStepBean.step_id = entry.getKey();
                cpaStepBean.user_text = entry.getValue();
                cpaStepBeans.add(cpaStepBean);
            }
            Gson gson = new Gson();
            getP().submitScreenshot(id, currentBean.getId(), adplans.getUnique_id(), gson.toJson(cpaStepBeans));
            // Emptying the URL map makes the next upload round count from zero.
            QiNiuManager.getInstance().clearPathMap();
            cpaStepBeans.clear();
        }
    }

    /**
     * A false result stops the submission in openTaskCommitButton.
     */
    private boolean checkTryPlayTime(String packageName, int duration) {  //试玩时长检测
        return UseTimeManager.getInstance().checkUseTimeComplete(this, packageName, duration);
    }

    private void addTryPlayRecordTag(String packageName) {//添加试玩记录
        UseTimeManager.getInstance().init(this, packageName);
    }

    /**
     * Does nothing when no file exists at apkPath; otherwise the prompt's report callback installs
     * that apk.
     */
    public void openInstallPromptDialog(final String apkPath) {
        if (FileUtils.isFileExist(apkPath)) {
            new InstallPrompt(this).setListener(new InstallPrompt.onPopListener() {
                @Override
                public void onReport(int position) {
                    Kits.Package.installNormal(CpaTaskDetailActivity.this, apkPath);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On a grant, dismissing the permission dialog also fires onDismiss, which goes on to
            // the reward steps dialog; accepted tasks then start downloading at once.
            case packageRequestCode:
                if (PermissionManager.getInstance().checkPackagePermission(this)) {
                    ToastUtils.show("权限开启成功");
                    checkFloatPackageDialog.dismiss();
                    if (currentBean.getReceived_task() == 2 || currentBean.getReceived_task() == 3) {//有任务,允许自动下载
                        startDownLoad();
                    }
                } else {
                    ToastUtils.show("权限开启失败");
                }
                break;
            case chooseRequestCode:
                // Backing out of the gallery keeps the image the slot already had.
                if (resultCode == RESULT_OK) {
                    checkImgSelect(data);
                }
                break;
        }

    }

    private void checkImgSelect(Intent data) {
        String path = null;
        // The compressed path is preferred when the picker compressed the image. With no
        // selection, path stays null, which restores the upload prompt for that slot.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            LocalMedia media = selectList.get(0);
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
        }
        View rootView = mIvUpLoadEvent.getRootView();
        TextView tvChange = rootView.findViewById(R.id.tv_change);
        ImageView ivUpload = rootView.findViewById(R.id.iv_upload);
        ImageView ivTiUpload = rootView.findViewById(R.id.iv_ti_upload);
        TextView tvUpload = rootView.findViewById(R.id.tv_upload);
        ivTiUpload.setImageBitmap(BitmapFactory.decodeFile(path));
        tvChange.setVisibility(Kits.Empty.check(path) ? View.GONE : View.VISIBLE);
        ivUpload.setVisibility(Kits.Empty.check(path) ? View.VISIBLE : View.GONE);
        tvUpload.setVisibility(Kits.Empty.check(path) ? View.VISIBLE : View.GONE);
        // Stored even when null, so requestCommitScreenshotsTask still treats the slot as not
        // filled.
        mPicPathsMap.put(mIvUpLoadEvent.getKey(), path);
    }

    /**
     * down shows the progress button, open_commit shows the open and commit row, and open shows
     * the open button within that row.
     */
    private void setBottomButtonState(boolean down, boolean open_commit, boolean open, String open_text, String commit_text) {
        progressButton.setVisibility(down ? View.VISIBLE : View.GONE);
        tvOpen.setVisibility(!open ? View.GONE : View.VISIBLE);
        bindView(R.id.ll_open_commit, open_commit);
        tvOpen.setText(open_text);
        tvCommit.setText(commit_text);
    }

    private void setTaskInstallState(int downState) {
        mInstallState = downState;
    }

    /**
     * Setting text also shows the progress button, even if setBottomButtonState hid it before.
     */
    private void setProgressButtonText(String text) {
        progressButton.setText(text);
        progressButton.setVisibility(View.VISIBLE);
    }

    /**
     * When the countdown reaches zero, the local task data is cleared and the timeout dialog is
     * shown; its buttons lead to sendTaskFail.
     */
    @Override
    public void onEnd(CountdownView cv) {
        finshTask("", "", "任务已超时", "确定");
    }

    /**
     * Registered only on the permission dialog. With usage access granted it goes on to the reward
     * steps dialog; without it the screen closes, so open_type 1 tasks cannot go on without
     * access.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {//check真实体验任务弹窗dismiss后回调
        if (PermissionManager.getInstance().checkPackagePermission(this)) {
            initRewardStepsDialog();
        } else {
            finish();
        }
    }

    /**
     * Shown unless the global never-show flag is set or the per-task flag is true; for unique_id
     * "u1" that flag is stored under "u1is_show".
     */
    private void initRewardStepsDialog() {
        if (adplans == null) {
            return;
        }
        String unique_id = "" + adplans.getUnique_id();
        boolean note_flag_steps = SPVaulesManager.getInstance().getNeverShowReWardStepsVaule();
        boolean note_flag_each = (boolean) SPUtils.get(unique_id + "is_show", false);
        if (!note_flag_steps && !note_flag_each) {
            RewardStepsDialog rewardStepsDialog = new RewardStepsDialog(this, unique_id);
            if (!isFinishing()) rewardStepsDialog.show();
        }
    }

    /**
     * Installing this task's package switches to the open state and deletes the apk, and
     * installing any other package clears that package's play-time tag. Uninstalling this package
     * goes back to not-downloaded with a redownload button, and other uninstalls are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskInstall(final TaskInstallEvent taskInstallEvent) {
        if (taskInstallEvent == null || adplans == null) {
            return;
        }
        String packageName = taskInstallEvent.getPackageName();
        String package_name = adplans.getPackage_name();
        if (taskInstallEvent.isInstallOrUninstall()) {//是否添加了APP
            if (packageName != null && packageName.equals(package_name)) {
                setTaskInstallState(TaskInstallState.TASK_OPEN);
                setBottomButtonState(false, true, true, "打开", "提交");
                deleteDownLoadFile();
            } else {
                UseTimeManager.getInstance().clearUseTimeTag(this, packageName);
            }
        } else {
            if (packageName != null && packageName.equals(package_name)) {
                setTaskInstallState(TaskInstallState.TASK_NOT_DOWNLOAD);
                setProgressButtonText("重新下载");
                setBottomButtonState(true, false, false, "", "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(final UploadQiNiuEvent uploadQiNiuEvent) {
        submitScreenshot();
    }

    /**
     * The slot is remembered so checkImgSelect can fill it when the gallery returns under
     * chooseRequestCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIvUpload(final IvUpLoadEvent ivUpLoadEvent) {
        GlideManager.openGalleryChoosePic(this, chooseRequestCode);
        mIvUpLoadEvent = ivUpLoadEvent;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Both buttons of every PromptDialog here go through sendTaskFail, which refreshes listeners
     * and closes the screen.
     */
    @Override
    public void confirm(PromptDialog promptDialog) {
        sendTaskFail();
    }

    @Override
    public void close(PromptDialog promptDialog) {
        sendTaskFail();
    }

    /**
     * Called from the permission dialog's listener; it closes the screen.
     */
    @Override
    public void cancle() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BreakPointResumeDownUtil.getInstance().stop(id);
    }

    /**
     * Appends "元" only to a non-empty price, so "5" becomes "5元" and "" stays empty. Local task
     * data is cleared before the dialog appears.
     */
    private void finshTask(String title, String price, String con, String confirm) {
        String amount = price;
        if (!Kits.Empty.check(amount)) {
            amount = Kits.Strings.append(amount).append("元").toString();
        }
        removeTaskData(adplans.getPackage_name());
        final PromptDialog promptDialog = new PromptDialog.Builder()
                .setTitle(title)
                .setContent(con)
                .setAmount(amount)
                .setConfirm(confirm)
                .build(this);
        if (!isFinishing()) promptDialog.show();
        promptDialog.setDialogOnClickListener(this);
    }

    /**
     * Repel data is cleared even before the detail loads. With a package name, the download
     * record, the apk at mPath and the play-time tag are dropped too.
     */
    private void removeTaskData(String packageName) {
        RepelManager.clearRepelData(is_repel);
        if (adplans == null) return;
        if (!Kits.Empty.check(packageName)) {
            BreakPointResumeDownUtil.getInstance().clearInvalidTaskRecord(id);
            deleteDownLoadFile();
            UseTimeManager.getInstance().clearUseTimeTag(this, packageName);
        }
    }

    /**
     * Shows the exception's display message; its buttons also lead to sendTaskFail.
     */
    public void getFail(ApiException exception) {
        PromptDialog promptDialog = new PromptDialog.Builder()
                .setContent(exception.getDisplayMessage())
                .setConfirm("确定")
                .build(this);
        if (!isFinishing()) promptDialog.show();
        promptDialog.setDialogOnClickListener(this);
    }

    /**
     * Posts RefreshEvent to its subscribers before closing.
     */
    private void sendTaskFail() {
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    private void deleteDownLoadFile() {
        if (mPath != null) {
            BreakPointResumeDownUtil.getInstance().deleteCurrentFile(new File(mPath), id);
        }
    }

    /**
     * Starts one upload per picked image, in insertion order, and passes the total image count
     * with each upload.
     */
    public void getQiNiuTokenSuccess(QiNiuTokenBean qiniuBean) {
        if (qiniuBean == null || adplans == null || currentBean == null) {
            return;
        }
        String uniqueId = adplans.getUnique_id();
        String userId = SPVaulesManager.getInstance().getUserId();
        String uptoken = qiniuBean.getUptoken();
        for (Map.Entry<Integer, String> entry : mPicPathsMap.entrySet()) {
            String path = entry.getValue();
            // For example, uniqueId "u1", userId "42", time 1234 and step key 7 give the key
            // "app/task/u14212347"; the step key keeps the images of one submission apart.
            String key = "app/task/" + uniqueId + userId + System.currentTimeMillis() + entry.getKey();
            QiNiuManager.getInstance().upLoadImg(mPicPathsMap.size(), entry.getKey(), path, key, uptoken);
        }
    }

    public void cpaReceiveRewardsSuccess(CpaReceiveRewardsBean cpaReceiveRewardsBean, String msg) {
        getRewardSuccess("任务完成", cpaReceiveRewardsBean.getCurrent_awards(), msg);
    }

    public void cpaSubmitAnswerSuccess(CpaSubmitAnswerBean cpaSubmitAnswerBean, String msg) {
        getRewardSuccess("任务完成", cpaSubmitAnswerBean.getCurrent_awards(), msg);
    }

    /**
     * Status 203 lets the user retry: the reason appears and the view scrolls to it. The scroll is
     * posted so it runs after the newly shown view is laid out. Any other status clears the task
     * and shows the failure dialog.
     */
    public void cpaSubmitAnswerFail(String msg, int status) {
        if (status == 203) { //答题任务重试
            bindView(R.id.tv_answer_fail_reason, true);
            bindText(R.id.tv_answer_fail_reason,msg);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            bindView(R.id.tv_answer_fail_reason, false);
            finshTask("答题失败", "", "请认真体验任务", "去做下一个任务");
        }
    }

    /**
     * The review dialog is shown first, then the picked images are cleared.
     */
    public void cpaSubmitScreenshotSuccess() {
        finshTask("提交成功", "", "任务审核中，一般2个工作日到账，可以在\"我的-任务记录\"查看审核结果", "确定");
        mPicPathsMap.clear();
    }

    /**
     * Local task data is cleared before the dialog appears. Its confirm posts the home events,
     * opens the main screen and closes this one.
     */
    private void getRewardSuccess(String title, String amount, String msg) {
        removeTaskData(adplans.getPackage_name());
        ReceiveRewardDialog dialog = new ReceiveRewardDialog.Builder()
                .setAmount(amount)
                .setBtnText("继续赚钱")
                .setRewardTypeText("本次奖励(元)")
                .setRewardDetail(msg)
                .setTitle(title)
                .build(this);
        if (!isFinishing()) dialog.show();
        dialog.setDialogOnClickListener(new ReceiveRewardDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                EventBus.getDefault().post(new ShowHomeDialogEvent());
                EventBus.getDefault().post(new HomeTabSelectEvent(0));
                ARouter.getInstance().build("/app/main/view").navigation();
                finish();
            }
        });
    }
}
