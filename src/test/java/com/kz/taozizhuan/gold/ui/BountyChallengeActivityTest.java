/*
 * Checks that the bounty challenge screen pays a reached score tier exactly once and never pays an
 * unreached one. The server game state for user 10001 and game 1 is seeded with a best score of
 * 150 before the screen opens, so the 100-point tier is reached and the 500-point tier is not.
 * Opening shows the rule dialog, the best score and the reward totals. Tapping the unreached tier
 * only launches the game, with gold staying at 5000. Tapping the reached tier pays 100 gold (5000
 * to 5100), and a second tap while the reward dialog is still open leaves gold at 5100.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.BountyChallengeRuleDialog;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tzzserver.State;

/** 赏金挑战：服务端的档位和规则、达到分数领取一次、未达到的档位领不到 */
public class BountyChallengeActivityTest extends AppTestCase {

    @Test
    public void aReachedTierPaysOnceAndAnUnreachedOneIsNotPaid() {
        signIn();
        State st = server.state();
        // The key joins user id and game id with "|"; computeIfAbsent keeps an existing state and
        // sets only its best score.
        st.game_states.computeIfAbsent("10001|1", k -> new State.GameState()).best = 150;
        ARouter.getInstance().build("/app/main/bounty_challenge").withInt("id", 1).navigation();
        BountyChallengeActivity activity = Robolectric.buildActivity(BountyChallengeActivity.class, nextStarted()).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BountyChallengeRuleDialog);
        waitForText(activity, R.id.tv_highest_score, "当前最高:150分");
        assertEquals("总奖励:  500金币/已领取:  0金币", text(activity, R.id.tv_game_reward));
        RecyclerView tiers = activity.findViewById(R.id.recycler_bounty_challenge);
        // Rows are read with getChildAt, which sees only laid-out children, so this waits for both
        // to be laid out.
        waitUntil(() -> tiers.getChildCount() == 2);
        assertEquals("达到100分", status(tiers, 0, R.id.tv_title));
        assertEquals("领取", status(tiers, 0, R.id.tv_status));
        assertEquals("去挑战", status(tiers, 1, R.id.tv_status));

        // 未达到 500 分：点它只会打开游戏
        tiers.getChildAt(1).performClick();
        // The next started activity is the H5 game, which shows that tapping the unreached tier
        // leads to play and not to a claim.
        assertEquals(H5GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(5000, st.userById("10001").gold);

        tiers.getChildAt(0).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_text) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) reward.findViewById(R.id.tv_amount)).getText().toString());
        // 5000 + 100 = 5100, credited before the dialog is closed.
        assertEquals(5100, st.userById("10001").gold);
        // 弹窗未关前再点同一档：服务端拒绝，不再发放
        tiers.getChildAt(0).performClick();
        reward.findViewById(R.id.tv_btn_text).performClick();
        waitUntil(() -> "已领取".equals(status(tiers, 0, R.id.tv_status)));
        assertEquals("总奖励:  500金币/已领取:  100金币", text(activity, R.id.tv_game_reward));
        // Still 5100 after the repeat tap, and the claimed total reads 100 of 500.
        assertEquals(5100, st.userById("10001").gold);
    }

    /**
     * i is a child index among laid-out rows, not an adapter position.
     */
    private static String status(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    private static String text(BountyChallengeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
