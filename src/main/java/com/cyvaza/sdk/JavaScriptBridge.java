/*
 * Receives calls from web-game JavaScript through the single callNative entry point and forwards
 * each one to AdCallback. The method name picks the action, and the params string is a JSON array
 * whose first element holds the argument. callId is passed along so the callback can answer the
 * matching JS request. All work is moved to the UI thread, and every error ends in a toast and a
 * warning log instead of an exception.
 */
package com.cyvaza.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptBridge {

    public final Activity activity;
    public final AdCallback callback;

    public JavaScriptBridge(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void callNative(final String callId, final String method, final String params) {
        // JavaScript interface methods run on a WebView background thread, so the dispatch is
        // posted to the UI thread, where the callbacks and toasts run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list starts empty, so a missing or unparseable params string leaves no
                    // elements. Methods that read element 0 then throw IndexOutOfBoundsException,
                    // which the outer catch reports.
                    List paramsList = new ArrayList();
                    try {
                        if (!TextUtils.isEmpty(params)) {
                            paramsList = JsonUtils.fromJson(params, List.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The full call is logged only when the host app is built debuggable.
                    if (DeviceUtils.isDebuggable(activity)) {
                        Logger.warn("JavaScriptBridge", "游戏，H5回调原生, callId:{}, method:{}, params:{}", callId, method, params);
                    }
                    // A null method makes the string switch throw NullPointerException, which also
                    // ends in the outer catch.
                    switch (method) {
                        case "checkAd":
                            int adType = ParamParser.parseInt(paramsList.get(0), "无效广告类型(checkAd)");
                            callback.checkAd(callId, adType);
                            break;
                        case "playAd":
                            adType = ParamParser.parseInt(paramsList.get(0), "无效广告类型(playAd)");
                            callback.playAd(callId, adType);
                            break;
                        case "submitUserAction":
                            int actionType = ParamParser.parseInt(paramsList.get(0), "无效行为类型");
                            // Only action type 1 is forwarded; any other valid number is silently
                            // ignored.
                            if (actionType == 1) {
                                callback.submitUserAction(callId);
                            }
                            break;
                        case "submitRanking":
                            long rankingScore = ParamParser.parseLongValue(paramsList.get(0), "无效成绩");
                            // submitRanking and submitInGameRanking share one callback and differ
                            // only in the final flag, which is false here and true for the in-game
                            // variant.
                            callback.submitRanking(callId, rankingScore, false);
                            break;
                        case "submitInGameRanking":
                            long inGameRankingScore = ParamParser.parseLongValue(paramsList.get(0), "无效成绩");
                            callback.submitRanking(callId, inGameRankingScore, true);
                            break;
                        case "getHighScore":
                            callback.getHighScore(callId);
                            break;
                        // showRanking, hideBannerAd and saveLocalData get no callId, so JavaScript
                        // receives no answer for them.
                        case "showRanking":
                            callback.showRanking();
                            break;
                        case "showBannerAd": {
                            // The first element is itself a JSON string describing the banner. A
                            // parse failure is rethrown as IllegalArgumentException, so the toast
                            // names the banner parameter as invalid.
                            String bannerJson = ParamParser.parseString(paramsList.get(0));
                            BannerConfig bannerConfig;
                            try {
                                bannerConfig = JsonUtils.fromJson(bannerJson, BannerConfig.class);
                            } catch (JsonParseException e) {
                                throw new IllegalArgumentException("无效banner参数");
                            }
                            callback.showBannerAd(callId, bannerConfig);
                            break;
                        }
                        case "hideBannerAd":
                            callback.hideBannerAd();
                            break;

                        case "saveLocalData": {
                            String data = ParamParser.parseString(paramsList.get(0));
                            callback.saveLocalData(data);
                            break;
                        }
                        case "getLocalData":
                            callback.getLocalData(callId);
                            break;

                        default:
                            // An unknown method name only shows a toast; nothing is sent back to
                            // JavaScript.
                            Toast.makeText(activity, "不支持的接口：" + method, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, "参数回调错误" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Logger.warn("JavaScriptBridge", ex, ex.getMessage());
                }
            }
        });
    }
}
