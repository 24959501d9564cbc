package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;
import com.kz.taozizhuan.web.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void privacyPage() {
        signIn();
        ARouter.getInstance().build("/app/mine/setting").navigation();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        a.findViewById(R.id.rl_privacy_protocol).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://admin.app.example/privacy.html", web.getStringExtra("url"));
    }
}
