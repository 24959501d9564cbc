/*
 * Exercises the vest sign-in grid with the clock fixed at 20:30 local time. The state shared
 * between screens and days lives in SPUtils: the gold total, the next cell to sign and the last
 * sign time. A cell reads as "sign me", "claim me" once the walk tab has counted enough steps
 * today, or claimed. A claim adds 1000 gold and moves the sign position on by one. The helpers
 * open a fresh vest screen, scroll a cell into view before reading it, and visit the walk tab so
 * its step count feeds the sign tab.
 */
package com.ixdanex.vest_bag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdanex.vest_bag.R;
import com.ixdanex.vest_bag.activity.VestMainActivity;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.PromptDialog;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Vest sign-in: the 15-day grid claims 1000 gold once a day after enough steps, and moves on a cell the next day. */
public class SignFragmentTest extends AppTestCase {

    @Before
    public void atHalfPastEightInTheEvening() {
        // A fixed evening time gives the walk tab a known step count, and the goal-reached toast
        // below shows it is enough.
        atLocalTime(20, 30);
    }

    private static Activity openVest() {
        ARouter.getInstance().build("/vest/main/view").navigation();
        return Robolectric.buildActivity(VestMainActivity.class, nextStarted()).setup().get();
    }

    /** The cell's view, scrolled into the grid first. */
    private static View cell(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_sign);
        // Cells past the first screen are not bound until they are scrolled to. The 100 ms idle
        // lets the RecyclerView lay them out so the view holder exists.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(Activity activity, int position) {
        View v = cell(activity, position);
        // The claimed overlay takes precedence over the status text, so every state maps to one
        // comparable string.
        return v.findViewById(R.id.rl_have_get).getVisibility() == View.VISIBLE ? "已领"
                : ((TextView) v.findViewById(R.id.tv_status)).getText().toString();
    }

    /** Walks (the walk tab counts today's steps) and comes back to the sign tab. */
    private static void walkAndBack(Activity activity) {
        // Visiting the walk tab is what records today's steps for the sign tab. Idling afterwards
        // lets the sign tab refresh.
        activity.findViewById(R.id.tv_walk).performClick();
        activity.findViewById(R.id.tv_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void claimsOnceADayAndTheLastCellIsRefused() {
        Activity vest = openVest();
        assertEquals("点我签到", status(vest, 0));
        walkAndBack(vest);
        // Reaching the step target turns the first cell from "sign me" into "claim me".
        assertEquals("恭喜你达成目标,快来领取吧", ShadowToast.getTextOfLatestToast());
        assertEquals("点我领取", status(vest, 0));

        cell(vest, 0).performClick();
        assertEquals("领取成功,获得1000金币", ShadowToast.getTextOfLatestToast());
        assertEquals("已领", status(vest, 0));
        // One claim adds 1000 to the stored total and moves sign_position from 0 to 1.
        assertEquals(1000, (int) SPUtils.get("walk_total_gold", 0));
        assertEquals(1, (int) SPUtils.get("sign_position", 0));

        // 同一天再开：今天的格子已领，下一格还不能签
        Activity again = openVest();
        walkAndBack(again);
        assertEquals("已领", status(again, 0));
        // Cell 1 is refused because today's cell was already claimed.
        cell(again, 1).performClick();
        assertEquals("还未到签到时间呢~", ShadowToast.getTextOfLatestToast());
        // Index 15 is the sixteenth cell. It is refused until all 15 days are signed, and neither
        // refusal changes the gold or the position.
        cell(again, 15).performClick();
        assertEquals("未签满15天,继续加油~", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, (int) SPUtils.get("walk_total_gold", 0));
        assertEquals(1, (int) SPUtils.get("sign_position", 0));
    }

    @Test
    public void aNewDayMovesOnACellWhichAsksForStepsFirst() {
        SPUtils.put("sign_position", 1);
        // Moving the last sign time back a day makes today a new day, so cell 1 becomes the one to
        // sign.
        SPUtils.put("sign_today_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        Activity vest = openVest();
        assertEquals("已领", status(vest, 0));
        assertEquals("点我签到", status(vest, 1));

        // Without today's steps, clicking the cell shows a prompt. Its confirm starts the vest
        // screen with position 2, the walk tab, and the sign position stays at 1.
        cell(vest, 1).performClick();
        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.kz.base.R.id.tv_confirm).performClick();
        Intent walk = nextStarted();
        assertEquals(VestMainActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals(2, walk.getIntExtra("position", -1));
        assertEquals(1, (int) SPUtils.get("sign_position", 0));
    }

    @Test
    public void aRebuiltViewKeepsTheSixteenCells() {
        Activity vest = openVest();
        FragmentManager fm = ((FragmentActivity) vest).getSupportFragmentManager();
        SignFragment sign = null;
        for (Fragment f : fm.getFragments()) if (f instanceof SignFragment) sign = (SignFragment) f;
        // 同一实例的视图重建（如从返回栈回来）
        fm.beginTransaction().detach(sign).commitNow();
        fm.beginTransaction().attach(sign).commitNow();
        assertEquals(16, ((RecyclerView) vest.findViewById(R.id.recycler_sign)).getAdapter().getItemCount());
        cell(vest, 15).performClick();
        assertEquals("未签满15天,继续加油~", ShadowToast.getTextOfLatestToast());
    }
}
