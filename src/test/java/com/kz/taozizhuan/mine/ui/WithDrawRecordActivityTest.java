/*
 * Checks the withdrawal record screen. The helper inserts withdrawals for user 10001 straight into
 * server state, and the test then opens the screen by route and walks its three tabs. The first
 * tab finds no records and shows the empty view. The second lists the channel 1 entries newest
 * first, and the third shows the channel 2 entry. One adapter serves all tabs and is refilled on
 * each switch.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.WithDrawRecordAdapter;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import tzzserver.State;

public class WithDrawRecordActivityTest extends AppTestCase {

    /**
     * Each record takes the next id from st.seq and a created_at of agoSeconds before the state's
     * clock, so callers set the order by age.
     */
    private static void withdrawal(int channel, long cents, long agoSeconds) {
        State st = server.state();
        State.Withdrawal w = new State.Withdrawal();
        w.id = ++st.seq;
        w.user_id = "10001";
        w.channel = channel;
        w.cents = cents;
        w.created_at = st.now() - agoSeconds;
        st.withdrawals.add(w);
    }

    private static String text(RecyclerView rv, int position, int id) {
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfEachWayNewestFirstAndTheEmptyView() {
        // Two channel 1 records, 3600 and 60 seconds old, and one channel 2 record; none of them
        // belongs to the first tab.
        withdrawal(1, 500, 3600);
        withdrawal(1, 1000, 60);
        withdrawal(2, 300, 60);
        signIn();
        ARouter.getInstance().build("/app/mine/withdraw/record").navigation();
        WithDrawRecordActivity a = Robolectric.buildActivity(WithDrawRecordActivity.class, nextStarted()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_record);
        WithDrawRecordAdapter adapter = (WithDrawRecordAdapter) rv.getAdapter();

        waitUntil(() -> adapter.getEmptyView().getVisibility() == View.VISIBLE);   // 微信红包：没有记录
        assertEquals("暂无数据", ((TextView) adapter.getEmptyView().findViewById(R.id.tv_remind)).getText().toString());

        ((TabLayout) a.findViewById(R.id.tablayout_record)).getTabAt(1).select();
        // The same adapter is refilled after the tab switch, so waiting on its size keeps the test
        // from reading rows left over from the previous tab.
        waitUntil(() -> adapter.getData().size() == 2);
        // The 1000-cent record from 60 seconds ago comes before the 500-cent one from an hour ago,
        // shown as +10.00元 and +5.00元.
        assertEquals("+10.00元", text(rv, 0, R.id.tv_money));
        assertEquals("+5.00元", text(rv, 1, R.id.tv_money));
        assertEquals("微信提现", text(rv, 0, R.id.tv_name));
        assertEquals("审核中", text(rv, 0, R.id.tv_withdraw_state));

        ((TabLayout) a.findViewById(R.id.tablayout_record)).getTabAt(2).select();
        waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("+3.00元", text(rv, 0, R.id.tv_money));
        assertEquals("支付宝提现", text(rv, 0, R.id.tv_name));
    }
}
