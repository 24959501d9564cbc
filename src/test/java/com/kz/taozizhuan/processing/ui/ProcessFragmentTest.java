/*
 * Tests the in-progress task page of MainActivity, opened at position 1, with three tabs for app,
 * game and reward tasks, each a fragment holding recycler_process. Tests seed tasks through task
 * and server state, open the activity, switch tabs by clicking the tab view and find each list by
 * searching the fragment tree. Lists fill asynchronously, so reads poll through waitUntil with
 * itemText, which returns null instead of failing while a row is unbound. Later tests change tasks
 * on the server and expect the audit dialogs, give-up and refresh to reflect the change.
 */
package com.kz.taozizhuan.processing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.GiveUpReasonDialog;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tzzserver.State;

public class ProcessFragmentTest extends AppTestCase {

    @Test
    public void eachListShowsTheTasksInProgress() {
        task(101, 1, 0);
        // A game entry for plan 201 is created through cplOf; the game tab then expects its name
        // and +0.30.
        server.state().cplOf("10001", 201, true);
        task(301, 1);
        MainActivity activity = openMain(1);
        RecyclerView apps = list(activity, AppProcessTaskFragment.class);
        waitUntil(() -> "极速浏览器".equals(itemText(apps, 1, R.id.tv_task_name))); // after the seed's refused 注册截图
        assertEquals("继续赚", itemText(apps, 1, R.id.tv_make_continue));
        showTab(activity, 1);
        RecyclerView games = list(activity, GameProcessTaskFragment.class);
        waitUntil(() -> "消除大作战".equals(itemText(games, 0, R.id.tv_game_name)));
        assertEquals("+0.30", itemText(games, 0, R.id.tv_money));
        showTab(activity, 2);
        RecyclerView rewards = list(activity, RewordProcessTaskFragment.class);
        waitUntil(() -> "关注公众号".equals(itemText(rewards, 0, R.id.tv_task_name)));
        assertEquals("+2.00", itemText(rewards, 0, R.id.tv_earn));
    }

    /** The seed holds the user's refused 注册截图 submission and its remark. */
    @Test
    public void auditRemarkShows() {
        MainActivity activity = openMain(1);
        RecyclerView apps = list(activity, AppProcessTaskFragment.class);
        waitUntil(() -> "审核失败".equals(itemText(apps, 0, R.id.tv_make_continue)));
        // For a refused app task, a tap on the whole row opens the remark dialog; the content is
        // checked only by its ending, so any leading text is allowed.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog remark = latestDialog();
        assertEquals("审核失败原因", ((TextView) remark.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) remark.findViewById(R.id.tv_content)).getText().toString().endsWith("截图不清晰，请按示例重新截图"));
    }

    /** A refused reward task says so, and its button opens the reason. */
    @Test
    public void aRefusedRewardTaskShowsItsAuditRemark() {
        // task returns the created State.Task, so its audit_remark can be set before the page
        // loads; the dialog text must end with it.
        task(301, 4).audit_remark = "截图不完整";
        MainActivity activity = openMain(1);
        showTab(activity, 2);
        RecyclerView rewards = list(activity, RewordProcessTaskFragment.class);
        waitUntil(() -> "审核失败".equals(itemText(rewards, 0, R.id.tv_make_continue)));
        // For reward tasks it is the button, not the row, that opens the remark.
        rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_make_continue).performClick();
        Dialog remark = latestDialog();
        assertTrue(((TextView) remark.findViewById(R.id.tv_content)).getText().toString().endsWith("截图不完整"));
    }

    /** A reason must be chosen; the task given up then leaves the list. */
    @Test
    public void givingUpARewardTaskWithAReason() {
        State.Task running = task(301, 1);
        MainActivity activity = openMain(1);
        showTab(activity, 2);
        RecyclerView rewards = list(activity, RewordProcessTaskFragment.class);
        waitUntil(() -> "关注公众号".equals(itemText(rewards, 0, R.id.tv_task_name)));
        rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_give_up).performClick();
        GiveUpReasonDialog reason = (GiveUpReasonDialog) latestDialog();
        // Pressing give up with no reason chosen must only show a toast and leave the task in
        // place.
        reason.findViewById(R.id.tv_give_up).performClick();
        assertEquals("请选择放弃原因", ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.rb_reason_reward).performClick();
        // The 600 ms sleep spaces the second give-up click from the first.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        reason.findViewById(R.id.tv_give_up).performClick();
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) rewards.getAdapter()).getData().isEmpty());
        // running is the server's own record, so once the list empties its status and remark can
        // be checked directly.
        assertEquals("abandoned", running.status);
        assertEquals("奖励太少", running.remark);
        assertEquals("放弃任务成功", ShadowToast.getTextOfLatestToast());
    }

    /** Pulling to refresh reloads the tab shown, not the others. */
    @Test
    public void refreshReloadsTheShownTab() {
        State.Task app = task(101, 1, 0);
        State.Task reward = task(301, 1);
        MainActivity activity = openMain(1);
        showTab(activity, 2);
        RecyclerView rewards = list(activity, RewordProcessTaskFragment.class);
        waitUntil(() -> "关注公众号".equals(itemText(rewards, 0, R.id.tv_task_name)));
        showTab(activity, 0);
        RecyclerView apps = list(activity, AppProcessTaskFragment.class);
        waitUntil(() -> "极速浏览器".equals(itemText(apps, 1, R.id.tv_task_name))); // after the seed's refused 注册截图
        // Both tasks expire on the server only after each list has loaded, so any change on screen
        // comes from the refresh.
        app.status = "expired";
        reward.status = "expired";
        ((SmartRefreshLayout) find(activity, R.id.smart_refresh)).autoRefresh();
        waitUntil(() -> {
            // Idling the main looper 100 ms per check lets delayed main-thread work started by
            // autoRefresh run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Size 1 is the seed's refused submission, left after the expired app task drops out.
            return ((BaseQuickAdapter<?, ?>) apps.getAdapter()).getData().size() == 1;
        });
        // The reward list still holds its stale row because only the shown tab was reloaded.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rewards.getAdapter()).getData().size());
    }

    private static MainActivity openMain(int position) {
        signIn();
        ARouter.getInstance().build("/app/main/view").withInt("position", position).navigation();
        Intent[] intent = new Intent[1];
        // The Intent is stored from inside the condition, keeping the non-null value that ended
        // the wait.
        waitUntil(() -> (intent[0] = nextStarted()) != null);
        return Robolectric.buildActivity(MainActivity.class, intent[0]).setup().get();
    }

    private static Dialog latestDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> T find(MainActivity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    private static String itemText(RecyclerView list, int position, int id) {
        // Returns null when the list has too few items, the holder is unbound or the view is not a
        // TextView, so wait conditions can poll without throwing.
        if (((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() <= position) return null;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Clicks the tab's view instead of calling select(), so the switch goes through the tab's
     * click handling.
     */
    private static void showTab(MainActivity activity, int index) {
        ((TabLayout) find(activity, R.id.process_tab)).getTabAt(index).view.performClick();
    }

    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        // A fragment is only usable once its view exists, so the wait covers both finding it and
        // its view.
        waitUntil(() -> (found[0] = fragment(activity.getSupportFragmentManager(), page)) != null && found[0].getView() != null);
        return found[0].getView().findViewById(R.id.recycler_process);
    }

    /**
     * Searches depth-first through each fragment's child managers and returns the first fragment
     * of the type, or null.
     */
    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }
}
