/*
 * Drives the one-yuan withdrawal screen against the test server. Each test signs in, reaches the
 * screen through its route and waits until the task card shows a title. It then checks the three
 * task slots, the recommended task, the draw-again button and the withdrawal entries. shownPlan
 * ties the card back to a server plan by its title, so the checks on type and id are made against
 * server state rather than screen text. The route must be navigated before nextStarted can return
 * the Intent used to build the activity.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.ui.CpaTaskDetailActivity;
import com.kz.taozizhuan.cpl.ui.CplTaskDetailActivity;
import com.kz.taozizhuan.dialog.ClickMakeMoneyDialog;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tzzserver.State;

public class OneWithDrawActivityTest extends AppTestCase {

    /**
     * The card fills only after setup returns, so open waits for a non-empty tv_name; reading the
     * card before then would give blank text.
     */
    private OneWithDrawActivity open() {
        signIn();
        ARouter.getInstance().build("/app/mine/one_withdraw").navigation();
        OneWithDrawActivity a = Robolectric.buildActivity(OneWithDrawActivity.class, nextStarted()).setup().get();
        waitUntil(() -> text(a, R.id.tv_name).length() > 0);
        return a;
    }

    private static String text(OneWithDrawActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The plan whose title the task card shows. */
    private static State.Plan shownPlan(OneWithDrawActivity a) {
        // Returns the first plan whose title equals the card's text, or null when none matches;
        // with duplicate titles the first in server order wins.
        for (State.Plan p : server.state().plans) if (p.title.equals(text(a, R.id.tv_name))) return p;
        return null;
    }

    /**
     * Interruption is turned into an AssertionError so the test fails instead of going on after a
     * cut-short wait.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void finishedTasksAndARecommendedTask() {
        // After reviewDue on plans 101 and 102, the test expects the first two slots to read 已完成
        // and be disabled, while the third stays enabled and unfinished.
        reviewDue(101, 102);
        OneWithDrawActivity a = open();
        waitForText(a, R.id.tv_two, "已完成");
        assertEquals("已完成", text(a, R.id.tv_one));
        assertFalse(a.findViewById(R.id.tv_one).isEnabled());
        assertTrue(a.findViewById(R.id.tv_three).isEnabled());
        assertFalse("已完成".equals(text(a, R.id.tv_three)));

        // The recommended plan must be neither of the two finished plans and must not be of type
        // cpr.
        State.Plan p = shownPlan(a);
        assertNotNull(p);
        assertTrue(p.id != 101 && p.id != 102 && !"cpr".equals(p.type));
        assertTrue(text(a, R.id.tv_earn).startsWith("奖励") && text(a, R.id.tv_earn).endsWith("元"));

        a.findViewById(R.id.tv_to_withdraw).performClick();               // 不足3个：去赚钱提示，不去提现
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClickMakeMoneyDialog);
        // A null here means the click started no activity at all; only the dialog appeared.
        assertNull(nextStarted());
    }

    @Test
    public void playOpensTheTasksDetail() {
        OneWithDrawActivity a = open();
        State.Plan p = shownPlan(a);
        a.findViewById(R.id.tv_play_now).performClick();
        Intent detail = nextStarted();
        // A cpa plan must open the CPA detail screen, and any other type the CPL one; the id extra
        // must carry the plan's id, with 0 as the missing-extra default.
        Class<?> expected = "cpa".equals(p.type) ? CpaTaskDetailActivity.class : CplTaskDetailActivity.class;
        assertEquals(expected.getName(), detail.getComponent().getClassName());
        assertEquals(p.id, detail.getIntExtra("id", 0));
    }

    @Test
    public void aNewTaskCanBeDrawn() {
        OneWithDrawActivity a = open();
        String first = text(a, R.id.tv_name);
        // Clicks draw-again until the title changes, at most 20 times. Each attempt first sleeps
        // 510 ms to space the clicks, and the loop covers draws that land on the same plan again.
        for (int i = 0; i < 20 && first.equals(text(a, R.id.tv_name)); i++) {
            pause(510);
            a.findViewById(R.id.tv_change_task).performClick();
        }
        assertFalse(first.equals(text(a, R.id.tv_name)));
        assertNotNull(shownPlan(a));
    }

    @Test
    public void withdrawEntriesOpenWithdrawWithJumpType1() {
        // With three plans reviewed, the button shows its finished label. It and the title bar's
        // right button must both start WithDrawActivity with jumpType 1.
        reviewDue(101, 102, 103);
        OneWithDrawActivity a = open();
        waitForText(a, R.id.tv_to_withdraw, "任务完成,点击去提现");
        a.findViewById(R.id.tv_to_withdraw).performClick();
        Intent withdraw = nextStarted();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(1, withdraw.getIntExtra("jumpType", 0));

        a.findViewById(R.id.tv_right_button).performClick();
        withdraw = nextStarted();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(1, withdraw.getIntExtra("jumpType", 0));
    }
}
