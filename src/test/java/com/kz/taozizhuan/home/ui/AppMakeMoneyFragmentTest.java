/*
 * Tests the app-task list of the main screen. The category tabs and task rows come from the
 * server, and tapping a row opens the CPA detail with its id. When a task is running, tapping
 * another row shows a try-playing dialog; that task can be given up with a reason. A posted
 * RefreshEvent reloads the shown list. The static helpers open MainActivity at a tab position and
 * poll for started intents, showing dialogs, views and bound rows. GameMakeMoneyFragmentTest and
 * HomeFragmentTest import these helpers, so changing their waiting changes those tests too.
 */
package com.kz.taozizhuan.home.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.ui.CpaTaskDetailActivity;
import com.kz.taozizhuan.dialog.GiveUpReasonDialog;
import com.kz.taozizhuan.dialog.TryPlayingDialog;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tzzserver.State;

public class AppMakeMoneyFragmentTest extends AppTestCase {

    @Test
    public void categoriesAndTasksFromServerTapOpensDetail() {
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_app_money).performClick();
        TabLayout tabs = find(activity, R.id.app_make_tab);
        RecyclerView list = find(activity, R.id.recycler_app_make_money);
        // Both the tabs and the first tab's two rows must be present before any text is read.
        waitUntil(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals("热门推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("极速浏览器", itemText(list, 0, R.id.tv_name));
        assertEquals("+1.50元", itemText(list, 0, R.id.tv_earn));
        tabs.getTabAt(1).view.performClick();
        waitUntil(() -> "注册截图".equals(itemText(list, 0, R.id.tv_name)));
        assertEquals("极速视频", itemText(list, 1, R.id.tv_name));
        clickItem(list, 1);
        // Id 104 belongs to the second row of the second tab.
        Intent detail = started();
        assertEquals(CpaTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra("id", 0));
    }

    @Test
    public void givingUpTheRunningTaskFromTheTryPlayingDialog() {
        // Seeds a running task for plan 101. task() hands back the server object, so its status
        // and remark can be checked after the give-up.
        State.Task running = task(101, 1, 0);
        MainActivity activity = openMain(1);
        RecyclerView ongoing = find(activity, R.id.recycler_process);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) ongoing.getAdapter()).getData().size() == 2); // and the seed's refused one
        // Leaves the tab-1 screen for the home tab and then opens the app-task list.
        activity.findViewById(R.id.ll_main_home).performClick();
        activity.findViewById(R.id.ll_app_money).performClick();
        TabLayout tabs = find(activity, R.id.app_make_tab);
        waitUntil(() -> tabs.getTabCount() == 2);
        RecyclerView list = find(activity, R.id.recycler_app_make_money);
        waitUntil(() -> "极速浏览器".equals(itemText(list, 0, R.id.tv_name))); // the first tab's list has arrived
        tabs.getTabAt(1).view.performClick();
        waitUntil(() -> "极速视频".equals(itemText(list, 1, R.id.tv_name)));
        clickItem(list, 1);
        // Because plan 101 is running, tapping another task shows the try-playing dialog with the
        // running app's name instead of opening the detail.
        TryPlayingDialog tryPlaying = (TryPlayingDialog) latestDialog();
        assertEquals("极速浏览器", ((TextView) tryPlaying.findViewById(R.id.tv_app_name)).getText().toString());
        tryPlaying.findViewById(R.id.tv_give_up).performClick();
        GiveUpReasonDialog reason = (GiveUpReasonDialog) latestDialog();
        reason.findViewById(R.id.rb_reason_time).performClick();
        reason.findViewById(R.id.tv_give_up).performClick();
        Intent detail = started();
        // Giving up with the time reason marks the running task abandoned, stores that reason's
        // text and then opens the tapped task's detail, 104.
        assertEquals("abandoned", running.status);
        assertEquals("耗时太长", running.remark);
        assertEquals(104, detail.getIntExtra("id", 0));
    }

    /** A refresh (posted when a task ends) reloads the list that is shown: a finished task leaves it. */
    @Test
    public void refreshReloadsTheShownList() {
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_app_money).performClick();
        RecyclerView list = find(activity, R.id.recycler_app_make_money);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Task 101 is finished only on the server side; the list shrinks only after the
        // RefreshEvent makes the shown list reload.
        task(101, 3, 3).status = "finished";
        EventBus.getDefault().post(new RefreshEvent());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("答题赚", itemText(list, 0, R.id.tv_name));
    }

    static MainActivity openMain(int position) {
        signIn();
        ARouter.getInstance().build("/app/main/view").withInt("position", position).navigation();
        // Building from the polled route intent hands the activity the position extra.
        return Robolectric.buildActivity(MainActivity.class, started()).setup().get();
    }

    static Intent started() {
        // A one-element array lets the lambda keep the intent it polled; nextStarted() can return
        // null until something is started.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    static Dialog latestDialog() {
        // Waits until the latest dialog is showing, not merely created.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    static String itemText(RecyclerView list, int position, int id) {
        // Waits for the adapter data, then scrolls so the row has a bound view holder. It returns
        // null when the id is not a TextView.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > position);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    static void clickItem(RecyclerView list, int position) {
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
