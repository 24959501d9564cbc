/*
 * Runs one end-to-end scenario of the gold-earning screen against the test server. The balance and
 * the reward-video task load, and one tap pays 100 gold and starts a cooldown. Taps during the
 * cooldown pay nothing, even after the row is rebound. Once both the server clock and the main
 * looper move 61 seconds, a tap pays again. The test then checks that two entry rows and the
 * top-right button start the walk, game and exchange screens, and pause() spaces taps past the
 * app's tap debounce.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** 金币赚：服务端的金币任务、看激励视频领一次金币、入口打开游戏、兑换和走路 */
public class GoldMakeActivityTest extends AppTestCase {

    @Test
    public void aRewardVideoPaysItsGoldOnceAndTheEntriesOpenTheirPages() {
        signIn();
        ARouter.getInstance().build("/app/mine/make_gold").navigation();
        // The activity is built from the intent taken with nextStarted() after the navigation
        // above, so it receives that route's extras.
        GoldMakeActivity activity = Robolectric.buildActivity(GoldMakeActivity.class, nextStarted()).setup().get();
        waitForText(activity, R.id.tv_gold_balance, "5000");
        RecyclerView tasks = activity.findViewById(R.id.recycler_gold_make_money);
        waitUntil(() -> tasks.getChildCount() == 2);
        assertEquals("看视频领金币 0/10", title(tasks));

        // Row 0 is the reward-video task; the helpers below read only that row.
        tasks.getChildAt(0).performClick();
        waitForText(activity, R.id.tv_gold_balance, "5100");
        waitUntil(() -> "看视频领金币 1/10".equals(title(tasks)));
        // Checks the server as well as the label: 5000 + 100 for one video gives 5100.
        assertEquals(5100, server.state().userById("10001").gold);

        // While cooling down, the button shows an mm:ss countdown under a minute, for example
        // 00:59.
        assertTrue(button(tasks).getText().toString().matches("00:[0-5]\\d"));

        // 冷却中再点：不放视频，不再加金币；这一行重新绑定（滑出再滑回）后倒计时照走，仍不能领
        pause();
        tasks.getChildAt(0).performClick();
        pause();
        assertEquals(5100, server.state().userById("10001").gold);
        // Rebinding the row must keep the countdown. idle() runs the pending rebind so the fresh
        // button text is read.
        tasks.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button(tasks).getText().toString().matches("00:[0-5]\\d"));
        tasks.getChildAt(0).performClick();
        pause();
        assertEquals(5100, server.state().userById("10001").gold);

        // 倒计时走完才能再领
        server.state().clock_offset = 61;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("直接领取", button(tasks).getText().toString());
        tasks.getChildAt(0).performClick();
        waitForText(activity, R.id.tv_gold_balance, "5200");

        RecyclerView entries = activity.findViewById(R.id.recycler_make_item);
        pause();
        // Adapter positions 2 and 4 of the entry list open the walk and game screens. The pause()
        // before each click keeps the debounce from swallowing it.
        entries.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(WalkMakeMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
        pause();
        entries.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.right_click).performClick();
        assertEquals(GoldExchangeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static TextView button(RecyclerView tasks) {
        return tasks.getChildAt(0).findViewById(R.id.time_button);
    }

    private static String title(RecyclerView tasks) {
        return ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_watch_progress)).getText().toString();
    }

    /** 应用的防连点间隔是 300ms */
    private static void pause() {
        // 350 ms leaves 50 ms of margin over the 300 ms interval; waitUntil polls until the wall
        // clock passes end.
        long end = System.currentTimeMillis() + 350;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
