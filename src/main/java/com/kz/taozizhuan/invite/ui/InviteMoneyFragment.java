/*
 * Hosts the invite page in an AgentWeb web view and links it to native actions. initWeb loads
 * INVITE_URL with a custom page client and chrome client and registers WebInterface under the name
 * "tzz". The page client hands payment and chat scheme links to outside apps and cancels SSL
 * errors. The chrome client pushes the token once a page on the invite host finishes. Pause,
 * resume and destroy are forwarded to AgentWeb. Every resume after the first asks the page to
 * refresh.
 */
package com.kz.taozizhuan.invite.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.kz.base.kit.Kits;
import com.kz.base.mvp.LazyFragment;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.InviteFriendDialog;
import com.kz.taozizhuan.invite.presenter.InviteMoneyPresenter;
import com.kz.taozizhuan.listenerImp.MineWebSettingImpl;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShareManager;
import com.kz.taozizhuan.manager.ShowDialogManager;

public class InviteMoneyFragment extends LazyFragment<InviteMoneyPresenter> {
    /**
     * Besides being loaded, this address supplies the host that the token check in the chrome
     * client compares against.
     */
    private static final String INVITE_URL = "http://h5.demo-app.example/yaoqing.html";
    private AgentWeb mAgentWeb;
    /**
     * Stays false through the first onResume, so the initial load is not followed by an extra JS
     * refresh.
     */
    private boolean needRefresh = false;

    public static InviteMoneyFragment newInstance() {
        return new InviteMoneyFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWeb();
    }

    /**
     * Returning true from shouldOverrideUrlLoading stops the web view from loading that URL
     * itself.
     */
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
            // Any SSL error aborts the load instead of proceeding.
            handler.cancel();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 只把 token 交给邀请页所在主机的页面
            if (newProgress == 100 && view.getUrl() != null && TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(INVITE_URL).getHost())) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("getToken", SPVaulesManager.getInstance().getToken());
            }
        }
    };

    @Override
    public InviteMoneyPresenter newP() {
        return new InviteMoneyPresenter();
    }

    /**
     * mAgentWeb is assigned here, and both the chrome client and the lifecycle methods read it
     * afterwards.
     */
    private void initWeb() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(bindView(R.id.view_group), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(client)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb().go(INVITE_URL);
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        MineWebSettingImpl.settings(webView);
        // Page scripts reach the WebInterface methods through the "tzz" object.
        webView.addJavascriptInterface(new WebInterface(), "tzz");
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    public boolean shouldUrl(String url) {

        // A URL starting with "alipay" or "weixin:" is opened as an ACTION_VIEW intent. If no app
        // takes it, startActivity throws, and the catch shows a toast. true is returned either
        // way, so the web view never loads these schemes.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtils.show("该手机没有安装支付宝");
            }

            return true;
        } else if (url.startsWith("weixin:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtils.show("该手机没有安装微信");
            }

            return true;
        } else {
            // All other URLs are left for the web view to load normally.
            return false;
        }
    }

    /**
     * Methods called from page script. Ones that only navigate, share or copy run directly. Ones
     * that create dialogs post to the UI thread.
     */
    public class WebInterface {

        @JavascriptInterface
        public void jumpToInviteDetail() {
            ARouter.getInstance().build("/app/invite/friend_detail").navigation();
        }

        @JavascriptInterface
        public void showInviteFriendsDialog(String title, String content, String url) {

            // 桥接方法在 JS 线程调用，对话框在主线程创建
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created but shown only if the activity is not finishing.
                    InviteFriendDialog inviteFriendDialog = new InviteFriendDialog(mActivity, title, content, url);
                    if (!mActivity.isFinishing()) {
                        inviteFriendDialog.show();
                    }
                }
            });

        }

        @JavascriptInterface
        public void jumpToApplicant() {

            ARouter.getInstance().build("/app/webview/task_web").withString("url", "http://h5.demo-app.example/daren.html").navigation();
        }

        @JavascriptInterface
        public void showCustomerServiceDialog() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowDialogManager.getInstance().showCustomerServiceDialog(mActivity);
                }
            });
        }

        @JavascriptInterface
        public void shareToWx(String title, String desc, String url) {
            // The title, desc and url arguments are passed straight through to ShareManager.
            ShareManager.shareWxLink(mActivity, title, desc, url);
        }

        @JavascriptInterface
        public void shareToQQ(String title, String desc, String url) {
            ShareManager.shareQQLink(mActivity, title, desc, url);
        }

        @JavascriptInterface
        public void shareToLink(String title, String desc, String url) {
            // Only the url goes to the clipboard; title and desc are ignored.
            Kits.Copy.copyBoard(mActivity, url);
            ToastUtils.show("已成功复制到剪切板");
        }

        @JavascriptInterface
        public void shareToPoster(String title, String desc, String url) {
            // All arguments are ignored; this only opens the poster pager route.
            ARouter.getInstance().build("/app/invite/friend_view_pager").navigation();
        }
    }

    @Override
    public void onDestroy() {
        // Guarded because mAgentWeb is set in initWeb, and the page lifecycle is ended before the
        // fragment's own teardown.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The web view is paused before the fragment's own onPause.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // The first resume only arms needRefresh. Each later resume, such as returning from a
        // detail screen, calls the page's "refresh" function.
        if (mAgentWeb != null) {
            if (needRefresh) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("refresh");
            } else {
                needRefresh = true;
            }
        }

    }


}
