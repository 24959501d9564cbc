/*
 * Tests the game-task list. Categories sit in a left column, and on the right each category is a
 * title row followed by its games. Games in play sit in a horizontal strip where the last card
 * gets a wider margin. Further tests check that a tapped tab moves to the middle of its column,
 * that a refresh with fewer categories still loads, and that a tab with no group can be tapped.
 * The server state is seeded directly before MainActivity opens at position 0, and the waiting
 * helpers come from AppMakeMoneyFragmentTest.
 */
package com.kz.taozizhuan.home.ui;

import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.clickItem;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.find;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.itemText;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.openMain;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpl.ui.CplTaskDetailActivity;
import com.kz.taozizhuan.event.RefreshEvent;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Collections;

import tzzserver.State;

public class GameMakeMoneyFragmentTest extends AppTestCase {

    @Test
    public void categoriesAndGamesFromServerTapOpensDetail() {
        // cplOf for user 10001 and plan 201 gives the in-play strip its one card.
        server.state().cplOf("10001", 201, true);
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_game_money).performClick();
        RecyclerView left = find(activity, R.id.recycler_left_tab);
        RecyclerView right = find(activity, R.id.recycler_right_content);
        RecyclerView playing = find(activity, R.id.recycler_keep_earn);
        // Four right rows: two category titles, each followed by one game.
        waitUntil(() -> right.getAdapter().getItemCount() == 4 && playing.getAdapter().getItemCount() == 1);
        assertEquals("角色扮演", itemText(left, 1, R.id.tv_tab_name));
        assertEquals("休闲益智", itemText(right, 0, R.id.tv_title));
        assertEquals("消除大作战", itemText(right, 1, R.id.tv_game_name));
        assertEquals("角色扮演", itemText(right, 2, R.id.tv_title));
        assertEquals("三国志", itemText(right, 3, R.id.tv_game_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_process_recycler).getVisibility());
        clickItem(right, 3);
        Intent detail = started();
        assertEquals(CplTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Game 202, at right position 3, opens its detail with its id and package name.
        assertEquals(202, detail.getIntExtra("id", 0));
        assertEquals("com.example.sanguo", detail.getStringExtra("package_name"));
    }

    @Test
    public void gamesInPlayGetTheLastMarginOnlyAfterTheLastGame() {
        // A Gson round-trip yields a separate copy of plan 201. Renumbered 203, it makes three
        // games in play.
        State.Plan third = new Gson().fromJson(new Gson().toJson(server.state().plan(201)), State.Plan.class);
        third.id = 203;
        server.state().plans.add(third);
        for (int id : new int[]{201, 202, 203}) server.state().cplOf("10001", id, true);
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_game_money).performClick();
        RecyclerView playing = find(activity, R.id.recycler_keep_earn);
        // Waits until the last card is bound, since its decoration is measured below.
        waitUntil(() -> playing.getAdapter().getItemCount() == 3 && playing.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.LayoutManager lm = playing.getLayoutManager();
        // Inner cards get a 3 dp right decoration, and only the last card gets 5 dp.
        assertEquals(Kits.Dimens.dpToPxInt(activity, 3), lm.getRightDecorationWidth(playing.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(Kits.Dimens.dpToPxInt(activity, 5), lm.getRightDecorationWidth(playing.findViewHolderForAdapterPosition(2).itemView));
    }

    /**
     * With more categories than the column shows, a tapped tab is brought to the middle of the tab column; a
     * refresh that then brings fewer categories than the tab scrolled to still loads the new lists.
     */
    @Test
    public void aTappedTabMovesToTheMiddleAndFewerCategoriesStillLoad() {
        // Ids 5 to 16 add twelve categories, more than the column shows. Each adds only a title
        // row on the right, so 4 + 12 = 16 rows.
        for (int id = 5; id < 17; id++) category(id);
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_game_money).performClick();
        RecyclerView left = find(activity, R.id.recycler_left_tab);
        RecyclerView right = find(activity, R.id.recycler_right_content);
        waitUntil(() -> right.getAdapter().getItemCount() == 16);
        LinearLayoutManager tabs = (LinearLayoutManager) left.getLayoutManager();
        // Taps the last visible tab; afterwards the middle of the visible range must equal it, for
        // example tab 7 in a visible 4..10.
        int p = tabs.findLastVisibleItemPosition();
        tap(left.findViewHolderForAdapterPosition(p).itemView);
        assertEquals(p, (tabs.findFirstVisibleItemPosition() + tabs.findLastVisibleItemPosition()) / 2);

        // Removing ids 5 and up leaves two categories, fewer than the tab index scrolled to, and
        // the refresh must still load four rows.
        server.state().classes.removeIf(c -> c.id >= 5);
        EventBus.getDefault().post(new RefreshEvent());
        waitUntil(() -> right.getAdapter().getItemCount() == 4);
        assertEquals(2, left.getAdapter().getItemCount());
    }

    /** The server sends two tabs but only the first tab's group: tapping the second tab keeps the screen going. */
    @Test
    public void aTabWithoutAGroupCanBeTapped() throws Exception {
        // The list answer carries a single empty group while the categories still number two, so
        // the second tab has no group.
        answer("GET /app/cpl/get_list", () -> Collections.singletonList(Collections.emptyList()));
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_game_money).performClick();
        RecyclerView left = find(activity, R.id.recycler_left_tab);
        RecyclerView right = find(activity, R.id.recycler_right_content);
        waitUntil(() -> right.getAdapter().getItemCount() == 1 && left.getAdapter().getItemCount() == 2);
        tap(left.findViewHolderForAdapterPosition(1).itemView);
        // The second tab's selection marker shows, meaning the tap was handled without its group.
        assertEquals(View.VISIBLE, left.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_select).getVisibility());
    }

    /**
     * Adds a game-list category whose title is "分类" plus the id.
     */
    private static void category(int id) {
        State.Cls c = new State.Cls();
        c.id = id;
        c.adplan_type = 2;
        c.title = "分类" + id;
        server.state().classes.add(c);
    }
}
