/*
 * Each test signs in and opens WebViewActivity through ARouter with a url extra, then finds its
 * WebView and drives the clients the activity set on it through Robolectric's shadow. A call to
 * onProgressChanged with 100 stands for a finished load. The last evaluated JavaScript shows
 * whether the token was handed to the page.
 */
package com.kz.taozizhuan.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.ApplicantDialog;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's web screen: the page it opens gets the user's token, and the page's calls into the app work. */
public class WebViewActivityTest extends AppTestCase {

    private static Activity open(String url) {
        signIn();
        ARouter.getInstance().build("/app/webview/task_web").withString("url", url).navigation();
        return Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
    }

    private static WebView webOf(Activity page) {
        View v = page.findViewById(R.id.view_group);
        while (!(v instanceof WebView)) v = ((ViewGroup) v).getChildAt(0);
        return (WebView) v;
    }

    /** The page finishes loading, as the web view reports it. */
    private static void loaded(WebView web, String url) {
        web.loadUrl(url);
        // loadUrl on Robolectric's WebView only records the URL and does not call the clients, so
        // the finished load is reported by hand.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    @Test
    public void theTokenGoesOnlyToPagesOfTheOpenedSite() {
        WebView web = webOf(open("http://h5.app.example/gonglue.html"));
        loaded(web, "https://other.example/news.html");                    // 页面里点开的外站链接
        // Null means no script at all was evaluated for the page on the other host.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        loaded(web, "http://h5.app.example/gonglue.html");
        assertEquals("javascript:getToken('token-test-1')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aDownloadNoAppTakesAndADialogFromThePage() throws Exception {
        Activity page = open("http://h5.app.example/gonglue.html");
        WebView web = webOf(page);
        // With this set, starting an activity that no installed app resolves throws
        // ActivityNotFoundException. The download handler must cope with that, and
        // page.isFinishing() being false shows the screen stayed open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart(server.baseUrl() + "files/game.apk", "", "", "application/vnd.android.package-archive", 0);
        assertFalse(page.isFinishing());

        // 页面经 JS 接口（在 JS 线程）打开申请达人的对话框
        WebViewActivity.WebInterface tzz = (WebViewActivity.WebInterface) shadowOf(web).getJavascriptInterface("tzz");
        Throwable[] failed = new Throwable[1];
        // The bridge call runs on another thread. An exception there would not fail the test by
        // itself, so it is kept in failed and checked after join.
        Thread bridge = new Thread(() -> {
            try {
                tzz.becomeExpert("", "", "");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failed[0]);
        // The dialog comes up through the main looper, so the test idles until the newest dialog
        // is an ApplicantDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplicantDialog);
        assertTrue(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
