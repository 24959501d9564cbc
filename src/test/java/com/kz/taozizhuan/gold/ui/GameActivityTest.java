/*
 * Follows a mini game from the list to the H5 page and back to the server. The first test opens
 * the game list, switches tabs, follows a game to its bounty page and checks the game_url handed
 * to H5GameActivity. The second selects a tab before the list has loaded and requires that the
 * tab's games still appear. The third calls the page bridge the way the page script would: a saved
 * game code and a submitted score must reach the server's game state, and each result must come
 * back through window.onNativeResult, tagged with its call id.
 */
package com.kz.taozizhuan.gold.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.cyvaza.sdk.JavaScriptBridge;
import com.google.android.material.tabs.TabLayout;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import tzzserver.State;

/** 小游戏：游戏列表、打开游戏进入 H5GameActivity、页面发来的存档和最高分到达服务端 */
public class GameActivityTest extends AppTestCase {

    @Test
    public void theGameListOpensAGameWithItsAddress() {
        signIn();
        ARouter.getInstance().build("/app/mine/game").navigation();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, nextStarted()).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recycler_hot_recommend);
        RecyclerView tab = activity.findViewById(R.id.recycler_tab_game);
        // The initially selected tab shows two games; the hot list is read once this has filled.
        waitUntil(() -> tab.getChildCount() == 2);
        assertEquals("水果消消乐", name(hot, 0));
        assertEquals("跑酷达人", name(hot, 1));

        TabLayout tabs = activity.findViewById(R.id.tablayout_game);
        tabs.getTabAt(2).select();
        // Idling the main looper runs the tab change before the item count is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, tab.getAdapter().getItemCount());
        tab.getChildAt(0).performClick();
        Intent bounty = nextStarted();
        assertEquals(BountyChallengeActivity.class.getName(), bounty.getComponent().getClassName());
        // The tapped game's id travels as the "id" extra into the bounty page.
        assertEquals(1, bounty.getIntExtra("id", 0));

        BountyChallengeActivity page = Robolectric.buildActivity(BountyChallengeActivity.class, bounty).setup().get();
        waitForText(page, R.id.tv_game_name, "水果消消乐");
        page.findViewById(R.id.tv_play_game).performClick();
        Intent game = nextStarted();
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        String url = game.getStringExtra("game_url");
        // The address is the server's page.html plus a query that includes gameId=1; url is the
        // failure message so a mismatch prints it.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/page.html?") && url.contains("gameId=1"));
    }

    @Test
    public void aTabTappedBeforeTheListArrivesShowsItsGamesWhenItDoes() {
        signIn();
        // Tab 2 is selected while the list is still pending; the waits below require the tab to
        // show its one game once the answer arrives.
        GameActivity activity = openBeforeAnswers("/app/mine/game", GameActivity.class,
                a -> ((TabLayout) a.findViewById(R.id.tablayout_game)).getTabAt(2).select());
        RecyclerView hot = activity.findViewById(R.id.recycler_hot_recommend);
        RecyclerView tab = activity.findViewById(R.id.recycler_tab_game);
        waitUntil(() -> hot.getChildCount() == 2 && tab.getChildCount() == 1);
        assertEquals("水果消消乐", name(tab, 0));
    }

    @Test
    public void aGameCodeAndAHighestScoreFromThePageReachTheServer() {
        signIn();
        ARouter.getInstance().build("/app/main/bounty_challenge").withInt("id", 1).navigation();
        BountyChallengeActivity page = Robolectric.buildActivity(BountyChallengeActivity.class, nextStarted()).setup().get();
        waitForText(page, R.id.tv_game_name, "水果消消乐");
        page.findViewById(R.id.tv_play_game).performClick();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, nextStarted()).setup().get();
        WebView web = game.findViewById(R.id.web_view);
        // The object registered on the WebView as H5GameBridge is taken from the shadow, so the
        // test can call it as page script would.
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("H5GameBridge");

        // The first argument is a call id, the last is a JSON array of arguments: one string to
        // save and one score of 250.
        bridge.callNative("1", "saveLocalData", "[\"level-3\"]");
        bridge.callNative("2", "submitRanking", "[250]");
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // Results come back by evaluating script: the call id, 0, then the JSON payload escaped as
        // a string, here highScore 250 and highRank 1.
        assertEquals("window.onNativeResult&&window.onNativeResult(\"2\",0,\"{\\\"highScore\\\":250,\\\"highRank\\\":1}\")",
                shadowOf(web).getLastEvaluatedJavascript());
        // Same key format as the seeded state, user id and game id joined by "|".
        State.GameState saved = server.state().game_states.get("10001|1");
        waitUntil(() -> "level-3".equals(saved.game_code));
        // The delta of 0 requires the score to be exactly 250.
        assertEquals(250, saved.best, 0);

        bridge.callNative("3", "getLocalData", "[]");
        // The previous script, for call "2", is already non-null, so this waits for the one tagged
        // "3".
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("(\"3\""));
        assertEquals("window.onNativeResult&&window.onNativeResult(\"3\",0,\"level-3\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_game_name)).getText().toString();
    }
}
