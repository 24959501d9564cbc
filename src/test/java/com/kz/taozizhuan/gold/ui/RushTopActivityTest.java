/*
 * Seeds the test server with scores for game 2 and opens the rush-to-top board for id 2. It checks
 * that the board and reward table render and that yesterday's second place pays 500 gold once,
 * with a dialog. The yesterday tab must list both players plus the user's own row. Pausing and
 * resuming must return to today's tab without paying or showing the dialog again. score() writes
 * straight into the server state's per-user, per-game best scores.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.RushTopRuleDialog;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tzzserver.State;

/** 冲榜挑战：服务端的榜单和奖励规则、达到名次的奖励到账一次、未上榜无奖励 */
public class RushTopActivityTest extends AppTestCase {

    @Test
    public void theBoardShowsAndYesterdaysRankIsRewardedOnce() {
        signIn();
        State st = server.state();
        // With 10002 at 900 ahead of 10001 at 800, 10001 is second yesterday. Today only 10002
        // scores, so today's board has one row.
        score(st, "10001", st.today() - 1, 800);
        score(st, "10002", st.today() - 1, 900);
        score(st, "10002", st.today(), 500);
        ARouter.getInstance().build("/app/main/rush_to_the_top").withInt("id", 2).navigation();
        ActivityController<RushTopActivity> controller = Robolectric.buildActivity(RushTopActivity.class, nextStarted()).setup();
        RushTopActivity activity = controller.get();
        // Waiting for the first-place name makes sure the board answer has arrived before the
        // other assertions run.
        waitForText(activity, R.id.tv_no_1_name, "新用户");
        assertEquals("+1000金币", text(activity, R.id.tv_no_1_money));
        RecyclerView config = activity.findViewById(R.id.recycler_config);
        assertEquals("第2-3名", ((TextView) config.getChildAt(1).findViewById(R.id.tv_rank_range)).getText().toString());
        assertEquals("500金币", ((TextView) config.getChildAt(1).findViewById(R.id.tv_get_reward)).getText().toString());
        // The own-rank row is hidden on today's board, where 10001 has no score.
        assertFalse(activity.findViewById(R.id.cl_oneself).isShown());

        // 昨天第 2 名：奖励到账并弹窗
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("500", ((TextView) reward.findViewById(R.id.tv_amount)).getText().toString());
        assertTrue(((TextView) reward.findViewById(R.id.tv_title)).getText().toString().endsWith("排名第2名"));
        // 5000 + 500 for second place. 10002's gold is checked at 1000, so the visit pays only the
        // visiting user's rank.
        assertEquals(5500, st.userById("10001").gold);
        assertEquals(1000, st.userById("10002").gold);

        activity.findViewById(R.id.tv_yes_rank).performClick();
        // Yesterday both players scored, giving two rows, with 10001 shown as rank 2 in the own
        // row.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_rush_top)).getAdapter().getItemCount());
        assertEquals("2", text(activity, R.id.tv_oneself_rank_number));
        assertTrue(activity.findViewById(R.id.cl_oneself).isShown());

        // 再次回到页面：回到今日榜（标签和榜单一致），不再弹奖励，也不再发放
        reward.dismiss();
        // pause().resume() replays the lifecycle that reloads the page; the reward must be neither
        // shown nor paid a second time.
        controller.pause().resume();
        waitUntil(() -> !activity.findViewById(R.id.cl_oneself).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_now_rank).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_yes_rank).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_rush_top)).getAdapter().getItemCount());
        // assertSame proves that no new dialog was created on resume.
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertEquals(5500, st.userById("10001").gold);

        activity.findViewById(R.id.tv_right_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RushTopRuleDialog);
    }

    private static void score(State st, String uid, long day, double v) {
        // The key "uid|2" matches the id 2 passed to the route; best_by_day maps a day number
        // relative to today() to the score.
        st.game_states.computeIfAbsent(uid + "|2", k -> new State.GameState()).best_by_day.put(day, v);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
