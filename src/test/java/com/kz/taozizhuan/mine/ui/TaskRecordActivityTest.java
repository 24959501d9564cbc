/*
 * Checks the task record screen reached by route. After a review and sign-in, the list shows
 * entries newest first along with the finished-app counter. For the second seeded user, the
 * adapter's empty view shows and the data is empty. The text helper waits for a row's view holder
 * before reading it, because rows bind after the data arrives.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.TaskRecordAdapter;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;


public class TaskRecordActivityTest extends AppTestCase {

    /**
     * The route is navigated first so that nextStarted returns the Intent Robolectric builds the
     * activity from.
     */
    private static TaskRecordActivity open() {
        ARouter.getInstance().build("/app/mine/task_record").navigation();
        return Robolectric.buildActivity(TaskRecordActivity.class, nextStarted()).setup().get();
    }

    private static String text(RecyclerView rv, int position, int id) {
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The seed holds a refused 注册截图 submission from yesterday. */
    @Test
    public void entriesNewestFirst() {
        // Reviewing plan 101 gives one finished app worth +1.00元, which sorts ahead of the seeded
        // refused submission from yesterday; the game counter stays 0.
        reviewDue(101);
        signIn();
        TaskRecordActivity a = open();
        waitForText(a, R.id.tv_finished_app_numbers, "1");
        RecyclerView rv = a.findViewById(R.id.recycler_task_record);
        assertEquals("极速浏览器", text(rv, 0, R.id.tv_name));
        assertEquals("+1.00元", text(rv, 0, R.id.tv_state));
        assertEquals("注册截图", text(rv, 1, R.id.tv_name));
        assertEquals("审核失败", text(rv, 1, R.id.tv_state));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_finished_game_numbers)).getText().toString());
    }

    @Test
    public void emptyViewWhenThereAreNone() {
        // User 10002 is set up by storing its token and id directly; the test expects that user to
        // have no records.
        SPUtils.put("token", "token-test-2");
        SPUtils.put("user_id", "10002");
        RecyclerView rv = open().findViewById(R.id.recycler_task_record);
        TaskRecordAdapter adapter = (TaskRecordAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(0, adapter.getData().size());
    }
}
