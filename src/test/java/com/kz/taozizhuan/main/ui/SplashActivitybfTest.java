/*
 * Covers the server-driven splash: it waits for a dialog explaining the needed permissions, then
 * shows either the four-page guide or the ad view depending on the "first_install" preference. The
 * guide's last page ends the first install, clearing the preference and opening login; the ad path
 * waits about four seconds and then opens login without a token or main with one. Permissions are
 * granted through the Robolectric application shadow, and a pause/resume on the controller stands
 * in for coming back from the system prompt. A changed OAID, supplied through a system property,
 * clears the stored token and ends on login.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The server-driven start: status false leads through the permission check to the guide pager or the splash ad, then login or main. */
public class SplashActivitybfTest extends AppTestCase {

    /**
     * The three permissions the start needs; grant() must give all of them, or the splash keeps
     * asking.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void firstInstallAsksForPermissionsThenGuidesToLogin() {
        ActivityController<SplashActivitybf> controller = Robolectric.buildActivity(SplashActivitybf.class).setup();
        SplashActivitybf splash = controller.get();
        // The dialog appears after an asynchronous step, so the test polls for it instead of
        // reading it right after setup.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog mandatory = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, mandatory.findViewById(R.id.tv_phone_state).getVisibility());
        mandatory.findViewById(R.id.tv_argee).performClick();
        assertFalse(mandatory.isShowing());

        // 用户在系统权限框里同意后回到本页
        grant();
        // Pausing and resuming makes the activity check the permissions again after grant() above;
        // without it the guide is never shown.
        controller.pause().resume();
        ViewPager guide = splash.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        // Jumps straight to the last of the four pages without smooth scrolling, then idles the
        // main looper for 100 ms so the pager lays the page out.
        guide.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View last = null;
        // ViewPager keeps nearby pages as children in no fixed order, so the shown page is the
        // child whose left edge equals the scroll offset; if none matches, last stays null and the
        // click below throws.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).getLeft() == guide.getScrollX()) last = guide.getChildAt(i);
        }
        last.findViewById(R.id.iv_bg).performClick();
        // Tapping the last guide page is what writes "first_install" as false.
        assertFalse(SPUtils.get("first_install", true));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void decliningThePermissionsClosesTheStart() {
        SplashActivitybf splash = Robolectric.buildActivity(SplashActivitybf.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void returningUserSeesTheAdThenLoginWithoutATokenOrMainWithOne() {
        // With "first_install" false and every permission granted, the start skips both the dialog
        // and the guide and shows the ad.
        SPUtils.put("first_install", false);
        grant();
        SplashActivitybf splash = Robolectric.buildActivity(SplashActivitybf.class).setup().get();
        waitUntil(() -> splash.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.view_pager).getVisibility());
        assertNull(nextStarted());
        // Nothing is started while the ad shows; only after the looper is advanced four seconds
        // does the next screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Same start with a token: it now ends on MainActivity rather than login.
        signIn();
        SplashActivitybf again = Robolectric.buildActivity(SplashActivitybf.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The device reports a new OAID while logged in: the token is cleared and the start ends on login. */
    @Test
    public void changedOaidWhileLoggedInEndsOnLogin() {
        SPUtils.put("first_install", false);
        grant();
        signIn();
        SPVaulesManager.getInstance().setOaid("oaid-before");
        // The stored OAID differs from the one the device now reports, which is what clears the
        // token.
        System.setProperty("msa.oaid", "oaid-now");
        try {
            SplashActivitybf splash = Robolectric.buildActivity(SplashActivitybf.class).setup().get();
            waitUntil(() -> splash.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals("", SPVaulesManager.getInstance().getToken());
            assertEquals("oaid-now", SPVaulesManager.getInstance().getOaid());
        } finally {
            // The property is process-wide, so it is cleared in finally to keep it from reaching
            // later tests.
            System.clearProperty("msa.oaid");
        }
    }
}
