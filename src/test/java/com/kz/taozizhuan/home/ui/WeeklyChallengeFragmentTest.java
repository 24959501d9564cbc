/*
 * Checks the weekly ranking on the home screen's leaderboard list. Two cash records are added to
 * the fake server before the screen opens. The rows must then come back ranked by amount earned,
 * with each row's earned and reward columns filled.
 */
package com.kz.taozizhuan.home.ui;

import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.find;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.itemText;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.openMain;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;

import tzzserver.State;

public class WeeklyChallengeFragmentTest extends AppTestCase {

    @Test
    public void weekRankingFromServer() {
        State st = server.state();
        // User 10002 earns 500 and user 10001 earns 300, so 10002 must rank first; 500 shows as
        // "5.00元" in the earned column.
        st.cash(st.userById("10002"), 500, "cpl", "消除大作战-游戏奖励", 201, null);
        st.cash(st.userById("10001"), 300, "cpl", "三国志-游戏奖励", 202, null);
        MainActivity activity = openMain(0);
        RecyclerView list = find(activity, R.id.recycler_leader_board);
        waitUntil(() -> "新用户".equals(itemText(list, 0, R.id.tv_name)));
        // The reward column differs from the earned column (10.00 for the first row, 5.00 for the
        // second, though the second user earned 3.00), so it depends on rank rather than on the
        // amount earned.
        assertEquals("10.00元", itemText(list, 0, R.id.tv_reward_money));
        assertEquals("5.00元", itemText(list, 0, R.id.tv_maked_money));
        assertEquals("测试用户", itemText(list, 1, R.id.tv_name));
        assertEquals("5.00元", itemText(list, 1, R.id.tv_reward_money));
    }
}
