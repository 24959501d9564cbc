/*
 * Drives ClockInActivity and the screens it starts against the server's State. Enrollments are
 * added straight into st, and the server's clock is moved to a chosen minute of the seeded day
 * through clock_offset. Each screen is built from the intent its predecessor started. Assertions
 * read both the views and State after clicks, and pausing and resuming controller is how the
 * clock-in screen is made to show the state after a clock move.
 */
package com.kz.taozizhuan.clock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tzzserver.State;

/** 打卡挑战：详情、选金额报名（余额不足被拒）与报名成功页、窗口内打卡只付一次、奖励记录 */
public class ClockInActivityTest extends AppTestCase {

    /**
     * Shared server state and its day number, both taken at the first enroll call; every seeded
     * day and every clock move is relative to this day.
     */
    private State st;
    private long day;
    private ActivityController<ClockInActivity> controller;

    @Test
    public void enrollingWithAChosenAmountLeadsToTheSuccessScreen() {
        // User 10002 is enrolled for tomorrow with 500 cents, which the screen shows as 5.00.
        ClockInActivity activity = open(0, enroll("10002", 1, 500));
        waitForText(activity, R.id.tv_today_people_num, "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("5.00", text(activity, R.id.tv_earn_money));
        assertEquals("立即参与挑战", text(activity, R.id.tv_challenge_now));

        activity.findViewById(R.id.tv_challenge_now).performClick();
        JoinInChallengeActivity join = Robolectric.buildActivity(JoinInChallengeActivity.class, nextStarted()).setup().get();
        waitForText(join, R.id.tv_account_balance, "12.50");
        RecyclerView tiers = join.findViewById(R.id.recycler_select_balance);
        waitUntil(() -> tiers.findViewHolderForAdapterPosition(3) != null);
        // Tier 3 costs more than the 12.50 balance and switches the button to the earn-money text.
        // Tier 2, which enrolls 1000 cents below, is affordable.
        tiers.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("余额不足,去赚钱", text(join, R.id.tv_join_in));
        waitUntil(() -> tiers.findViewHolderForAdapterPosition(2) != null);
        tiers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("立即报名", text(join, R.id.tv_join_in));

        // 其间余额被花掉：服务端拒绝报名
        State.User user = st.userById("10001");
        user.balance_cents = 300;
        // The screen still shows 12.50, but the server now holds 300 cents and refuses, so only
        // the seeded enrollment exists.
        join.findViewById(R.id.tv_join_in).performClick();
        waitUntil(() -> "报名失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, st.enrollments.size());
        user.balance_cents = 1250;
        pause();
        join.findViewById(R.id.tv_join_in).performClick();
        waitUntil(join::isFinishing);
        // 1250 − 1000 leaves 250 cents; the new enrollment is second in the list and dated
        // tomorrow.
        assertEquals(250, user.balance_cents);
        assertEquals(1000, st.enrollments.get(1).cents);
        assertEquals(day + 1, st.enrollments.get(1).day);

        Intent success = nextStarted();
        assertEquals(JoinInSuccessActivity.class.getName(), success.getComponent().getClassName());
        JoinInSuccessActivity done = Robolectric.buildActivity(JoinInSuccessActivity.class, success).setup().get();
        assertEquals("明日14:00-16:00记得来打卡哦", text(done, R.id.tv_remind));
        done.findViewById(R.id.tv_finish).performClick();
        assertTrue(done.isFinishing());

        // Back on the clock-in screen after resume, two people are enrolled, and the joined user
        // sees the countdown instead of the join button.
        controller.pause().resume();
        waitForText(activity, R.id.tv_today_people_num, "2");
        assertTrue(activity.findViewById(R.id.ll_count_down).isShown());
        assertFalse(activity.findViewById(R.id.tv_challenge_now).isShown());
    }

    @Test
    public void punchingInsideTheWindowPaysOnceAndShowsInTheRecord() {
        // 15:00 is inside the window, and both users staked 100 cents today.
        ClockInActivity activity = open(15 * 60, enroll("10001", 0, 100), enroll("10002", 0, 100));
        waitForText(activity, R.id.tv_challenge_now, "立即打卡");
        activity.findViewById(R.id.tv_challenge_now).performClick();
        waitForText(activity, R.id.tv_challenge_now, "立即参与挑战");
        assertTrue(st.enrollments.get(0).punched_at > 0);

        // 16 点后结算：赢回本金并分得未打卡者的报名费
        at(16 * 60 + 30);
        controller.pause().resume();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "奖励到账".equals(dialogText(R.id.tv_title)));
        // At settlement the user gets 100 cents back plus the 100 cents of the user who never
        // punched, so 1250 + 200 = 1450.
        assertEquals("缩进+2.00元", dialogText(R.id.tv_content));
        State.User user = st.userById("10001");
        assertEquals(1450, user.balance_cents);
        // A further resume must neither open a new dialog nor pay again; pause gives any late
        // replies time to arrive first.
        Dialog paid = ShadowDialog.getLatestDialog();
        controller.pause().resume();
        pause();
        assertSame(paid, ShadowDialog.getLatestDialog());
        assertEquals(1450, user.balance_cents);

        activity.findViewById(R.id.tv_my_record).performClick();
        JoinInChallengeRecordActivity record = Robolectric.buildActivity(JoinInChallengeRecordActivity.class, nextStarted()).setup().get();
        // The record totals mirror the settlement: 1.00 staked, 2.00 received, one success and no
        // failure.
        waitForText(record, R.id.tv_income_money, "2.00");
        assertEquals("1.00", text(record, R.id.tv_invest_in_money));
        assertEquals("1", text(record, R.id.tv_success_day));
        assertEquals("0", text(record, R.id.tv_fail_day));
        RecyclerView rows = record.findViewById(R.id.recycler_record);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("打卡成功", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("+2.00", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void thePunchWindowOpensAtFourteenAndClosesAtSixteen() {
        // One minute before 14:00 the countdown is shown and the button is hidden.
        ClockInActivity activity = open(13 * 60 + 59, enroll("10001", 0, 100));
        waitUntil(() -> activity.findViewById(R.id.ll_count_down).isShown());
        assertFalse(activity.findViewById(R.id.tv_challenge_now).isShown());

        at(14 * 60);
        controller.pause().resume();
        waitForText(activity, R.id.tv_challenge_now, "立即打卡");
        assertFalse(activity.findViewById(R.id.ll_count_down).isShown());
        at(15 * 60 + 59);
        controller.pause().resume();
        pause();
        assertTrue(activity.findViewById(R.id.tv_challenge_now).isShown());

        // At 16:00 the screen is not reloaded, so the button is still there. The server refuses
        // the punch, leaves punched_at at 0, sets result to 2, and the balance stays 1250.
        at(16 * 60);
        activity.findViewById(R.id.tv_challenge_now).performClick();
        waitUntil(() -> "打卡失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, st.enrollments.get(0).punched_at);
        assertEquals(2, st.enrollments.get(0).result);
        assertEquals(1250, st.userById("10001").balance_cents);
    }

    @Test
    public void aPunchAnsweredWithoutDataShowsTheFailure() throws Exception {
        ClockInActivity activity = open(15 * 60, enroll("10001", 0, 100));
        waitForText(activity, R.id.tv_challenge_now, "立即打卡");
        // 服务端回了成功，却没有 data 字段
        answer("GET /app/activity/clock_in_challenge/punch_the_clock", () -> null);
        // The answer above replaces the server's reply for this route only, and the tap must end
        // in the failure toast.
        activity.findViewById(R.id.tv_challenge_now).performClick();
        waitUntil(() -> "打卡失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 服务端时钟拨到今天的某分钟，再打开打卡页 */
    private ClockInActivity open(int minute, State.Enrollment... seeded) {
        // The enroll arguments are evaluated before this body runs, so st and day already exist
        // when at is called. With no enrollment passed and none made earlier, st would be null
        // here.
        signIn();
        at(minute);
        ARouter.getInstance().build("/app/main/clock_in").navigation();
        controller = Robolectric.buildActivity(ClockInActivity.class, nextStarted()).setup();
        return controller.get();
    }

    private State.Enrollment enroll(String uid, int inDays, long cents) {
        // The first call fixes st and day; later calls add to the same list relative to that day.
        if (st == null) {
            st = server.state();
            day = st.today();
        }
        State.Enrollment e = new State.Enrollment();
        e.user_id = uid;
        e.day = day + inDays;
        e.cents = cents;
        st.enrollments.add(e);
        return e;
    }

    private void at(int minute) {
        // Subtracting the current offset from now() leaves the unshifted clock, so the new offset
        // makes now() equal dayStart(day) + minute * 60. For example, minute 900 lands 54000
        // seconds after day start, which is 15:00.
        st.clock_offset = State.dayStart(day) + minute * 60L - (st.now() - st.clock_offset);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void pause() {
        // 550 ms of wall-clock time for asynchronous replies to arrive before asserting that
        // nothing changed.
        long end = System.currentTimeMillis() + 550;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
