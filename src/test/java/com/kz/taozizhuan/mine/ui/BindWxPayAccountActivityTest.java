/*
 * Opens the WeChat pay binding page through its route and taps the confirm button. For a user the
 * server shows as bound, the page shows a success toast, sets result code 1 and finishes; for an
 * unbound user it shows the failure toast and stays open.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindWxPayAccountActivityTest extends AppTestCase {

    private static BindWxPayAccountActivity openAndConfirm() {
        ARouter.getInstance().build("/app/mine/bind/wxpay").navigation();
        BindWxPayAccountActivity a = Robolectric.buildActivity(BindWxPayAccountActivity.class, nextStarted()).setup().get();
        a.findViewById(R.id.tv_is_bind_success).performClick();
        return a;
    }

    /** The seed has the test user's WeChat pay account bound. */
    @Test
    public void boundAccountReturnsToWithdraw() {
        signIn();
        BindWxPayAccountActivity a = openAndConfirm();
        waitUntil(a::isFinishing);
        assertEquals("绑定成功！赶快去提现吧", ShadowToast.getTextOfLatestToast());
        // Result code 1 is what the caller receives after a successful bind.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    /** The seed's second user has bound none: the page says so and stays. */
    @Test
    public void notBoundStaysWithTheFailure() {
        // Switches to user 10002 through preferences, the same way the account details test does.
        SPUtils.put("token", "token-test-2");
        SPUtils.put("user_id", "10002");
        BindWxPayAccountActivity a = openAndConfirm();
        // The failure toast appears only after the server answers, so the test waits for it
        // instead of asserting at once.
        waitUntil(() -> "绑定失败！请使用登录点来点去的微信重试，再次失败的话请联系我们客服处理。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
