/*
 * Uses the gold-making screen, opened after sign-in and checked once its balance has loaded, to
 * test the base activity's loading dialog. After two overlapping showProgress calls, one
 * closeProgress leaves no dialog showing. closeProgress also dismisses the dialog when the
 * activity is already finishing.
 */
package com.kz.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.ui.GoldMakeActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 加载框：金币赚页面打开时显示，用它的 showProgress/closeProgress */
public class BaseActivityTest extends AppTestCase {

    @Test
    public void closeProgressClosesTheLoadingAfterTwoShowsAndWhileFinishing() {
        signIn();
        ARouter.getInstance().build("/app/mine/make_gold").navigation();
        GoldMakeActivity activity = Robolectric.buildActivity(GoldMakeActivity.class, nextStarted()).setup().get();
        waitForText(activity, R.id.tv_gold_balance, "5000");

        // 两个请求交叠：各自 showProgress，都回来后 closeProgress
        activity.showProgress();
        activity.showProgress();
        activity.closeProgress();
        // An always-true wait just drains pending main-thread work, so any posted dismiss has run.
        waitUntil(() -> true);
        assertNoDialogShowing();

        // 页面正在关闭时回来的结果也要关掉加载框
        activity.showProgress();
        activity.finish();
        activity.closeProgress();
        waitUntil(() -> true);
        assertNoDialogShowing();
    }

    private static void assertNoDialogShowing() {
        // Every dialog ever shown is checked, not only the latest. A second dialog left open by
        // the double show would therefore fail the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }
}
