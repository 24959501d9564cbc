/*
 * Shows a red-packet web page inside an AgentWeb view filling view_group and connects it to native
 * features. The page calls the tzz bridge to play reward ads, open task details or start WeChat
 * binding, and native code calls back into the page functions completeAdv, getToken and refresh.
 * The chrome client pushes the saved token once after the first full load, the web client hands
 * alipay and weixin links to external apps, and the lifecycle overrides forward pause, resume and
 * destroy to AgentWeb.
 */
package com.kz.taozizhuan.envelope.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.envelope.presenter.RedPackagePresenter;
import com.kz.taozizhuan.listenerImp.MineWebSettingImpl;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.ARouterManager;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;

public class RedPackageFragment extends LazyFragment<RedPackagePresenter> {

    private WebView mWebview;

    public static RedPackageFragment newInstance() {
        return new RedPackageFragment();
    }


    private AgentWeb mAgentWeb;
    private boolean needRefresh = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        initWeb();
    }


    private void initWeb() {
        // The WebView fills view_group, and both clients are attached before the page starts
        // loading.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(bindView(R.id.view_group), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(client)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .go("https://h5.app.example/hongbao.html");

        mWebview = mAgentWeb.getWebCreator().getWebView();
        MineWebSettingImpl.settings(mWebview);
        // Page scripts reach WebInterface through the global name tzz; only its
        // @JavascriptInterface methods are callable from the page.
        mWebview.addJavascriptInterface(new WebInterface(), "tzz");
        mWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public RedPackagePresenter newP() {
        return new RedPackagePresenter();
    }

    //实现js的接口，需要添加@JavascriptInterface
    public class WebInterface {

        @JavascriptInterface
        public void toWatchAdVideo(String id, String type) {
            //类型2是红包任务
            String pos_id = "";
            if ("2".equals(type))//红包看视频
                pos_id = "YOUR_RED_PACKAGE_AD_SLOT_ID";
            else
                pos_id = "YOUR_DEFAULT_AD_SLOT_ID";
            MineTTAdManager.loadAd(mActivity, pos_id, new TTAdListenerImp() {
                @Override
                public void onRewardVerify() {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("completeAdv", id);//提交做任务接口
                }
            });
            NewTaskManager.getInstance().getWatchVideoLogs(type);
        }

        @JavascriptInterface
        public void jumpToTaskDetail(String type, String taskId, String taskName) {
            // Type 1 opens a CPA task and type 2 a CPL task with its name; other types do nothing.
            // A non-numeric taskId makes Integer.parseInt throw.
            switch (type) {
                case "1":
                    ARouterManager.getInstance().jumpCpaTaskDetail(Integer.parseInt(taskId));
                    break;
                case "2":
                    ARouterManager.getInstance().jumpCplTaskDetail(Integer.parseInt(taskId), taskName);
                    break;
            }

        }

        @JavascriptInterface
        public void jumpToBindWx() {
            ToastUtils.show("请先绑定微信!");
            ARouter.getInstance().build("/app/mine/bind/wxpay").navigation();
        }
    }


    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                return shouldUrl(url);
            }
            String url = request.toString();
            return shouldUrl(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so the page does not load over a failed
            // certificate.
            handler.cancel();
        }
    };

    /**
     * Guards the getToken push so it runs on the first 100% progress only; it is never reset, so
     * later reloads do not resend the token.
     */
    boolean unPushedToken = true;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && unPushedToken) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("getToken", SPVaulesManager.getInstance().getToken());
                unPushedToken = false;
            }
        }
    };

    /**
     * Returns true when the URL is consumed here: alipay and weixin links go to an external app
     * via ACTION_VIEW and are never loaded in the WebView, even when no app can open them; other
     * URLs return false and load normally.
     */
    public boolean shouldUrl(String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("weixin:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                ToastUtils.show("该手机没有安装微信");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // mAgentWeb is set only in initWeb, so it is null if initData never ran.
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
        // The first resume after creation only arms needRefresh; each later resume calls the
        // page's refresh function.
        if (mAgentWeb != null) {
            if (needRefresh)
                mAgentWeb.getJsAccessEntrace().quickCallJs("refresh");
            else
                needRefresh = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_package;
    }
}
