/*
 * Checks the invite-detail screen, which has two pages: enrolled friends and rewards by day. Each
 * test seeds the fake server or the stored login, opens the screen through its route and reads the
 * fragments the activity attached. One test checks a friend and a day of rewards. One checks an
 * account with no friends. One checks paging: 20 rows first, then load-more appends and refresh
 * resets.
 */
package com.kz.taozizhuan.invite.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import tzzserver.State;

public class InviteFriendDetailActivityTest extends AppTestCase {

    /**
     * The route navigation records the started intent rather than showing anything, so the
     * activity is built from that intent. It is set up to the resumed state, which attaches its
     * fragments.
     */
    private static InviteFriendDetailActivity open() {
        ARouter.getInstance().build("/app/invite/friend_detail").navigation();
        return Robolectric.buildActivity(InviteFriendDetailActivity.class, nextStarted()).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type, or null if the pager has not created
     * it yet.
     */
    private static <T extends Fragment> T fragment(InviteFriendDetailActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A row has a ViewHolder only once it is laid out. The method scrolls to the row and waits for
     * it to be bound before reading it, so rows beyond the first screen can be read too.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void enrolledFriendsAndRewardsFromTheServer() {
        // The signed-in account is expected to have exactly one friend, user 10002, on one day.
        signIn();
        InviteFriendDetailActivity a = open();
        TotalApprennticeFragment friends = fragment(a, TotalApprennticeFragment.class);
        RecyclerView list = friends.getView().findViewById(R.id.recycler_total_accept);
        // Totals and rows come from an asynchronous request, so the test waits for the adapter
        // data before reading any view.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("1", text(friends.getView(), R.id.tv_total_accept_value));
        assertEquals("0", text(friends.getView(), R.id.tv_total_valid_value));
        assertEquals("新用户", rowText(list, 0, R.id.tv_name));
        assertEquals("+0.50元", rowText(list, 0, R.id.tv_reward));

        ((ViewPager) a.findViewById(R.id.invite_friend_detail_viewpager)).setCurrentItem(1);
        TotalRewardFragment rewards = fragment(a, TotalRewardFragment.class);
        waitUntil(() -> rewards.getView() != null && "0.50".equals(text(rewards.getView(), R.id.tv_total_award)));
        RecyclerView days = rewards.getView().findViewById(R.id.recycler_total_award);
        assertEquals("邀请1人有效0人", rowText(days, 0, R.id.tv_invite_num));
        assertEquals("+0.50元", rowText(days, 0, R.id.tv_reward));
    }

    @Test
    public void emptyWhenThereAreNone() {
        // The login is stored directly as user 10002, whom no seeded user has invited, so both
        // totals and the list must be empty.
        SPUtils.put("token", "token-test-2");
        SPUtils.put("user_id", "10002");
        InviteFriendDetailActivity a = open();
        TotalApprennticeFragment friends = fragment(a, TotalApprennticeFragment.class);
        waitUntil(() -> "0".equals(text(friends.getView(), R.id.tv_total_accept_value)));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) friends.getView().findViewById(R.id.recycler_total_accept)).getAdapter();
        assertEquals(0, adapter.getData().size());
    }

    @Test
    public void friendsArePagedFromPage1() {
        State st = server.state();
        // Adds 24 friends of user 10001, with ids 20001 to 20024. With the one friend already
        // seeded this makes 25, which is one full page of 20 plus 5.
        for (int i = 1; i <= 24; i++) {
            State.User u = new State.User();
            u.id = String.valueOf(20000 + i);
            u.nickname = "好友" + i;
            u.father_id = "10001";
            u.created_at = st.now();
            st.users.add(u);
        }
        signIn();
        InviteFriendDetailActivity a = open();
        TotalApprennticeFragment friends = fragment(a, TotalApprennticeFragment.class);
        RecyclerView list = friends.getView().findViewById(R.id.recycler_total_accept);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        SmartRefreshLayout smart = friends.getView().findViewById(R.id.smart_refresh);
        waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("25", text(friends.getView(), R.id.tv_total_accept_value));
        // The highest-numbered new friend comes first, so the list is expected in descending
        // order.
        assertEquals("好友24", rowText(list, 0, R.id.tv_name));

        friends.onLoadMore(smart);                                         // 第2页接在后面
        waitUntil(() -> adapter.getData().size() == 25);
        // After the second page, rows 20 to 24 hold the remaining five. 好友1 is at 23 and the
        // seeded friend is last at 24.
        assertEquals("好友1", rowText(list, 23, R.id.tv_name));
        assertEquals("新用户", rowText(list, 24, R.id.tv_name));

        friends.onRefresh(smart);                                          // 刷新回到第1页
        waitUntil(() -> adapter.getData().size() == 20);
        // Refresh must replace the data with page 1 rather than append, so the size drops back
        // from 25 to 20.
        assertEquals("好友24", rowText(list, 0, R.id.tv_name));
    }
}
