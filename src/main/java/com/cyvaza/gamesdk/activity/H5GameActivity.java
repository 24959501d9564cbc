/*
 * Runs one H5 game in a WebView and answers its bridge calls. start packs orientation, game id,
 * URL and serialized config into the Intent, and onCreate reads them back. Each AdCallback method
 * either replies at once or forwards to the config's H5GameListener, whose callbacks end in
 * onResult. onResult is the only way back to JavaScript, and callId ties each reply to its
 * request. config and gameId are set in onCreate and used by every later call.
 */
package com.cyvaza.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cyvaza.opensdk.H5GameConfig;
import com.cyvaza.opensdk.H5GameListener;
import com.cyvaza.sdk.AdCallback;
import com.cyvaza.sdk.AdPlayer;
import com.cyvaza.sdk.BannerConfig;
import com.cyvaza.sdk.H5GameConfigSerializer;
import com.cyvaza.sdk.JavaScriptBridge;
import com.cyvaza.sdk.JsonUtils;
import com.cyvaza.sdk.Logger;
import com.kz.taozizhuan.R;

/**
 * 游戏页：WebView 加载游戏地址，H5 通过 window.H5GameBridge.callNative(callId, method, params) 调用原生，
 * 结果以 window.onNativeResult(callId, code, msg) 回传；广告、存档、排行交给配置的 H5GameListener
 */
public class H5GameActivity extends Activity implements AdCallback {

