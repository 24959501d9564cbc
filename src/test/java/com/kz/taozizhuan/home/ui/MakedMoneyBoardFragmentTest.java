/*
 * Checks the home screen's daily earnings leaderboard against the fake server. A cash record is
 * added for user 10002 before the main screen opens, and the second board tab is chosen. The first
 * row must then show that record, and choosing the before-yesterday day must reload the list,
 * relabel the day total and select that day view.
 */
package com.kz.taozizhuan.home.ui;

import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.find;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.itemText;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;

public class MakedMoneyBoardFragmentTest extends AppTestCase {

    @Test
    public void earningsBoardFromServerAndItsDays() {
        // 300 is expected to appear as "+3.00元" below, so the amount passed here is in hundredths
        // of a yuan.
        server.state().cash(server.state().userById("10002"), 300, "task", "答题赚-答题", 102, null);
        MainActivity activity = openMain(0);
        ((TabLayout) find(activity, R.id.leader_borad_tab)).getTabAt(1).view.performClick();
        // The day label and the list sit in the same board layout, so the search starts at the
        // label and climbs until an ancestor contains the list.
        View board = find(activity, R.id.tv_day_make_money);
        while (board.findViewById(R.id.recycler_leader_board) == null) board = (View) board.getParent();
        RecyclerView list = board.findViewById(R.id.recycler_leader_board);
        // Rows arrive from an asynchronous server call, so the test waits for the expected name
        // instead of reading the list at once.
        waitUntil(() -> "新用户".equals(itemText(list, 0, R.id.tv_name)));
        assertEquals("+3.00元", itemText(list, 0, R.id.tv_reward_money));

        View beforeYesterday = find(activity, R.id.tv_tab_tod_before_yes);
        beforeYesterday.performClick();
        // The before-yesterday row is expected to belong to a different user with +12.50, which
        // this test does not add itself, so that list must come from the server's own data for
        // that day.
        waitUntil(() -> "测试用户".equals(itemText(list, 0, R.id.tv_name)));
        assertEquals("+12.50元", itemText(list, 0, R.id.tv_reward_money));
        assertEquals("前天已赚(元)", ((TextView) find(activity, R.id.tv_day_make_money)).getText().toString());
        assertTrue(beforeYesterday.isSelected());
    }
}
