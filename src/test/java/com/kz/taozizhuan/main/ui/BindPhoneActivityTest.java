/*
 * Drives the phone-binding screen for the seeded unverified user 10002. openAndAskForACode stores
 * that user's login, opens the screen through its route, types the number and requests a code. It
 * returns once the success toast shows and the code button is disabled. The tests then enter the
 * code the fake server recorded, or a different one, and check both the screen and the server's
 * user record.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Phone binding after a new user's WeChat login: ask for a code, enter it, bind; a wrong code is refused. */
public class BindPhoneActivityTest extends AppTestCase {

    /**
     * The same number is typed into the form and used as the key when reading the code the server
     * sent.
     */
    private static final String MOBILE = "13900000002";

    /** Opens the screen as login does for the seeded unverified user 10002, and asks for a code. */
    private static Activity openAndAskForACode() {
        SPVaulesManager.getInstance().setToken("token-test-2");
        SPVaulesManager.getInstance().setUserId("10002");
        // The extras match what the login screen passes: the user's JSON and empty phone and oaid
        // values.
        ARouter.getInstance().build("/app/login/bind_phone")
                .withString("userInfo", "{\"user_id\":\"10002\",\"nickname\":\"新用户\"}")
                .withString("phone", "")
                .withString("oaid", "")
                .navigation();
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, nextStarted()).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(MOBILE);
        bind.findViewById(R.id.time_button).performClick();
        waitUntil(() -> "验证码发送成功,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // A disabled button is the sign that the resend countdown started, i.e. that the request
        // succeeded.
        waitUntil(() -> !bind.findViewById(R.id.time_button).isEnabled());
        return bind;
    }

    @Test
    public void aValidCodeBindsThePhoneAndOpensTheMainScreen() {
        Activity bind = openAndAskForACode();
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText(server.state().sms_codes.get(MOBILE));
        bind.findViewById(R.id.tv_bind).performClick();

        waitUntil(bind::isFinishing);
        assertEquals(MOBILE, server.state().userById("10002").mobile);
        assertTrue(server.state().userById("10002").is_verified);
        // After binding, the next screen must be MainActivity, and the token stored before binding
        // must still be there.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("token-test-2", SPVaulesManager.getInstance().getToken());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStays() {
        Activity bind = openAndAskForACode();
        String sent = server.state().sms_codes.get(MOBILE);
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText(sent.equals("111111") ? "222222" : "111111");
        bind.findViewById(R.id.tv_bind).performClick();

        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertNull(nextStarted());
        // The server record must be unchanged: mobile still empty and not verified.
        assertEquals("", server.state().userById("10002").mobile);
        assertFalse(server.state().userById("10002").is_verified);
    }
}
