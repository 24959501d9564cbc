/*
 * Opens the walk-to-earn screen with the server pinned at 5300 steps and no step growth. It checks
 * the five reward bubbles, the ad-doubled claim, and the countdown that disables a claimed bubble
 * until the server and looper clocks pass its time. It also checks the steps-for-gold exchange,
 * and that taps made before the first answer do nothing. open() is the shared setup; it signs in
 * and waits for the step count before returning.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tzzserver.State;

/** 走路赚：今日步数和五个奖励、看视频领奖励只付一次、步数兑换金币 */
public class WalkMakeMoneyActivityTest extends AppTestCase {

    private WalkMakeMoneyActivity open() {
        signIn();
        server.state().walk.base_steps = 5300;
        // Zero steps per minute keeps the count fixed at 5300, so the exchange arithmetic below is
        // exact.
        server.state().walk.steps_per_minute = 0;
        ARouter.getInstance().build("/app/walk/make/money").navigation();
        WalkMakeMoneyActivity activity = Robolectric.buildActivity(WalkMakeMoneyActivity.class, nextStarted()).setup().get();
        waitForText(activity, R.id.tv_today_walked_steps, "5300");
        return activity;
    }

    @Test
    public void takingARewardThroughItsAdPaysOnceAndStepsExchangeForGold() {
        WalkMakeMoneyActivity activity = open();
        // The five bubbles carry 20, 10, 15, 20 and 30.
        assertEquals("20", text(activity, R.id.tb_right_top));
        assertEquals("10", text(activity, R.id.tb_left_top));
        assertEquals("15", text(activity, R.id.tb_left_center));
        assertEquals("20", text(activity, R.id.tb_left_bottom));
        assertEquals("30", text(activity, R.id.tb_right_center));
        State.User user = server.state().userById("10001");

        // 左上：看视频翻倍领取
        activity.findViewById(R.id.tb_left_top).performClick();
        // Taking the 10-gold bubble through the video pays it doubled: 5000 + 20 = 5020.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_watch_video).performClick();
        waitUntil(() -> user.gold == 5020);
        // The bubble then shows a 14- or 15-minute countdown instead of its amount.
        waitUntil(() -> text(activity, R.id.tb_left_top).matches("1[45]:\\d\\d"));
        // A second tap during the countdown must not pay: today's gold stays 20 and the balance
        // stays 5020.
        activity.findViewById(R.id.tb_left_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_need_watch_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(activity, R.id.tv_today_get_gold, "20");
        assertEquals(5020, user.gold);

        // 5300 步可兑换 2 个 2000 步，共 80 金币，余 1300 步
        activity.findViewById(R.id.tv_get_gold).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertEquals("看视频兑换80金币", ((TextView) exchange.findViewById(R.id.tv_need_watch_video)).getText().toString());
        exchange.findViewById(R.id.tv_need_watch_video).performClick();
        waitForText(activity, R.id.tv_walk_steps_num, "1300");
        // 5020 + 80 = 5100, and today's gold rises from 20 to 100.
        assertEquals(5100, user.gold);
        assertEquals("100", text(activity, R.id.tv_today_get_gold));
    }

    @Test
    public void aTakenRewardCountsDownDisabledAndComesBackWhenItsTimeIsUp() {
        WalkMakeMoneyActivity activity = open();
        // Tapping the right-top bubble shows a dialog with its 20. After continue, that bubble
        // counts down from about nine minutes and is disabled, while the others stay enabled with
        // their amounts.
        activity.findViewById(R.id.tb_right_top).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog got = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) got.findViewById(R.id.tv_reward_amount)).getText().toString());
        got.findViewById(R.id.tv_continue).performClick();
        waitUntil(() -> text(activity, R.id.tb_right_top).matches("0[89]:\\d\\d"));
        assertFalse(activity.findViewById(R.id.tb_right_top).isEnabled());
        assertTrue(activity.findViewById(R.id.tb_left_top).isEnabled());
        assertEquals("10", text(activity, R.id.tb_left_top));

        // 601 seconds passes the roughly ten-minute countdown on both the server and the looper,
        // so the bubble shows 20 again and is enabled.
        server.state().clock_offset = 601;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        waitForText(activity, R.id.tb_right_top, "20");
        assertTrue(activity.findViewById(R.id.tb_right_top).isEnabled());
    }

    @Test
    public void tapsBeforeTheDetailsArriveDoNothing() {
        signIn();
        // The lambda taps a bubble and the exchange button before the details arrive. Afterwards
        // no dialog may exist, even once the bubble shows its 10.
        WalkMakeMoneyActivity activity = openBeforeAnswers("/app/walk/make/money", WalkMakeMoneyActivity.class, a -> {
            a.findViewById(R.id.tb_left_top).performClick();
            a.findViewById(R.id.tv_get_gold).performClick();
        });
        waitForText(activity, R.id.tb_left_top, "10");
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static String text(WalkMakeMoneyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
