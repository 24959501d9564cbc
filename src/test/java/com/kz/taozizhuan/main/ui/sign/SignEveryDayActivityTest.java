/*
 * Drives the 15-cell daily sign screen against the test server's state. sign_start relative to
 * today decides which cell is today, and first_signed decides whether today's cell asks for a
 * first sign ("点我签到") or a claim ("点我领取"). A first sign needs three watched videos before the
 * reward button pays, and it pays only once. The marquee lists other users' sign rewards. pause()
 * waits out the click-debounce interval between taps, and cell() reads a cell's text or "" when
 * the row is not bound.
 */
package com.kz.taozizhuan.main.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.view.marquee.MarqueeView;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tzzserver.State;

/** 每日签到：15 天签到周期与今天的位置、获奖跑马灯、首次签到看视频领取一次 */
public class SignEveryDayActivityTest extends AppTestCase {

    @Test
    public void theCycleMarksTodayAndAFirstSignThroughVideosPaysOnce() {
        State st = server.state();
        State.User user = st.userById("10001");
        // sign_start two days back puts today at cell 2, leaving cell 1 as a missed day and cell 3
        // onward in the future.
        user.sign_start = st.today() - 2;
        // A 20-cent sign reward for user 10002 is what the marquee shows, formatted as "0.20元".
        st.cash(st.userById("10002"), 20, "sign", "签到奖励", 0, null);
        SignEveryDayActivity activity = open();
        RecyclerView days = activity.findViewById(R.id.recycler_sign);
        assertEquals(15, days.getAdapter().getItemCount());
        assertEquals("补签", cell(days, 1, R.id.tv_status));
        assertEquals("点我签到", cell(days, 2, R.id.tv_status));
        assertEquals("第3天", cell(days, 2, R.id.tv_day));
        // Future cells hide their status text entirely.
        assertEquals(View.GONE, days.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_status).getVisibility());
        MarqueeView marquee = activity.findViewById(R.id.marquee_view);
        waitUntil(() -> marquee.getChildCount() == 1);
        assertTrue(activity.findViewById(R.id.ll_center_bg).isShown());
        assertEquals("新用户 获得0.20元", ((TextView) ((android.view.ViewGroup) marquee.getChildAt(0)).getChildAt(1)).getText().toString());

        // 首次签到：看满 3 个视频后领取
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Each video tap is separated by pause(), or the debounce would drop it; the counter must
        // read i/3 before the next tap.
        for (int i = 1; i <= 3; i++) {
            pause();
            first.findViewById(R.id.iv_video).performClick();
            String count = i + "/3";
            waitUntil(() -> count.equals(((TextView) first.findViewById(R.id.tv_watch_count)).getText().toString()));
        }
        // The label alone is not enough; the test also waits until the server has recorded all
        // three views under this counter before claiming.
        waitUntil(() -> st.count("video|10001|4") == 3);
        pause();
        first.findViewById(R.id.tv_get).performClick();
        // The reward appears in today's cell only after the server answers, so the test polls for
        // it.
        waitUntil(() -> "+0.20".equals(cell(days, 2, R.id.tv_earned_reward)));
        assertEquals(1300, user.balance_cents);

        pause();
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        pause();
        // A second tap on the same day must leave the balance unchanged.
        assertEquals(1300, user.balance_cents);
    }

    @Test
    public void todaysPositionFollowsTheCycleStart() {
        State st = server.state();
        State.User user = st.userById("10001");
        user.first_signed = true;
        // Starting three days back puts today at cell 3; with first_signed set and three tasks
        // done, today's cell offers a claim.
        user.sign_start = st.today() - 3;
        ReissueSignActivityTest.doTasks(st, 3);
        SignEveryDayActivity activity = open();
        RecyclerView days = activity.findViewById(R.id.recycler_sign);
        assertEquals("补签", cell(days, 2, R.id.tv_status));
        assertEquals("点我领取", cell(days, 3, R.id.tv_status));
        // 今天的格子按今日签到领取（补签要 5 个任务，会被拒）
        days.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitUntil(() -> "+0.10".equals(cell(days, 3, R.id.tv_earned_reward)));
        // Today's claim pays ten cents, leaving the balance at 1260 cents, and records cell 3 in
        // sign_claimed.
        assertEquals(1260, user.balance_cents);
        assertTrue(user.sign_claimed.containsKey(3));

        pause();
        days.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Cell 5 is after today, so tapping it only shows the locked toast.
        assertEquals("尚未解锁,还没到时间哦", ShadowToast.getTextOfLatestToast());
        pause();
        // Cell 14 is off screen until scrolled to, and its holder is bound only after a layout
        // pass.
        days.scrollToPosition(14);
        waitUntil(() -> days.findViewHolderForAdapterPosition(14) != null);
        days.findViewHolderForAdapterPosition(14).itemView.performClick();
        assertEquals("未签满15天,继续加油~", ShadowToast.getTextOfLatestToast());

        // 上个周期已过 15 天：新周期从今天开始
        user.sign_start = st.today() - 15;
        RecyclerView next = open().findViewById(R.id.recycler_sign);
        assertEquals("点我领取", cell(next, 0, R.id.tv_status));
        assertEquals(View.GONE, next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).getVisibility());
    }

    /**
     * Signs in, routes to the sign screen and waits until cell 5 is bound, so cells 0 to 5 can be
     * read at once.
     */
    private SignEveryDayActivity open() {
        signIn();
        ARouter.getInstance().build("/app/main/sign_every_day").navigation();
        SignEveryDayActivity activity = Robolectric.buildActivity(SignEveryDayActivity.class, nextStarted()).setup().get();
        RecyclerView days = activity.findViewById(R.id.recycler_sign);
        waitUntil(() -> days.findViewHolderForAdapterPosition(5) != null);
        return activity;
    }

    private static String cell(RecyclerView days, int position, int id) {
        RecyclerView.ViewHolder holder = days.findViewHolderForAdapterPosition(position);
        // Returns "" for an unbound row so polling predicates can call it before the list lays
        // out, without throwing.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** 应用的防连点间隔 */
    static void pause() {
        // Waits 550 ms of wall-clock time through waitUntil rather than returning at once, so
        // consecutive clicks fall outside the debounce window.
        long end = System.currentTimeMillis() + 550;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
