/*
 * Drives the invite tab of the main screen, whose content is a WebView. openInviteTab signs in,
 * opens the main screen at tab 3 and digs the WebView out of the fragment. loaded simulates a
 * finished page load, after which the fragment may inject the token. fromPage calls the JavaScript
 * bridge from a non-main thread, as a real WebView would. The dialog tests then wait for the
 * dialog to appear on the main thread.
 */
package com.kz.taozizhuan.invite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.CustomerServiceDialog;
import com.kz.taozizhuan.dialog.InviteFriendDialog;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The invite tab: its H5 page gets the user's token, and the page's calls into the app open their dialogs. */
public class InviteMoneyFragmentTest extends AppTestCase {

    private static WebView openInviteTab() {
        signIn();
        // Tab position 3 is the invite tab. The route only records the intent, which is collected
        // below.
        ARouter.getInstance().build("/app/main/view").withInt("position", 3).navigation();
        Intent[] started = new Intent[1];
        // The started intent may be recorded after navigation returns, so the test polls until
        // nextStarted yields one.
        waitUntil(() -> (started[0] = nextStarted()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteMoneyFragment) {
                View v = f.getView().findViewById(R.id.view_group);
                while (!(v instanceof WebView)) v = ((ViewGroup) v).getChildAt(0);
                return (WebView) v;
            }
        }
        throw new AssertionError("no invite tab");
    }

    /** The page finishes loading, as the web view reports it. */
    private static void loaded(WebView web, String url) {
        web.loadUrl(url);
        // The shadow WebView never loads anything, so the chrome client's 100% progress callback
        // is fired by hand to signal that the page finished.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    /** Calls the page's JS interface the way the web view does, on its own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // An exception on the bridge thread would not fail the test by itself. It is captured in
        // the array and asserted null after join, so it surfaces in the test.
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failed[0]);
    }

    @Test
    public void theTokenGoesOnlyToTheInvitePagesSite() {
        WebView web = openInviteTab();
        loaded(web, "https://other.example/activity.html");                // 邀请页里点开的外站链接
        // No JavaScript was evaluated for the outside site, so the token was not passed to it.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        loaded(web, "http://h5.demo-app.example/yaoqing.html");
        // On the invite site the fragment must call the page's getToken function with the
        // signed-in user's token.
        assertEquals("javascript:getToken('token-test-1')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void thePageOpensTheInviteAndServiceDialogs() throws Exception {
        WebView web = openInviteTab();
        // "tzz" is the name under which the fragment registers its bridge object on the WebView.
        InviteMoneyFragment.WebInterface tzz = (InviteMoneyFragment.WebInterface) shadowOf(web).getJavascriptInterface("tzz");
        fromPage(() -> tzz.showInviteFriendsDialog("邀请好友", "一起赚钱", "https://h5.app.example/yaoqing.html"));
        // Dialogs are shown later on the main thread, so the test waits for the latest dialog to
        // be of the expected class.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendDialog);
        assertTrue(((Dialog) ShadowDialog.getLatestDialog()).isShowing());

        QQListBean qq = new QQListBean();                                  // 启动页存下的客服号
        qq.setCustomer_qq("800001");
        // The customer-service dialog reads its number from SPVaulesManager, so the number must be
        // stored before the page calls the bridge.
        SPVaulesManager.getInstance().setQQListBean(qq);
        fromPage(() -> tzz.showCustomerServiceDialog());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        assertTrue(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
