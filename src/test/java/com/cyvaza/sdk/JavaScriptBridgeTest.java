/*
 * Drives the game page's native bridge the way the page would. It reaches the bounty challenge
 * screen, starts the H5 game, and takes the H5GameBridge object registered on the game's WebView.
 * Each callNative call is then checked by its visible effect. That effect is either the script
 * evaluated back into the page or a toast shown instead. The script calls onNativeResult with the
 * call id, a status code and an optional JSON string.
 */
package com.cyvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.gold.ui.BountyChallengeActivity;
import com.kz.taozizhuan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 游戏页经 window.H5GameBridge.callNative 发来的方法名和参数如何解析 */
public class JavaScriptBridgeTest extends AppTestCase {

    @Test
    public void theBridgeParsesWhatThePageSends() {
        signIn();
        ARouter.getInstance().build("/app/main/bounty_challenge").withInt("id", 1).navigation();
        BountyChallengeActivity page = Robolectric.buildActivity(BountyChallengeActivity.class, nextStarted()).setup().get();
        // Waits for the game name from the test server, so the play button below acts on loaded
        // game data.
        waitUntil(() -> "水果消消乐".equals(((android.widget.TextView) page.findViewById(R.id.tv_game_name)).getText().toString()));
        page.findViewById(R.id.tv_play_game).performClick();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, nextStarted()).setup().get();
        WebView web = game.findViewById(R.id.web_view);
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(web).getJavascriptInterface("H5GameBridge");

        // 数字或数字字符串都可；广告类型 3 不播
        bridge.callNative("a", "checkAd", "[\"3\"]");
        // The refused ad type gives status -1 and an allowed type gives 0. In both cases checkAd
        // sends null in the result slot.
        assertEquals("window.onNativeResult&&window.onNativeResult(\"a\",-1,null)", shadowOf(web).getLastEvaluatedJavascript());
        bridge.callNative("b", "checkAd", "[1]");
        assertEquals("window.onNativeResult&&window.onNativeResult(\"b\",0,null)", shadowOf(web).getLastEvaluatedJavascript());

        // 小数成绩取整数部分，字符串成绩按整数解析
        bridge.callNative("c", "submitRanking", "[120.9]");
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("(\"c\",0,"));
        // The best score is read from the test server's state for this game. 120.9 is stored as
        // 120, so the fraction is dropped rather than rounded.
        assertEquals(120, server.state().game_states.get("10001|1").best, 0);
        bridge.callNative("d", "submitRanking", "[\"300\"]");
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("(\"d\",0,"));
        assertEquals(300, server.state().game_states.get("10001|1").best, 0);

        // 无效成绩、缺参数、坏 JSON、未知方法：提示且不回调页面
        bridge.callNative("e", "submitRanking", "[\"abc\"]");
        // A score that is not a number is rejected with a toast, and nothing is evaluated into the
        // page.
        assertEquals("参数回调错误无效成绩", ShadowToast.getTextOfLatestToast());
        bridge.callNative("f", "playAd", "");
        // An empty args string and broken JSON both leave no first argument, so both show the same
        // index error in the toast.
        assertEquals("参数回调错误Index 0 out of bounds for length 0", ShadowToast.getTextOfLatestToast());
        bridge.callNative("g", "checkAd", "[1");
        assertEquals("参数回调错误Index 0 out of bounds for length 0", ShadowToast.getTextOfLatestToast());
        bridge.callNative("h", "vibrate", "[]");
        assertEquals("不支持的接口：vibrate", ShadowToast.getTextOfLatestToast());
        assertEquals(300, server.state().game_states.get("10001|1").best, 0);
        // The last evaluated script is still the reply to call d, which shows that calls e to h
        // sent nothing back. It carries the high score and rank as an escaped JSON string.
        assertEquals("window.onNativeResult&&window.onNativeResult(\"d\",0,\"{\\\"highScore\\\":300,\\\"highRank\\\":1}\")",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
