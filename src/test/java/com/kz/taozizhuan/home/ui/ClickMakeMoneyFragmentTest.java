/*
 * Checks the home earn tab of MainActivity against the test server. It covers the balance and gold
 * labels, the upgrade dialog, and the daily-bag and sign-in entries. It also covers the sign
 * reminder once ten minutes have passed since the bag, the closed clock-in switch, and newbie
 * progress that offers its reward only at 3/3. openHome signs in and builds MainActivity from the
 * routed intent. waitDialog polls until the newest dialog has the wanted class and is showing,
 * since several dialogs can follow one another on this screen.
 */
package com.kz.taozizhuan.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.NewcomerTaskDialog;
import com.kz.taozizhuan.dialog.ShowEveryDayBagDialog;
import com.kz.taozizhuan.dialog.ShowSignDialog;
import com.kz.taozizhuan.dialog.TaskRemindDialog;
import com.kz.taozizhuan.dialog.UnGradeDialog;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.main.ui.sign.SignEveryDayActivity;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tzzserver.State;

public class ClickMakeMoneyFragmentTest extends AppTestCase {

    @Test
    public void showsBalanceAndGoldFromServer() {
        State.User user = server.state().userById("10001");
        // 3456 cents renders as 34.56.
        user.balance_cents = 3456;
        user.gold = 789;
        MainActivity activity = openHome();
        waitForText(activity, R.id.tv_mine_balance, "34.56");
        assertEquals("金币 789", text(activity.findViewById(R.id.tv_total_gold)));
    }

    @Test
    public void upgradeDialogWhenServerHasNewerVersion() {
        openHome();
        UnGradeDialog dialog = waitDialog(UnGradeDialog.class);
        assertEquals("发现新版本1.0.2", text(dialog.findViewById(R.id.tv_find_new)));
        assertEquals("修复已知问题，优化体验", text(dialog.findViewById(R.id.tv_content)));
    }

    @Test
    public void signInEntryAndDailyBag() {
        // latest_code 1 removes the upgrade offer seen in the previous test, and the guide flag is
        // set before opening.
        server.state().version.latest_code = 1;
        SPVaulesManager.getInstance().setIsShowGuideView();
        MainActivity activity = openHome();
        ShowEveryDayBagDialog bag = waitDialog(ShowEveryDayBagDialog.class);
        bag.findViewById(R.id.tv_to_get).performClick();
        Intent intent = started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The bag's button routes back to MainActivity with position 2.
        assertEquals(2, intent.getIntExtra("position", -1));
        activity.findViewById(R.id.cl_sign_in).performClick();
        assertEquals(SignEveryDayActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Later the same day, past 10 minutes after the bag, the sign-in reminder shows instead, once. */
    @Test
    public void signReminderTenMinutesAfterTheDailyBag() {
        server.state().version.latest_code = 1;
        SPVaulesManager.getInstance().setIsShowGuideView();
        // Stores the last home-dialog time as 11 minutes ago, one minute past the ten-minute gap,
        // so the reminder is due instead of the bag.
        SPUtils.put("home_show_dialog_time", System.currentTimeMillis() - 11 * 60 * 1000);
        openHome();
        ShowSignDialog sign = waitDialog(ShowSignDialog.class);
        // The reminder shows while the shown-today flag still reads false, and no daily-bag dialog
        // was shown on this open.
        assertFalse(SPVaulesManager.getInstance().getIsShowSignToday());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ShowEveryDayBagDialog);
        sign.findViewById(R.id.tv_to_sign).performClick();
        assertEquals(SignEveryDayActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The operators' switch has the clock-in challenge closed. */
    @Test
    public void closedClockInSwitchShowsComingSoon() {
        server.state().clock_in_challenge_status = 0;
        MainActivity activity = openHome();
        // The 12.50 balance (1250 cents) shows that the server answer has loaded before the
        // clock-in tap.
        waitForText(activity, R.id.tv_mine_balance, "12.50");
        activity.findViewById(R.id.cl_clock_in).performClick();
        assertEquals("敬请期待~", ShadowToast.getTextOfLatestToast());
    }

    /** Progress comes from the server; the reward is offered only when all three newbie tasks are done. */
    @Test
    public void newbieProgressAndReward() throws Exception {
        MainActivity activity = openHome();
        View floating = activity.findViewById(R.id.floatingView);
        waitUntil(() -> floating.getVisibility() == View.VISIBLE);
        floating.performClick();
        TaskRemindDialog remind = waitDialog(TaskRemindDialog.class);
        // The seed already counts one of the three newbie tasks as done, so progress starts at 1/3
        // with only the first task marked complete.
        waitUntil(() -> "1/3".equals(text(remind.findViewById(R.id.tv_progress))));
        assertEquals("马上去试玩", text(remind.findViewById(R.id.tv_to_play)));
        remind.findViewById(R.id.tv_to_play).performClick();
        NewcomerTaskDialog tasks = waitDialog(NewcomerTaskDialog.class);
        assertEquals("已完成", text(tasks.findViewById(R.id.tv_to_complete_one)));
        assertEquals("去完成", text(tasks.findViewById(R.id.tv_to_complete_two)));
        assertEquals("去完成", text(tasks.findViewById(R.id.tv_to_complete_three)));
        assertEquals(View.GONE, tasks.findViewById(R.id.tv_get).getVisibility());
        tasks.findViewById(R.id.tv_to_complete_two).performClick();
        // The server counts the video tap under "video|10001|1"; one view gives 1/5.
        waitUntil(() -> server.state().count("video|10001|1") == 1);
        assertEquals("(1/5)", text(tasks.findViewById(R.id.tv_watch_progress)));

        // Four more views make 5/5, and a finished task for plan 102 completes the third newbie
        // task.
        server.state().inc("video|10001|1", 4);
        State.Task paid = new State.Task();
        paid.user_id = "10001";
        paid.plan_id = 102;
        paid.status = "finished";
        paid.scene_status = new int[]{3};
        paid.done_at = new long[]{server.state().now()};
        server.state().tasks.add(paid);
        // 600 ms is past the app's 300 ms tap interval, so the second tap on the floating view is
        // not ignored.
        Thread.sleep(600);
        floating.performClick();
        TaskRemindDialog again = waitDialog(TaskRemindDialog.class);
        waitUntil(() -> "3/3".equals(text(again.findViewById(R.id.tv_progress))));
        assertEquals("领取新人奖励", text(again.findViewById(R.id.tv_to_play)));
        again.findViewById(R.id.tv_to_play).performClick();
        waitUntil(() -> floating.getVisibility() == View.GONE);
        assertTrue(server.state().userById("10001").newbie_received);
        // Claiming pays 30 cents on top of the 1250 and hides the floating entry.
        assertEquals(1250 + 30, server.state().userById("10001").balance_cents);
    }

    private static MainActivity openHome() {
        signIn();
        ARouter.getInstance().build("/app/main/view").navigation();
        return Robolectric.buildActivity(MainActivity.class, started()).setup().get();
    }

    private static Intent started() {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static <T extends Dialog> T waitDialog(Class<T> type) {
        // The class check matters: until a new dialog is created, an earlier dialog stays the
        // latest.
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
