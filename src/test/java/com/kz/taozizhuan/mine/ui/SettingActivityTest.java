/*
 * Exercises the settings screen against the test server. Two tests reach it by route and press log
 * out: one after a normal sign-in, one with a stored token the server rejects. A third test opens
 * the privacy entry. openSettingsAndLogOut holds the shared sequence and returns only once the
 * stored token is empty, so the assertions that follow see the completed logout.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.ui.LoginActivity;
import com.kz.taozizhuan.testing.AppTestCase;
import com.kz.taozizhuan.web.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The privacy page; logging out from the settings, and a 202 answer (login expired), both end at the login screen with the token gone. */
public class SettingActivityTest extends AppTestCase {

    private static Activity openSettingsAndLogOut() {
        ARouter.getInstance().build("/app/mine/setting").navigation();
        Activity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        setting.findViewById(R.id.rl_login_out).performClick();
        // Waiting on the stored token rather than the toast keeps the checks from running before
        // the logout response has been handled.
        waitUntil(() -> SPUtils.get("token", "").isEmpty());
        return setting;
    }

    @Test
    public void logoutEndsAtLoginWithTheTokenGone() {
        signIn();
        Activity setting = openSettingsAndLogOut();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get("user_id", ""));
        // A normal logout also clears the token the server holds for user 10001, besides the local
        // user_id.
        assertNull(server.state().userById("10001").token);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void anExpiredLoginEndsAtLogin() {
        // The token and user id are stored directly instead of calling signIn; the server is
        // expected to treat this token as expired.
        SPUtils.put("token", "token-expired");
        SPUtils.put("user_id", "10001");
        Activity setting = openSettingsAndLogOut();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get("user_id", ""));
        // On the expired path the server's own token for the user stays as it was; only local
        // state is cleared.
        assertEquals("token-test-1", server.state().userById("10001").token);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void privacyPage() {
        signIn();
        ARouter.getInstance().build("/app/mine/setting").navigation();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        a.findViewById(R.id.rl_privacy_protocol).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must equal the privacy page address exactly, not just point at the same
        // host.
        assertEquals("https://admin.app.example/privacy.html", web.getStringExtra("url"));
    }
}
