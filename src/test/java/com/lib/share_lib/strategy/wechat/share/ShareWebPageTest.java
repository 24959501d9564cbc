/*
 * Builds a ShareBean whose map names WEB_PAGE as the type and has no channel entry, and runs
 * ShareWebPage.execute against a proxy IWXAPI. The test then reads back the request handed to
 * sendReq. It checks that the scene is a chat session and that the page URL passes through
 * unchanged.
 */
package com.lib.share_lib.strategy.wechat.share;

import static org.junit.Assert.assertEquals;

import com.kz.taozizhuan.main.model.ShareBean;
import com.lib.share_lib.data.ShareType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Sharing a web page to WeChat: the request the WeChat API is handed. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebPageTest {

    @Test
    public void withoutAChannelTheLinkGoesToAChat() {
        BaseReq[] sent = new BaseReq[1];
        // Only sendReq is recorded. Methods returning boolean answer true and all others return
        // null, which a method with another primitive return type cannot unbox.
        IWXAPI wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent[0] = (BaseReq) args[0];
                    return method.getReturnType() == boolean.class ? true : null;
                });
        Map<Object, Object> extra = new HashMap<>();
        extra.put("we_chat_type", ShareType.WEB_PAGE);
        ShareBean bean = new ShareBean();
        bean.shareTitle = "邀请好友";
        bean.shareUrl = "https://h5.app.example/yaoqing.html";
        bean.map = extra;

        new ShareWebPage().execute(RuntimeEnvironment.getApplication(), wxApi, bean);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent[0];
        // WXSceneSession sends the link to a single chat rather than to another WeChat scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://h5.app.example/yaoqing.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
