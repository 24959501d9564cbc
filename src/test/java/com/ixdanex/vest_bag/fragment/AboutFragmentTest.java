/*
 * Opens the vest main screen on its mine tab and clicks each entry in turn, checking what each one
 * starts. The about entry opens the about screen with its version label. The agreement and privacy
 * entries open the shared web screen, one loading a bundled asset page and the other a remote
 * page. The earn and gold entries both start the withdraw screen.
 */
package com.ixdanex.vest_bag.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.activity.VestMainActivity;
import com.ixdanex.vest_bag.activity.VestWithDrawActivity;
import com.kz.taozizhuan.mine.ui.AboutTzzActivity;
import com.kz.taozizhuan.testing.AppTestCase;
import com.kz.taozizhuan.web.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The vest about tab: its entries open the about screen, the agreement and privacy pages and the withdraw screen. */
public class AboutFragmentTest extends AppTestCase {

    /**
     * The WebView sits somewhere inside the view_group container, so this follows first children
     * down until it reaches one. Every level on the way must be a ViewGroup whose first child
     * leads there.
     */
    private static WebView webOf(Activity page) {
        View v = page.findViewById(com.kz.taozizhuan.R.id.view_group);
        while (!(v instanceof WebView)) v = ((ViewGroup) v).getChildAt(0);
        return (WebView) v;
    }

    @Test
    public void entriesOpenTheirScreens() {
        ARouter.getInstance().build("/vest/main/view").navigation();
        Activity vest = Robolectric.buildActivity(VestMainActivity.class, nextStarted()).setup().get();
        vest.findViewById(R.id.tv_mine).performClick();

        vest.findViewById(R.id.rl_about_tzz).performClick();
        // The started intent is checked for its target class and then reused to create that
        // activity, so its extras reach it.
        Intent intent = nextStarted();
        assertEquals(AboutTzzActivity.class.getName(), intent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutTzzActivity.class, intent).setup().get();
        assertEquals("点来点去v1.0.0", ((TextView) about.findViewById(com.kz.taozizhuan.R.id.tv_version)).getText().toString());

        vest.findViewById(R.id.rl_service_regulations).performClick();
        Activity agreement = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        // The agreement comes from the app's assets, while the privacy entry below loads a remote
        // page in the same web screen.
        assertEquals("file:////android_asset/xieyi.html", shadowOf(webOf(agreement)).getLastLoadedUrl());

        vest.findViewById(R.id.rl_privacy_protocol).performClick();
        Activity privacy = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertEquals("https://app.example/privacy.html", shadowOf(webOf(privacy)).getLastLoadedUrl());

        vest.findViewById(R.id.view_earn).performClick();
        // The earn and gold entries lead to the same withdraw screen.
        assertEquals(VestWithDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
        vest.findViewById(R.id.view_gold).performClick();
        assertEquals(VestWithDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
