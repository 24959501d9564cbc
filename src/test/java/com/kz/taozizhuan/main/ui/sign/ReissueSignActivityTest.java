/*
 * Checks re-signing a missed day: the cycle started two days ago and day 0 was never claimed.
 * Tapping that cell opens ReissueSignActivity with signId "1"; once five tasks count as done
 * today, claiming pays and finishes the page. doTasks is shared with the other sign tests to mark
 * task steps as claimed today on the test server.
 */
package com.kz.taozizhuan.main.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import tzzserver.State;

/** 补签：漏签的日子做满补签任务后补签 */
public class ReissueSignActivityTest extends AppTestCase {

    @Test
    public void aMissedDayIsReSignedByDoingItsTasks() {
        signIn();
        State st = server.state();
        State.User user = st.userById("10001");
        user.first_signed = true;
        // The cycle began two days ago, so today is cell 2 and cell 0 is a past day left
        // unclaimed.
        user.sign_start = st.today() - 2;
        // Five done tasks are what a re-sign asks for; the fifth row (tv_five) must read "已完成".
        doTasks(st, 5);
        ARouter.getInstance().build("/app/main/sign_every_day").navigation();
        SignEveryDayActivity days = Robolectric.buildActivity(SignEveryDayActivity.class, nextStarted()).setup().get();
        RecyclerView list = days.findViewById(R.id.recycler_sign);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(ReissueSignActivity.class.getName(), intent.getComponent().getClassName());
        // Cell position 0 is sent as signId "1", so the id is the position plus one.
        assertEquals("1", intent.getStringExtra("signId"));

        ReissueSignActivity activity = Robolectric.buildActivity(ReissueSignActivity.class, intent).setup().get();
        waitForText(activity, R.id.tv_to_receive, "任务完成,点击领取奖励");
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.tv_five)).getText().toString());
        activity.findViewById(R.id.tv_to_receive).performClick();
        waitUntil(activity::isFinishing);
        // The claim is seen in the server state: a higher balance and day 0 recorded in
        // sign_claimed.
        assertEquals(1260, user.balance_cents);
        assertTrue(user.sign_claimed.containsKey(0));
    }

    /** n 个今天完成的任务（CPL 步骤奖励） */
    static void doTasks(State st, int n) {
        // Five fixed pairs of plan id and step id; n above 5 runs off the array and throws
        // ArrayIndexOutOfBoundsException.
        int[][] steps = {{201, 20011}, {201, 20012}, {201, 20021}, {201, 20031}, {202, 20041}};
        // Each step is stamped with the current server time so it counts as done today; calling
        // again with a smaller n marks the same first steps again and adds no new tasks.
        for (int i = 0; i < n; i++) st.cplOf("10001", steps[i][0], true).claimed.put(steps[i][1], st.now());
    }
}