    private static final String TAG = "H5GameSdk";
    /**
     * Codes sent to JavaScript; a refused ad check also reports CODE_FAIL.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAIL = -1;

    private WebView webView;
    private FrameLayout flBanner;
    private H5GameConfig config;
    private String gameId;

    /**
     * Every input travels as an Intent extra, the config as a string, so the page reads nothing
     * from the static fields of H5GameSdk.
     */
    public static void start(Activity activity, int screenOrientation, String gameId, String url, String config) {
        Intent intent = new Intent(activity, H5GameActivity.class);
        intent.putExtra("screen_orientation", screenOrientation);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_url", url);
        intent.putExtra("config", config);
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Portrait is used when the extra is absent.
        setRequestedOrientation(intent.getIntExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        setContentView(R.layout.activity_h5_game);
        config = H5GameConfigSerializer.deserialize(intent.getStringExtra("config"));
        gameId = intent.getStringExtra("game_id");
        webView = findViewById(R.id.web_view);
        flBanner = findViewById(R.id.fl_banner);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The game looks the bridge up by this name, so renaming it breaks every native call.
        webView.addJavascriptInterface(new JavaScriptBridge(this, this), "H5GameBridge");
        webView.loadUrl(intent.getStringExtra("game_url"));
    }

    /**
     * Goes through the config on each call; the config creates the listener on first use and
     * returns the same instance after that.
     */
    private H5GameListener listener() {
        return config.getGameListener();
    }

    @Override
    public void onResult(String callId, int code, String msg) {
        // callId and msg are JSON-encoded so they become valid JavaScript literals. For example,
        // callId c1, code 0 and msg null run window.onNativeResult("c1",0,null). The && guard
        // makes the call a no-op when the page defines no onNativeResult.
        webView.evaluateJavascript("window.onNativeResult&&window.onNativeResult(" + JsonUtils.toJson(callId)
                + "," + code + "," + JsonUtils.toJson(msg) + ")", null);
    }

    @Override
    public void checkAd(final String callId, int adType) {
        listener().checkAd(adType, new H5GameListener.CheckAdCallback() {
            @Override
            public void onResult(boolean canPlay) {
                H5GameActivity.this.onResult(callId, canPlay ? CODE_SUCCESS : CODE_FAIL, null);
            }
        });
    }

    @Override
    public void playAd(String callId, int adType) {
        // Each request gets its own AdPlayer, given this activity twice plus the callId, so its
        // outcome can come back through onResult.
        new AdPlayer(this, this, config, adType, callId).play();
    }

    @Override
    public void submitUserAction(String callId) {
        // Acknowledged at once with success; the listener is not involved.
        onResult(callId, CODE_SUCCESS, null);
    }

    @Override
    public void submitRanking(final String callId, long score, boolean inGame) {
        Logger.debug(TAG, "提交成绩：{}，游戏中：{}", score, inGame);
        // gameId here is the openGameId that launchGame received from openGame; inGame is only
        // logged.
        listener().submitRanking(gameId, new H5GameListener.SubmitRankBean(gameId, score), new H5GameListener.SubmitRankingCallback() {
            @Override
            public void onSubmitSuccess(H5GameListener.SubmitRankingResultBean result) {
                // The result bean is sent to H5 as JSON text in msg.
                onResult(callId, CODE_SUCCESS, JsonUtils.toJson(result));
            }

            @Override
            public void onSubmitError(String msg) {
                onResult(callId, CODE_FAIL, msg);
            }
        });
    }

    @Override
    public void getHighScore(final String callId) {
        listener().getUserScoreRank(gameId, new H5GameListener.UserScoreRankCallback() {
            @Override
            public void onSuccess(long highScore, long highRank) {
                // Reuses the ranking result bean so H5 gets the same JSON shape as from
                // submitRanking; for example, highScore 120 and highRank 3 become
                // {"highScore":120,"highRank":3}.
                onResult(callId, CODE_SUCCESS, JsonUtils.toJson(new H5GameListener.SubmitRankingResultBean()
                        .setHighScore(highScore).setHighRank(highRank)));
            }

            @Override
            public void onFail(String msg) {
                onResult(callId, CODE_FAIL, msg);
            }
        });
    }

    @Override
    public void showRanking() {
        // No reply goes to H5. The dialog may close this page instead, which leads to onDestroy
        // and then onCloseGame.
        listener().showRankDialog(gameId, new H5GameListener.ShowRankDialogCallback() {
            @Override
            public void closeGame() {
                finish();
            }
        });
    }

    @Override
    public void showBannerAd(final String callId, BannerConfig bannerConfig) {
        flBanner.removeAllViews();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flBanner.getLayoutParams();
        // Only "top" moves the banner up; any other position, or a null config, puts it at the
        // bottom.
        lp.gravity = bannerConfig != null && "top".equals(bannerConfig.getPosition()) ? Gravity.TOP : Gravity.BOTTOM;
        flBanner.setLayoutParams(lp);
        listener().showBannerAd(flBanner, new H5GameListener.ShowBannerAdCallback() {
            @Override
            public void onShow() {
                onResult(callId, CODE_SUCCESS, null);
            }

            @Override
            public void onFail(String msg) {
                onResult(callId, CODE_FAIL, msg);
            }
        });
    }

    @Override
    public void hideBannerAd() {
        // Removes the views only; neither the listener nor H5 is told.
        flBanner.removeAllViews();
    }

    @Override
    public void saveLocalData(String data) {
        listener().saveUserGameData(gameId, data, new H5GameListener.SaveUserGameDataCallback() {
            @Override
            public void saveUserGameDataResult(boolean success, String gameData) {
                // The outcome is only logged; H5 gets no reply because the call has no callId.
                Logger.debug(TAG, "保存游戏数据：{}", success);
            }
        });
    }

    @Override
    public void getLocalData(final String callId) {
        listener().getUserGameData(gameId, new H5GameListener.GetUserGameDataCallback() {
            @Override
            public void onSuccess(String gameData) {
                onResult(callId, CODE_SUCCESS, gameData);
            }

            @Override
            public void onFail(String msg) {
                onResult(callId, CODE_FAIL, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener learns the game closed before the WebView is destroyed.
        if (config != null) {
            listener().onCloseGame();
        }
        webView.destroy();
        super.onDestroy();
    }
}
