/*
 * Opens today's sign task page from cell 0 of the daily sign list and checks it against the
 * server's task state. With one task done, the claim button does nothing; after more tasks are
 * marked done and the page resumes, it pays and finishes. A fresh page on the same day shows the
 * tasks as done but refuses a second claim. The balance before, between and after the claims is
 * read from the server's user record.
 */
package com.kz.taozizhuan.main.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tzzserver.State;

/** 签到任务页：当天的任务和进度、做完才可领取、同一天再签被拒 */
public class SignInActivityTest extends AppTestCase {

    @Test
    public void theRewardIsClaimedWhenTheTasksAreDoneAndOnlyOnceADay() {
        signIn();
        State st = server.state();
        State.User user = st.userById("10001");
        // first_signed set means today's cell leads to the task page, not the first-sign video
        // dialog.
        user.first_signed = true;
        ReissueSignActivityTest.doTasks(st, 1);
        ARouter.getInstance().build("/app/main/sign_every_day").navigation();
        SignEveryDayActivity days = Robolectric.buildActivity(SignEveryDayActivity.class, nextStarted()).setup().get();
        RecyclerView list = days.findViewById(R.id.recycler_sign);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        // Today is cell 0 here, sent as signId "1".
        assertEquals("1", intent.getStringExtra("signId"));

        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, intent).setup();
        SignInActivity activity = controller.get();
        waitForText(activity, R.id.tv_one, "已完成");
        // Only the first task is done, so the second row must not show it as done.
        assertNotEquals("已完成", text(activity, R.id.tv_two));
        activity.findViewById(R.id.tv_to_receive).performClick();
        SignEveryDayActivityTest.pause();
        // With tasks missing, the tap neither finishes the page nor pays; the balance stays at
        // 1250.
        assertFalse(activity.isFinishing());
        assertEquals(1250, user.balance_cents);

        // Marks the first three steps, one of which was already done, so three distinct tasks now
        // count.
        ReissueSignActivityTest.doTasks(st, 3);
        // The page reloads its task state only on resume, so pause/resume is needed after changing
        // the server.
        controller.pause().resume();
        waitForText(activity, R.id.tv_to_receive, "任务完成,点击领取奖励");
        activity.findViewById(R.id.tv_to_receive).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(1260, user.balance_cents);

        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        waitForText(again, R.id.tv_to_receive, "任务完成,点击领取奖励");
        again.findViewById(R.id.tv_to_receive).performClick();
        SignEveryDayActivityTest.pause();
        assertFalse(again.isFinishing());
        // The same day cannot be claimed twice: the page stays open and the balance stays at 1260.
        assertEquals(1260, user.balance_cents);
    }

    private static String text(SignInActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
