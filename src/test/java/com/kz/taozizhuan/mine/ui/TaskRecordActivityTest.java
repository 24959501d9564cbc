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

import tzzserver.State;

public class TaskRecordActivityTest extends AppTestCase {

    /** The user submitted the plan's first scene and its review time is up. */
    private static void finished(int planId) {
        State st = server.state();
        State.Task t = new State.Task();
        t.id = ++st.seq;
        t.plan_id = planId;
        t.user_id = "10001";
        int n = st.plan(planId).scenes.size();
        t.scene_status = new int[n];
        t.done_at = new long[n];
        t.scene_status[0] = 2;
        t.created_at = st.now();
        st.tasks.add(t);
        t.decide_at = st.now(); // review time is up: the next request pays it
    }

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
        finished(101);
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
        SPUtils.put("token", "token-test-2");
        SPUtils.put("user_id", "10002");
        RecyclerView rv = open().findViewById(R.id.recycler_task_record);
        TaskRecordAdapter adapter = (TaskRecordAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(0, adapter.getData().size());
    }
}
