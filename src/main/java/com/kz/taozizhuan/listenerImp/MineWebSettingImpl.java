/*
 * Static helper that adjusts the settings of a given WebView; call it before loading a page so the
 * first load already uses them.
 */
package com.kz.taozizhuan.listenerImp;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AgentWebSettingsImpl;

/**
 * WebView 通用设置：AgentWeb 默认设置（JS、DOM 存储、文件访问）之上，允许 https 页面加载 http 资源，字体不随系统缩放
 */
public class MineWebSettingImpl {

    public static void settings(WebView webView) {
        // The AgentWeb defaults are applied first, so the two lines below override them rather
        // than being overwritten.
        WebSettings settings = AgentWebSettingsImpl.getInstance().toSetting(webView).getWebSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setTextZoom(100);
    }
}
