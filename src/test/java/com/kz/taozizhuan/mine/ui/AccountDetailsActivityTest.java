/*
 * Opens the account details list through its route and checks what the server returns for the
 * signed-in user, with the newest entry first. The other test switches to the second seeded user,
 * who has no entries, and expects the adapter's empty view.
 */
package com.kz.taozizhuan.mine.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.AccountDetailAdapter;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountDetailsActivityTest extends AppTestCase {

    private static RecyclerView open() {
        ARouter.getInstance().build("/app/mine/account_details").navigation();
        AccountDetailsActivity a = Robolectric.buildActivity(AccountDetailsActivity.class, nextStarted()).setup().get();
        return a.findViewById(R.id.recycler_account_details);
    }

    /**
     * Waits for the row to be bound before reading it, since the data arrives asynchronously.
     */
    private static String text(RecyclerView rv, int position, int id) {
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void entriesNewestFirst() {
        // Added before opening, so this 500-cent withdrawal is the newest entry and comes first,
        // shown as "-5.00元".
        server.state().cash(server.state().userById("10001"), -500, "withdraw", "提现5元", 0, null);
        signIn();
        RecyclerView rv = open();
        AccountDetailAdapter adapter = (AccountDetailAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 3);
        assertEquals("提现5元", text(rv, 0, R.id.tv_name));
        assertEquals("-5.00元", text(rv, 0, R.id.tv_money));
        assertEquals("好友新用户贡献奖励", text(rv, 1, R.id.tv_name));
        assertEquals("+0.50元", text(rv, 1, R.id.tv_money));
        assertEquals("历史任务奖励", text(rv, 2, R.id.tv_name));
    }

    @Test
    public void emptyViewWhenThereAreNone() {
        // Writes the second user's token and id straight into preferences instead of calling
        // signIn(), so requests run as user 10002.
        SPUtils.put("token", "token-test-2");
        SPUtils.put("user_id", "10002");
        AccountDetailAdapter adapter = (AccountDetailAdapter) open().getAdapter();
        waitUntil(() -> adapter.getEmptyView().getVisibility() == View.VISIBLE);
        // The empty view alone is not enough; the adapter must also hold no rows.
        assertEquals(0, adapter.getData().size());
    }
}
