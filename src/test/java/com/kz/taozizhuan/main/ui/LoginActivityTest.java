/*
 * Drives WeChat login without the WeChat app. The test opens the login screen and taps the WeChat
 * button. replyFromWeChat then builds the SDK's reply message, captures the intent the SDK starts
 * and runs the entry activity it resolves to. The tests check the stored token and user id, the
 * fake server's user records and the next screen for a new user, a verified user, and a cancelled
 * or refused reply.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login: the WeChat app's reply reaches WXEntryActivity, the server logs the user in, the next screen opens. */
public class LoginActivityTest extends AppTestCase {

    private static Activity openLoginAndAskWeChat() {
        ARouter.getInstance().build("/app/login/wxLogin").navigation();
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        login.findViewById(R.id.tv_wx_login).performClick();
        return login;
    }

    /** Sends the reply the way the WeChat app does: the SDK's message to <applicationId>.wxapi.WXEntryActivity. */
    private static void replyFromWeChat(SendAuth.Resp resp) throws Exception {
        // The response is serialized with the SDK's own toBundle, so the entry activity parses the
        // same form the WeChat app would send.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // This class name is resolved through the manifest. Because the class is taken from
        // targetActivity below, it must be declared as an activity-alias.
        args.targetClassName = "com.cs.showdot.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = nextStarted();
        // The entry activity is given the same token key extra used for the share reply in
        // InviteFriendActivityTest.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Activity wx = Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), intent).setup().get();
        // The entry activity must finish immediately after handing the reply on, whatever the
        // result.
        assertTrue(wx.isFinishing());
    }

    @Test
    public void newUserLogsInWithTheCodeAndGoesToPhoneBinding() throws Exception {
        openLoginAndAskWeChat();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A code the fake server does not know creates a new user. That user's token must be
        // stored and the code saved as its login_key.
        resp.code = "wx-code-new-user";
        replyFromWeChat(resp);

        // Login completes asynchronously, so the test waits until a token has been stored.
        waitUntil(() -> !SPVaulesManager.getInstance().getToken().isEmpty());
        String userId = SPVaulesManager.getInstance().getUserId();
        assertEquals(server.state().userById(userId).token, SPVaulesManager.getInstance().getToken());
        assertEquals("wx-code-new-user", server.state().userById(userId).login_key);
        Intent next = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // A new user is unverified, so the next screen is phone binding. The user's JSON is passed
        // in the "userInfo" extra.
        assertTrue(next.getStringExtra("userInfo").contains(userId));
    }

    @Test
    public void aVerifiedUserGoesStraightToTheMainScreen() throws Exception {
        Activity login = openLoginAndAskWeChat();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // This code belongs to the seeded verified user 10001. Login must store that user's token
        // and id and go straight to MainActivity.
        resp.code = "wx-code-test-1";
        replyFromWeChat(resp);

        waitUntil(login::isFinishing);
        assertEquals("token-test-1", SPVaulesManager.getInstance().getToken());
        assertEquals("10001", SPVaulesManager.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCancelledOrRefusedReplyLeavesTheUserOnTheLoginScreen() throws Exception {
        Activity login = openLoginAndAskWeChat();
        // The user count is saved so the test can later show that no reply created a user.
        int users = server.state().users.size();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        replyFromWeChat(resp);
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());

        // A refusal shows the error text that came in the reply; a cancel shows a fixed message.
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.errStr = "用户拒绝授权";
        replyFromWeChat(resp);
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertEquals("", SPVaulesManager.getInstance().getToken());
        assertEquals(users, server.state().users.size());
    }
}
