/*
 * Checks the reward-task list on the home screen. Tapping the reward entry shows a list loaded
 * from the fake server. The first task's name, price and completion count must match, and tapping
 * the row must start CprTaskDetailActivity with that task's id.
 */
package com.kz.taozizhuan.home.ui;

import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.clickItem;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.find;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.itemText;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.openMain;
import static com.kz.taozizhuan.home.ui.AppMakeMoneyFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpr.ui.CprTaskDetailActivity;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;

public class RewordMakeMoneyFragmentTest extends AppTestCase {

    @Test
    public void rewardTasksFromServerTapOpensDetail() {
        MainActivity activity = openMain(0);
        activity.findViewById(R.id.ll_reward_money).performClick();
        RecyclerView list = find(activity, R.id.recycler_reward_make_money);
        // The list fills only after the server replies, so every read of it waits for the first
        // row's name.
        waitUntil(() -> "关注公众号".equals(itemText(list, 0, R.id.tv_task_name)));
        assertEquals("2.00元", itemText(list, 0, R.id.tv_task_earn));
        assertEquals("已有0人完成", itemText(list, 0, R.id.tv_task_finish));
        clickItem(list, 0);
        Intent detail = started();
        assertEquals(CprTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the task id as the int extra "id". The default of 0 would
        // make the assertion fail if the extra were missing.
        assertEquals(301, detail.getIntExtra("id", 0));
    }
}
