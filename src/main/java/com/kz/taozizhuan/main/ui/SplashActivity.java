/*
 * Runs the launch screen. It decides between the vest route and the normal route, shows a protocol
 * dialog or a permission dialog as needed, then either a first-install guide pager or a splash ad,
 * and finally navigates on with ARouter. The presenter reports the vest status through
 * getVestBagStatusSuccess or getVestBagStatusFail. The vest route goes through showVestBag; the
 * normal route goes through checkPermission, showTz and loadSplashAd. Ad outcomes, protocol
 * agreement and status failure all funnel into jump, whose target depends on isShowVest and
 * isRefreshOaid as set by earlier callbacks. onResume re-checks permissions, and onStop finishes
 * the activity once they are granted.
 */
package com.kz.taozizhuan.main.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.TzzApplication;
import com.kz.taozizhuan.adapter.SplashVpAdapter;
import com.kz.taozizhuan.dialog.MandatoryDialog;
import com.kz.taozizhuan.dialog.ProtocolDialog;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.main.model.VestBagStatusBean;
import com.kz.taozizhuan.main.presenter.SplashPresenter;
import com.kz.taozizhuan.manager.GetDeviceIdManager;
import com.kz.taozizhuan.manager.MSAHelper;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ttad.TTAdManagerHolder;
import com.kz.taozizhuan.umeng.EventId;
import com.kz.taozizhuan.utils.DeUtils;
import com.kz.taozizhuan.utils.ThreadPoolUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both dialogs, for the MSA device-id lookup and for the presenter's view
 * callbacks, so all of those results come back into this activity's state.
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements MandatoryDialog.DialogOnClickListener , ProtocolDialog.ProtocolListener, MSAHelper.AppIdsUpdater, SplashPresenter.SplashView {

    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private Group group ;
    private MandatoryDialog mandatoryDialog;
    /**
     * Set only by checkPermission; both start false, so onStop keeps the activity alive on API 23+
     * until a check has seen every permission granted.
     */
    private boolean havePhoneStatePermission,haveWriteReadPermission;
    private ProtocolDialog protocolDialog;
    private ViewPager viewPager;
    /**
     * Starts true, so until the presenter reports otherwise, jump takes the vest route and
     * onResume skips the permission check.
     */
    private boolean isShowVest =true;
    private boolean isRefreshOaid ;//oaid和之前不相同的时候 去清除token
    private boolean isJumped; // an ad click is followed by its skip or time-over callback; only the first call navigates

    @Override
    public void initData(Bundle savedInstanceState) {
        // A launcher tap while the app's task already has other activities would stack a second
        // splash; finishing here resumes the existing task instead.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setBarViewGone();
        TzzApplication.umengOnEvent(EventId.EVENT_1, EventId.INFO_1);
        YLLittleVideoFragment.preloadVideo();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mSplashContainer = bindView(R.id.splash_container);
        group = bindView(R.id.ad_view);
        viewPager = bindView(R.id.view_pager);

        // The "first_install" flag defaults to true, so a missing value counts as a first install
        // and shows the guide pager.
        if (SPUtils.get("first_install",true)){
            viewPager.setVisibility(View.VISIBLE);
        }else {
            viewPager.setVisibility(View.GONE);
        }

        // Starts the protocol step right away, without waiting for the vest status; the null check
        // in showVestBag keeps a later call from building a second dialog.
        request();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //此页面在从返回到应用时 需要重新校验权限 对拒绝的权限重新申请 对同意的权限督促开启
        if (!isShowVest) {
            checkPermission();
        }
    }

    private void checkPermission(){
        // Runtime permissions exist only from API 23; below that the install-time grant is assumed
        // and the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            havePhoneStatePermission = (ContextCompat.checkSelfPermission(SplashActivity.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            // Storage counts as granted only when both read and write are granted.
            haveWriteReadPermission =(ContextCompat.checkSelfPermission(SplashActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SplashActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (havePhoneStatePermission && haveWriteReadPermission){
                showTz();
            }else {
                initDialog();
            }
        }else {
            showTz();
        }

    }

    private void request() {
        showVestBag();
    }


    private void initDialog() {
        // Creates the dialog at most once, so repeated onResume checks do not stack dialogs; the
        // flags passed in are captured at creation time.
        if (mandatoryDialog == null){

            mandatoryDialog = new MandatoryDialog(this,havePhoneStatePermission,haveWriteReadPermission);
                // The listener is set after show(), and only when the dialog is actually shown.
                if (mandatoryDialog.getWindow() != null) {
                    if (!isFinishing()) {
                        mandatoryDialog.show();
                        mandatoryDialog.setDialogOnClickListener(this);
                    }
                }
        }
    }

    @Override
    public SplashPresenter newP() {
        return new SplashPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the protocol dialog is open, leaving the app must not kill the screen, or the user
        // could never answer it.
        if (!isFinishing() && protocolDialog != null && protocolDialog.isShowing()){
            return;
        }
        //没有协议弹窗时 6.0以上系统在权限都已获得时销毁页面
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            if (havePhoneStatePermission && haveWriteReadPermission){
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * Asks for all three permissions in one request. PermissionX shows the explain dialog for
     * denials and the settings dialog for permanent denials. The result only toasts the denied
     * names; progress continues through onResume calling checkPermission again.
     */
    @Override
    public void agree() {

        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白"))
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!allGranted) {
                            ToastUtils.show("您拒绝了如下权限：" + deniedList);
                        }
                    }
                });
    }

    @Override
    public void cancle() {
        finish();
    }

    /**
     * Requests a full-screen splash ad sized to the screen. Every failure branch (error, timeout,
     * null ad, container unavailable) and every ending (click, skip, time over) calls jump, and
     * isJumped makes the first of these win.
     */
    public void loadSplashAd(TTAdNative ttAdNative, String mCodeId){
        ttAdNative.loadSplashAd(new AdSlot.Builder().setCodeId(mCodeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Kits.Dimens.getScreenWidth(),Kits.Dimens.getScreenHeight())
                        .build()
                ,new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                      jump();
                    }

                    @Override
                    public void onTimeout() {
                       jump();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        // A successful load can still deliver no ad; treating that as a failure
                        // keeps the user from waiting on a blank screen.
                        if (ad == null) {
                           jump();
                            return;
                        }
                        //获取SplashView
                        addSplashView(ad);

                        //设置SplashView的交互监听器
                        group.setVisibility(View.VISIBLE);
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                jump();
                            }

                            @Override
                            public void onAdShow(View view, int i) {

                            }

                            @Override
                            public void onAdSkip() {
                                jump();
                            }

                            @Override
                            public void onAdTimeOver() {
                                jump();
                            }
                        });

                        // A download listener is attached only for ads whose click starts an app
                        // download.
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                boolean hasShow = false;
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    // hasShow flips to true on the first progress callback and
                                    // stays true for later ones.
                                    if (!hasShow) {
                                        hasShow = true;
                                    }

                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                        }
                    }
                }, 3000);
    }

    public void addSplashView(TTSplashAd ad){
        View view = ad.getSplashView();
        // removeAllViews keeps at most one splash view in the container. If the container is
        // missing or the activity is finishing, the ad is dropped and navigation continues.
        if (mSplashContainer != null && !isFinishing()){
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(view);
        }else {
            jump();
        }
    }


    public void jump() {

        if (isJumped) {
            return;
        }
        isJumped = true;
        // Clears full-screen mode before the next screen appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The vest route finishes here itself. The normal routes leave finishing to onStop, which
        // on API 23+ finishes only when both permission flags are true.
        if (isShowVest) {
            ARouter.getInstance().build("/vest/main/view")
                    .navigation();
            overridePendingTransition(0, 0);
            finish();
        } else {
            // An empty stored token means the user is not logged in.
            if (Kits.Empty.check(SPVaulesManager.getInstance().getToken())) {
                ARouter.getInstance().build("/app/login/wxLogin").navigation();
            } else {
                //改变oaid的时候清除token
                if (isRefreshOaid) {
                    SPUtils.remove("user_id");
                    SPUtils.remove("token");
                    ARouter.getInstance().build("/app/login/wxLogin").navigation();
                } else {
                    ARouter.getInstance().build("/app/main/view")
                            .navigation();
                }
            }
        }
    }

    public void getVestBagStatusSuccess(VestBagStatusBean vestBeg) {
        // A null bean changes nothing: isShowVest keeps its current value, and no further step
        // starts from here.
        if (vestBeg != null) {
            isShowVest = vestBeg.isStatus();

            //显示马甲包的时候走协议流程 显示正常包的时候检测权限
            if (isShowVest){
                showVestBag();
            }else {
                checkPermission();
            }
        }

    }

    public void getQQListSuccess(QQListBean qqListBean) {
        SPVaulesManager.getInstance().setQQListBean(qqListBean);
    }

    private void showTz() {

        MSAHelper msaHelper = new MSAHelper(this);
        msaHelper.getDeviceIds(this);

        // Reads the same "first_install" flag as initData, so the pager shown there and the
        // content loaded here stay in step.
        if (SPUtils.get("first_install",true)){
            initViewPager();
        }else {
            loadSplashAd(mTTAdNative, "YOUR_SPLASH_CODE_ID");
        }
    }

    private void initViewPager() {
        // Four pages, each inflated separately from the same layout, because one View can have
        // only one parent in the pager.
        ArrayList<View>  mList = new ArrayList<>();
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap,null);
        View inflate2 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap,null);
        View inflate3 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap,null);
        View inflate4 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap,null);

        mList.add(inflate1);
        mList.add(inflate2);
        mList.add(inflate3);
        mList.add(inflate4);

        SplashVpAdapter mySplashVpAdapter = new SplashVpAdapter(this, mList);
        viewPager.setAdapter(mySplashVpAdapter);

    }


    private void showVestBag() {
        //判断是否显示协议
        if (SPVaulesManager.getInstance().getIsShowProtocolDialog()){
            if (protocolDialog == null){
                //显示协议弹窗
                protocolDialog = new ProtocolDialog(this);
                protocolDialog.setProtocolListener(this);

                // The dialog is still created and stored even when the activity is finishing, so
                // later calls will not retry showing it.
                if (!isFinishing()){
                    protocolDialog.show();
                }
            }


        }else {
            jump();
        }

    }

    @Override
    public void protocolAgree() {
        // Navigates first, then records acceptance so the dialog is not shown on later launches.
        jump();
        SPVaulesManager.getInstance().setIsShowProtocolDialog();
    }

    public void getVestBagStatusFail() {
        jump();
    }

    @Override
    public void OnIdsAvalid(String oaid) {


        // A non-empty oaid is compared with the stored one. A change counts only when a token
        // exists, because a logged-out user has no session to clear.
        if (!Kits.Empty.check(oaid)){
            if (!SPVaulesManager.getInstance().getOaid().equals(oaid)&&!Kits.Empty.check(SPVaulesManager.getInstance().getToken())){
                isRefreshOaid = true;
            }
            SPVaulesManager.getInstance().setOaid(oaid);
                // For every oaid except the all-zero value, a stored device ID is read off the
                // main thread, and the oaid is saved as the device ID only when none exists yet,
                // so an earlier ID is never overwritten.
                if (!"00000000-0000-0000-0000-000000000000".equals(oaid)) {
                    ThreadPoolUtils.executeByCpu(new ThreadPoolUtils.SimpleTask<String>() {
                        @Override
                        public String doInBackground() {

                            return GetDeviceIdManager.readDeviceID(SplashActivity.this);
                        }

                        @Override
                        public void onSuccess(String readDeviceID) {

                            if (Kits.Empty.check(readDeviceID)) {
                                GetDeviceIdManager.saveDeviceID(oaid, SplashActivity.this);
                            }
                        }
                    });
                }

        }else {
            // With no oaid, the value from DeUtils.getimei is saved as the device ID instead, and
            // it is saved unconditionally.
            GetDeviceIdManager.saveDeviceID(DeUtils.getimei(this),SplashActivity.this);
        }

    }


}
