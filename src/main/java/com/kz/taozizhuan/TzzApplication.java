/*
 * Sets up the app's process-wide state: installs MultiDex before anything else, registers default
 * pull-to-refresh header and footer factories when the class loads, then initializes routing,
 * analytics, ads, storage, media and download libraries in a fixed order in onCreate. The
 * Application instance and the channel name are kept in static fields so other code can reach them
 * without a Context, and umengOnEvent reuses that stored instance to send analytics events.
 */
package com.kz.taozizhuan;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.ixdanex.vest_bag.MyApplication;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;
import com.kz.base.net.BaseApi;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.gold.ui.GameActivity;
import com.kz.taozizhuan.manager.QiNiuManager;
import com.kz.taozizhuan.manager.ttad.TTAdManagerHolder;
import com.kz.taozizhuan.utils.NormalDownloadUtil;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.cyvaza.opensdk.H5GameConfig;
import com.cyvaza.opensdk.H5GameSdk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yilan.sdk.common.util.FSString;
import com.yilan.sdk.ui.YLUIInit;
import com.yilan.sdk.ui.configs.CommentConfig;
import com.yilan.sdk.ui.configs.YLUIConfig;

import java.util.HashMap;
import java.util.Map;

public class TzzApplication extends Application {
    /**
     * Null until onCreate reads the channel from the package; it is public and not final, so any
     * code can overwrite it.
     */
    public static String channelName ;
    /**
     * Assigned in onCreate, so getContext returns null if called before the application has been
     * created.
     */
    private static Application context;
    public static Application getContext() {
        return context;
    }

    static {
        //设置全局的Header构建器,下拉刷新出现的小圈圈
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Runs whenever a SmartRefreshLayout needs a header and no other header was given; it
            // also sets that layout's primary and accent colors each time.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器，上滑刷新出现的箭头，字体
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any other initialization so that static helpers such as umengOnEvent
        // already have a Context if they are reached during startup.
        context = this;
        ToastUtils.init(this);

        // 获取渠道号
        channelName = Kits.Package.getChannelName(this) ;

        //初始化ARouter
        initARouter() ;
        //初始化第三方视频组件
        initYLSdk() ;
        //设置：设置文件下载存放路径
        initFilePath() ;
        //初始化 友盟
        initUmeng() ;
        //广告
        initTTAd() ;

        // Receives the same Application instance; it runs after the ad setup and before shared
        // preferences are initialized.
        MyApplication.init(this);

        //初始化 基础sp
        SPUtils.getInstance().init(this) ;

        //初始化 七牛云
        QiNiuManager.getInstance().init() ;

        //初始化 H5 小游戏
        initNaFGame() ;

        //初始化 下载
        initDownLoad() ;
    }

    private void initTTAd(){
        TTAdManagerHolder.init(this) ;
    }

    /**
     * 设置：第三方视频组件初始化
     */
    private void initYLSdk() {
        String currentProcessName = FSString.getProcessName(this, android.os.Process.myPid());
        // onCreate runs once in every process of the app, so this check limits the video SDK to
        // the process named after the package and skips it in any secondary process.
        if (!getPackageName().equals(currentProcessName)) return;

        YLUIInit.getInstance()
                /**
                 * 是否开启捕获内部异常,线上环境建议关闭
                 * @param isOpen - false 关闭，true 开启
                 */
                .setCrashOpen(false)
                .setApplication(this)
                /**
                 * 必须，否则SDK无法正常工作。请注意保管并勿外泄
                 */
                .setAccessKey("YOUR_ACCESS_KEY")
                /**
                 * 必须，否则SDK无法正常工作。请注意保管并勿外泄
                 */
                .setAccessToken("YOUR_ACCESS_TOKEN")
                /**
                 *  设置是否显示log
                 */
                .logEnable(true)
                .build();
        // Sets which buttons and comment entries the SDK's feed and player screens show; the chain
        // is only configured here, with nothing built or returned.
        YLUIConfig.getInstance()
                .littleLikeShow(true) // 堆糖页是否显示点赞
                .littleShareShow(true) // 堆糖页是否显示分享
                .littleShowGuide(true)
                .littleComment(CommentConfig.CommentType.DISMISS_COMMENT) // 堆糖页是否显示评论入口
                .videoComment(CommentConfig.CommentType.DISMISS_COMMENT) // 播放页是否显示评论
                .videoLikeShow(true)
                .videoShareShow(true)
                .followAvailable(true)
                .followChannelAvailable(true) // 播放页面右侧添加关注频道按钮
                .feedAvatarClickable(true) // feed 头像列表点击
                .feedPlayAuto(true)
        ;
    }

    /**
     * 设置：初始化 友盟
     */
    private void initUmeng() {
        //设置LOG开关
        UMConfigure.setLogEnabled(false);

        //友盟统计初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //页面统计：修改为手动统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        //进程事件
        UMConfigure.setProcessEvent(true);
    }

    /**
     * 初始化：文件下载路径
     */
    private void initFilePath(){
        //设置文件路径
        NormalDownloadUtil.getInstance().initFilePath(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here rather than in onCreate, because the classes used in onCreate may sit in
        // secondary dex files that only become loadable once this has been installed.
        MultiDex.install(this) ;
    }

    private void initARouter(){
        ARouter.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy() ;
    }

    /**
     * 友盟统计
     */
    public static void umengOnEvent(String key, String value){
        // Wraps the single value under the fixed key type_value; for example umengOnEvent("click",
        // "banner") reports event click with {type_value=banner}.
        Map<String, Object> result = new HashMap<>() ;
        result.put("type_value", value) ;
        MobclickAgent.onEventObject(getContext(), key , result) ;
    }


    private void initNaFGame(){
        H5GameSdk.init(this,
                new H5GameConfig.Builder()
                        .setGameListenerClass(GameActivity.MyH5GameListener.class)
                        .build());
    }

    /**
     * 初始化：下载
     */
    private void initDownLoad(){
        // Only devices below Android 6.0 (API 23) get the custom OkHttp-based connection; on newer
        // versions nothing is set here, so OkDownload creates its default instance when first
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            OkDownload.Builder builder = new OkDownload.Builder(this);
            DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory();
            factory.setBuilder(BaseApi.getInstance().getMineDownLoadBuilder());
            builder.connectionFactory(factory);
            // Setting the singleton can throw, for example if an instance already exists; the
            // exception is caught and only logged, so startup carries on with whatever download
            // setup is in place.
            try {
                OkDownload.setSingletonInstance(builder.build());
            }catch (Exception e ){
                MineLog.d("download" , "download init failed" ) ;
            }
        }
    }
}
