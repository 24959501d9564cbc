package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindWxPayAccountActivityTest extends AppTestCase {

    @Test
    public void bindingStatusFromTheServer() {
        server.state().userById("10001").wx_bound = false;
        signIn();
        ARouter.getInstance().build("/app/mine/bind/wxpay").navigation();
        BindWxPayAccountActivity a = Robolectric.buildActivity(BindWxPayAccountActivity.class, nextStarted()).setup().get();
        a.findViewById(R.id.tv_is_bind_success).performClick();
        waitUntil(a::isFinishing);
        assertEquals("绑定成功！赶快去提现吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(server.state().userById("10001").wx_bound);
    }
}
