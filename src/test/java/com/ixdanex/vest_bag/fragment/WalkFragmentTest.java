/*
 * Checks the vest walk tab with the clock fixed at 20:30. It covers the step count derived from
 * the hour, the walk time shown, and the gold bubbles that each pay once a day and then read as
 * taken. It also checks that a new day resets them. State lives in SPUtils: walk_today_time marks
 * the day the taken bubbles belong to, and walk_total_gold accumulates what they paid.
 */
package com.ixdanex.vest_bag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.activity.VestMainActivity;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Vest walking: today's steps by the clock, five gold bubbles each taken once a day, reset on a new day. */
public class WalkFragmentTest extends AppTestCase {

    @Before
    public void atHalfPastEightInTheEvening() {
        atLocalTime(20, 30);
    }

    /** Opens the vest screen on its walk tab, its step animation run through. */
    private static Activity openWalk() {
        ARouter.getInstance().build("/vest/main/view").navigation();
        Activity vest = Robolectric.buildActivity(VestMainActivity.class, nextStarted()).setup().get();
        vest.findViewById(R.id.tv_walk).performClick();
        // The step display animates to its value, so three seconds of looper time let it settle
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return vest;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsShowAndEachBubbleIsTakenOnce() {
        Activity vest = openWalk();
        // 8点起每整小时 510 步：20:30 为 12 小时
        assertEquals("6120", text(vest, R.id.tv_walk_steps_num));
        assertEquals("6120", text(vest, R.id.tv_today_walked_steps));
        assertEquals("1时2分", text(vest, R.id.tv_walk_time));

        // A bubble shows its own gold amount before it is taken. After the claim, that amount
        // becomes today's gold and later shows as the mine tab's cash.
        int gold = Integer.parseInt(text(vest, R.id.tb_left_top));
        vest.findViewById(R.id.tb_left_top).performClick();
        assertEquals("领取金币成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领", text(vest, R.id.tb_left_top));
        assertEquals(String.valueOf(gold), text(vest, R.id.tv_today_get_gold));

        // A second tap on a taken bubble pays nothing and only shows a toast.
        vest.findViewById(R.id.tb_left_top).performClick();
        assertEquals("今日已领,请明日再来", ShadowToast.getTextOfLatestToast());
        vest.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(gold), text(vest, R.id.tv_cash));
    }

    @Test
    public void takenBubblesStayTakenTheSameDayAndANewDayResetsThem() {
        Activity vest = openWalk();
        int gold = Integer.parseInt(text(vest, R.id.tb_right_center));
        vest.findViewById(R.id.tb_right_center).performClick();

        // A fresh screen on the same day restores the taken bubble and today's gold from storage.
        Activity again = openWalk();
        assertEquals("已领", text(again, R.id.tb_right_center));
        assertEquals(String.valueOf(gold), text(again, R.id.tv_today_get_gold));

        // Moving the stored day back 24 hours makes the next open treat today as new. The bubbles
        // reset and today's gold restarts at 0, while the total keeps what was already paid.
        SPUtils.put("walk_today_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        Activity nextDay = openWalk();
        assertNotEquals("已领", text(nextDay, R.id.tb_right_center));
        assertEquals("0", text(nextDay, R.id.tv_today_get_gold));
        assertEquals(gold, (int) SPUtils.get("walk_total_gold", 0));
    }
}
