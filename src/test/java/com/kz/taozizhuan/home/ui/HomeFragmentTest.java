/*
 * Tests the luck-bag timer on the home video tab, tab 4. While that tab shows, the timer counts
 * down 60 seconds on the main looper; the bag dialog then appears and pays 5 cents, and the next
 * round starts at 120 seconds. Away from the video the timer stops, and the bag only shows
 * progress. openBagTab resets the static timer length and waits for the server-provided 60 before
 * opening the tab, so each test starts from the same length.
 */
package com.kz.taozizhuan.home.ui;

import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.find;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.latestDialog;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.OpenLuckBagDialog;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.manager.YLVideoManager;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 拆福袋: the reward timer runs while the video plays. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void videoTimerPaysTheBagReward() {
        MainActivity activity = openBagTab();
        TextView time = find(activity, R.id.tv_time);
        assertEquals("60s后拆福袋", time.getText().toString());
        int seconds = 0;
        // Advances the looper one second at a time, capped at 70, counting the seconds until the
        // bag dialog appears.
        while (!(ShadowDialog.getLatestDialog() instanceof OpenLuckBagDialog) && seconds < 70) {
            idleFor(1);
            seconds++;
        }
        // Allows one second either side of 60 for tick alignment.
        assertTrue("bag after " + seconds + "s", seconds >= 59 && seconds <= 61);
        assertEquals("快去拆福袋吧~", time.getText().toString());
        OpenLuckBagDialog bag = (OpenLuckBagDialog) latestDialog();
        assertEquals("领取奖励", text(bag, R.id.tv_get_reward));
        bag.findViewById(R.id.tv_get_reward).performClick();
        // After paying, the next round starts at 120 seconds.
        waitUntil(() -> "120s后拆福袋".equals(time.getText().toString()));
        // 1250 + 5 cents, matching the +0.05 toast.
        assertEquals(1250 + 5, server.state().userById("10001").balance_cents);
        assertEquals("领取成功 +0.05元,继续刷视频吧", ShadowToast.getTextOfLatestToast());
        assertFalse(bag.isShowing());
    }

    /** Away from the video the timer stops; the bag then shows the progress and pays nothing. */
    @Test
    public void timerStopsAwayFromTheVideoAndTheBagShowsProgress() {
        MainActivity activity = openBagTab();
        TabLayout tabs = find(activity, R.id.home_tab);
        TextView time = find(activity, R.id.tv_time);
        // 20 seconds on the video, 30 on tab 0, then back: the label must still read about 40
        // seconds, with no time lost away.
        idleFor(20);
        tabs.getTabAt(0).view.performClick();
        waitUntil(() -> true);
        // The label is read right after leaving the video, when the timer should have stopped.
        String left = time.getText().toString();
        idleFor(30);
        tabs.getTabAt(4).view.performClick();
        waitUntil(() -> true);
        assertEquals(left, time.getText().toString());
        assertTrue(left, left.matches("(39|40|41)s后拆福袋"));
        find(activity, R.id.rl_luck_bag).performClick();
        OpenLuckBagDialog bag = (OpenLuckBagDialog) latestDialog();
        assertEquals("继续刷", text(bag, R.id.tv_left));
        bag.findViewById(R.id.tv_get_reward).performClick();
        assertFalse(bag.isShowing());
        // The progress-only bag pays nothing, so the balance stays 1250.
        assertEquals(1250, server.state().userById("10001").balance_cents);
    }

    /** Waits for the bag stages (the timer's length) before opening the tab, as a user does. */
    private static MainActivity openBagTab() {
        // static state starts fresh, as in a new process
        YLVideoManager.DEFAULT_TIME = Integer.MAX_VALUE;
        MainActivity activity = openMain(0);
        // MAX_VALUE stands for not loaded; the wait ends once the stages set the length to 60.
        waitUntil(() -> YLVideoManager.DEFAULT_TIME == 60);
        ((TabLayout) find(activity, R.id.home_tab)).getTabAt(4).view.performClick();
        waitUntil(() -> true);
        return activity;
    }

    private static void idleFor(int seconds) {
        // Runs the main looper's delayed work through the given seconds of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(OpenLuckBagDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
