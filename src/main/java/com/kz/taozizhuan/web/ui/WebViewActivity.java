/*
 * Shows a web page in an AgentWeb-managed WebView and connects it to the app. initData builds the
 * view and loads the url from the intent, with a client that intercepts store links and SSL
 * errors, a chrome client that passes the stored token to pages on the opened host, a download
 * handler, and the tzz JavaScript interface. Page scripts use that interface to close the screen,
 * post EventBus events, open task details or show dialogs. AgentWeb's lifecycle is forwarded from
 * onPause, onResume and onDestroy, and the back key walks web history first.
 */
package com.kz.taozizhuan.web.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hjq.toast.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.ApplicantDialog;
import com.kz.taozizhuan.dialog.InviteFriendDialog;
import com.kz.taozizhuan.event.HomeTabSelectEvent;
import com.kz.taozizhuan.event.NewTaskFinishEvent;
import com.kz.taozizhuan.listenerImp.MineWebSettingImpl;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.web.presenter.WebViewPresenter;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity<WebViewPresenter> {
    /**
     * Filled from intent extras by the ARouter injector. initWeb reads url and shouldUrl reads
     * package_name, so both must be set before initData runs.
     */
    public String url;
    public String package_name;
    public boolean showTitle;
    private WebView mWebview;
    private AgentWeb mAgentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initWeb();
    }


    private void initView() {
        if (showTitle) {
            setTitleBarVisiable();
            setTitleText("免费抽奖");
        }

    }

    private void initWeb() {
        // client and webChromeClient are field initializers, so they already exist when the
        // builder receives them; go(url) starts loading into view_group.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(bindView(R.id.view_group), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(client)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .go(url);
        MineWebSettingImpl.settings(mWebview = mAgentWeb.getWebCreator().getWebView());
        mWebview.setDownloadListener(new MyDownLoad());
        // Every page this WebView loads, from any host, can call WebInterface methods as
        // window.tzz.
        mWebview.addJavascriptInterface(new WebInterface(), "tzz");
        mWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);


    }

    public IAgentWebSettings getAgentWebSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    @Override
    public WebViewPresenter newP() {
        return new WebViewPresenter();
    }

    public boolean shouldUrl(String url) {
        if (url.startsWith("tmast://appdetails?")) {
            if (Kits.Package.haveInstalledAppByPackage(this, "com.tencent.android.qqdownloader")) {
                goToMarket(package_name);
            } else {
                ToastUtils.show("请先安装应用宝");
            }
            mWebview.reload();
            return true;
        }
        return false;
    }

    private WebViewClient client = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                return shouldUrl(url);
            } else {
                String url = request.toString();
                return shouldUrl(url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels every load that hits a certificate error, so such a page is not loaded.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            MineLog.d("sjk", url);
            // This runs for every resource, so each load of a URL containing that statistics path
            // shows the toast and reports "2" to the presenter again.
            if (url.contains("/statistics/click?dpm=81300.4.6")) {
                ToastUtils.show("奖励已领取");
                getP().statisticsGoldCallBack("2");
            }
        }
    };

    /**
     * Passes any download URL to an external activity via ACTION_VIEW. If no app matches, the
     * exception is printed and the download is dropped.
     */
    class MyDownLoad implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history. It falls through to the default handling, which
        // normally closes the activity, only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview != null && mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        // mAgentWeb is null if initWeb never ran, hence the check before forwarding destroy.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Page JavaScript calls these methods as tzz; they run on a WebView background thread, not the
     * UI thread.
     */
    public class WebInterface {
        @JavascriptInterface
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        public void jumpToGameList() {
            // Posts a HomeTabSelectEvent with index 2 for subscribers, then closes this screen.
            HomeTabSelectEvent event = new HomeTabSelectEvent(2);
            EventBus.getDefault().post(event);
            finish();
        }

        @JavascriptInterface
        public void jumpToCplDetail(String activity_id, String name) {
            // Integer.parseInt throws NumberFormatException for a non-numeric activity_id, and
            // nothing here catches it.
            ARouterManager.getInstance().jumpCplTaskDetail(Integer.parseInt(activity_id), name);
        }

        @JavascriptInterface
        public void becomeExpert(String activity_id, String name, String text) {
            // 桥接方法在 JS 线程调用，对话框在主线程创建
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Kits.Empty.check on activity_id chooses between the applicant dialog and an
                    // invite dialog built from the id, name and text. Each dialog is shown only
                    // while the activity is not finishing, since showing a dialog on a finishing
                    // activity can fail.
                    if (Kits.Empty.check(activity_id)) {
                        ApplicantDialog applicantDialog = new ApplicantDialog(WebViewActivity.this);
                        if (!isFinishing()) {
                            applicantDialog.show();
                        }
                    } else {
                        InviteFriendDialog inviteFriendDialog = new InviteFriendDialog(mActivity, activity_id, name, text);
                        if (!mActivity.isFinishing()) {
                            inviteFriendDialog.show();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void newTaskFinish() {
            // Posts NewTaskFinishEvent for subscribers before closing the screen.
            EventBus.getDefault().post(new NewTaskFinishEvent());
            finish();
        }


    }


    public void goToMarket(String packageName) {
        // A null packageName is concatenated as the text null. The intent names one activity
        // inside the store app explicitly, so without that app startActivity throws
        // ActivityNotFoundException, which is only printed.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 只把 token 交给与打开地址同一主机的页面
            if (newProgress == 100 && view.getUrl() != null && TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(url).getHost())) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("getToken", SPVaulesManager.getInstance().getToken());
            }
        }
    };
    public static class MineWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

}
