/*
 * Runs the launch screen, which picks one of two start paths from a server status and then sends
 * the user to the next screen. initData binds the views and asks the presenter for the QQ list and
 * the vest-bag status. The presenter answers through getVestBagStatusSuccess or
 * getVestBagStatusFail. A true status shows the protocol dialog or goes straight to the vest main
 * route. A false status runs the permission check, then fetches the device IDs and shows either
 * the guide pager or a splash ad. Every ad outcome ends in jump, which isJumped limits to one
 * navigation; isRefreshOaid, set in OnIdsAvalid, makes jump send a logged-in user back to login.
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

import androidx.annotation.MainThread;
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
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashActivitybf extends BaseActivity<SplashPresenter> implements MandatoryDialog.DialogOnClickListener, ProtocolDialog.ProtocolListener,
MSAHelper.AppIdsUpdater, SplashPresenter.SplashView {

    private MandatoryDialog mandatoryDialog;
    private boolean havePhoneStatePermission;
    private boolean haveWriteReadPermission;

    private FrameLayout mSplashContainer;
    private Group group;
    private ProtocolDialog protocolDialog;
    /**
     * Starts true so the onResume before the status reply skips the permission check;
     * getVestBagStatusSuccess sets the real value.
     */
    private boolean isShowVest = true;
    /**
     * Set only when a logged-in user's stored oaid differs from the new one; jump then clears the
     * login and routes to login.
     */
    private boolean isRefreshOaid;
    private boolean isJumped; // an ad click is followed by its skip or time-over callback; only the first call navigates
    private ViewPager viewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
    private TTAdNative mTTAdNative;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A second launch into a task that already exists finishes this instance at once, so the
        // splash flow runs only as the task root.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setBarViewGone();
        TzzApplication.umengOnEvent(EventId.EVENT_1, EventId.INFO_1);
        //视频预拉取
        YLLittleVideoFragment.preloadVideo();


        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mSplashContainer = bindView( R.id.splash_container);
        group = bindView(R.id.ad_view);
        viewPager = bindView(R.id.view_pager);
        // SPUtils.get returns the default true when the key is unset, so the pager shows unless
        // the key was stored as false. showTz checks the same key to choose between the pager and
        // the ad.
        if (SPUtils.get("first_install",true)){
            viewPager.setVisibility(View.VISIBLE);
        }else {
            viewPager.setVisibility(View.GONE);
        }
        // Nothing else starts until the presenter calls back with the vest-bag status.
        request();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks permissions each time the activity resumes in the non-vest path, including
        // after the permission dialogs close. This is how a grant made in agree reaches showTz.
        if (!isShowVest) {
            checkPermission();
        }
    }
    private void checkPermission() {
        //6.0以下的手机装完安装就能使用所有权限，以上的手机需自己动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否已拥有指定权限
            havePhoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED;
            // Storage counts as granted only when both read and write are granted. The two flags
            // are also read later in onStop.
            haveWriteReadPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            if (havePhoneStatePermission && haveWriteReadPermission) {
                showTz();
                return;
            } else {
                initDialog();
            }
        } else {
            showTz();
        }
    }

    private void request() {
        getP().getQQList();
        getP().getVestBagStatus( Kits.Package.getAppVersionCode(this)+"");
    }

    /**
     * The dialog is created at most once. If its window is null or the activity is finishing, it
     * stays assigned but is never shown, so later calls do nothing.
     */
    private void initDialog() {
        if (null == mandatoryDialog) {
            mandatoryDialog = new MandatoryDialog(this, havePhoneStatePermission, haveWriteReadPermission);
            if (mandatoryDialog.getWindow() == null || isFinishing()) {
                return;
            }
            mandatoryDialog.show();
            mandatoryDialog.setDialogOnClickListener(this);

        }
    }


    @Override
    public SplashPresenter newP() {
        return new SplashPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the protocol dialog is showing and the activity is not finishing, the screen stays
        // alive in the background.
        if (!isFinishing()) {
            if (protocolDialog!=null&&protocolDialog.isShowing()){
                return;
            }
        }
        // The flags reflect the last checkPermission call. On M and above the screen finishes on
        // stop only when every permission was held; below M it always finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (havePhoneStatePermission && haveWriteReadPermission) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void agree() {
        // Only denials get a toast here; the grant result is not acted on in this method.
        // Permitted users go on through onResume, which calls checkPermission and then showTz.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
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
        // Declining the mandatory dialog closes the launch screen.
        finish();
    }

    /**
     * Every end of the request (error, timeout, null ad, click, skip or countdown end) calls jump,
     * so the user always leaves this screen. The last argument gives the SDK 3000 ms to deliver
     * the ad.
     */
    public void loadSplashAd(TTAdNative mTTAdNative,String codeId) {
        //step4:创建开屏广告请求参数AdSlot,具体参数含义参考文档

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Kits.Dimens.getScreenWidth(), Kits.Dimens.getScreenHeight())
                .build();
        //step5:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                jump();
            }

            @Override
            @MainThread
            public void onTimeout() {
                jump();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    jump();
                    return;
                }
                addSplashView(ad);
                // Shows the ad_view group only after the ad view has been placed in the container.
                group.setVisibility(View.VISIBLE);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        jump();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        //展示成功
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
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow turns true on the first active download callback and is not read
                        // anywhere else.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                     String appName) {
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
        }, 3000); //超时时间3s
    }

    public void addSplashView(TTSplashAd ad) {
        View view = ad.getSplashView();
        if (mSplashContainer != null && !isFinishing()) {
            // Clears earlier children so the container holds only the newest ad view.
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(view);
        } else {
            // If the container is gone or the activity is finishing, the ad is dropped and
            // navigation goes ahead at once.
            jump();
        }
    }


    public void jump() {
        if (isJumped) {
            return;
        }
        isJumped = true;
        // Drops forced full screen before leaving, so the next screen is not drawn full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Only the vest path finishes here. In the other paths onStop finishes the screen once the
        // new one covers it.
        if (isShowVest) {
            ARouter.getInstance().build("/vest/main/view").navigation();
            overridePendingTransition(0, 0);
            finish();
        } else {
            //是否登录
            if (Kits.Empty.check(SPVaulesManager.getInstance().getToken())) {
                ARouter.getInstance().build("/app/login/wxLogin").navigation();
            } else {
                if (isRefreshOaid) {
                    //如果是刷新了oaid，刷新一下退出
                    SPUtils.remove("user_id");
                    SPUtils.remove("token");
                    ARouter.getInstance().build("/app/login/wxLogin").navigation();
                } else {
                    ARouter.getInstance().build("/app/main/view").navigation();
                }
            }
        }
    }

    public void getVestBagStatusSuccess(VestBagStatusBean vestBagStatusBean){
        // A null reply returns without navigating and without checking permissions, so the screen
        // stays as it is.
        if (vestBagStatusBean == null) {
            return;
        }
        isShowVest = vestBagStatusBean.isStatus();
        if (isShowVest) {
            showVestBag();
        } else {
            checkPermission();
        }
    }
    public void getQQListSuccess(QQListBean qqListBean){
        // Stores the QQ list for other screens; it does not affect the start path.
        SPVaulesManager.getInstance().setQQListBean(qqListBean);
    }
    private void showTz() {
        // The helper reports back through OnIdsAvalid on this activity, which reads and saves the
        // oaid and device ID.
        MSAHelper msaHelper = new MSAHelper(this);
        msaHelper.getDeviceIds(this);

        if (SPUtils.get("first_install",true)){
            initViewPager();
        }else {
            loadSplashAd(mTTAdNative,"YOUR_SPLASH_CODE_ID");
        }

    }

    private void initViewPager() {
        // Builds four pages from the same layout; SplashVpAdapter receives them in insertion
        // order.
        ArrayList<View> arrayList = new ArrayList<>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap, null);
        View view4 = LayoutInflater.from(this).inflate(R.layout.splash_item_bitmap, null);
        arrayList.add(view1);
        arrayList.add(view2);
        arrayList.add(view3);
        arrayList.add(view4);
        SplashVpAdapter adapter = new SplashVpAdapter(this, arrayList);
        viewPager.setAdapter(adapter);
    }

    private void showVestBag(){
        // The protocol dialog shows only while the stored flag asks for it. Once protocolAgree
        // records consent, later launches jump straight to the vest route.
        if (SPVaulesManager.getInstance().getIsShowProtocolDialog()) {
            if (protocolDialog == null) {
                protocolDialog = new ProtocolDialog(this);
                protocolDialog.setProtocolListener(this);
                if (!isFinishing()) {
                    protocolDialog.show();
                }
            }
        } else {
            jump();
        }
    }

    @Override
    public void protocolAgree() {
        // The flag is stored after jump starts navigation, so this launch is not affected and
        // later launches skip the dialog.
        jump();
        SPVaulesManager.getInstance().setIsShowProtocolDialog();
    }

    public void getVestBagStatusFail(){
        // A failed status request leaves isShowVest at true, so jump takes the vest route.
        jump();
    }

    @Override
    public void OnIdsAvalid(String oaid) {
        //保存并判断oaid有效性
        if (!Kits.Empty.check(oaid)) {
            //OAID优先
            if (!SPVaulesManager.getInstance().getOaid().equals(oaid)) {
                //oaid变
                if (!Kits.Empty.check(SPVaulesManager.getInstance().getToken())) {
                    //已登录，标记需重新登录
                    isRefreshOaid = true;
                }
            }
            // The new oaid is stored only after the comparison above, so a change is detected
            // once, on the launch where it happens.
            SPVaulesManager.getInstance().setOaid(oaid);
            //globalDeviceId
            if (!"00000000-0000-0000-0000-000000000000".equals(oaid)) {
                // The stored device ID is read off the main thread. The oaid is saved as the
                // device ID only when none was stored, so an existing ID is never overwritten
                // here.
                ThreadPoolUtils.executeByCpu(new ThreadPoolUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        return GetDeviceIdManager.readDeviceID(SplashActivitybf.this);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (Kits.Empty.check(result)) {
                            GetDeviceIdManager.saveDeviceID(oaid, SplashActivitybf.this);
                        }
                    }
                });
            }
        } else {
            // With no usable oaid, the value from DeUtils.getimei is saved as the device ID
            // instead.
            GetDeviceIdManager.saveDeviceID(DeUtils.getimei(this), this);
        }
    }

}
