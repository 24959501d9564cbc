/*
 * Checks the invite-poster screen. Its four pager pages each render a poster with a QR code of the
 * invitation address, which is decoded back with ZXing. Sharing to WeChat is checked by capturing
 * the SDK's outgoing intent and decoding the image in it. A hand-built reply is fed to
 * WXEntryActivity. Sharing to QQ, poster size against screen size and the link-copy dialog are
 * checked too.
 */
package com.kz.taozizhuan.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.dialog.InviteFriendDialog;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.testing.AppTestCase;
import com.lib.share_lib.strategy.wechat.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Native graphics mode draws real pixels, so the QR code can be decoded. At xxhdpi (3x) a
 * 360dp-wide screen is 1080 px wide and 780dp is 2340 px tall.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class InviteFriendActivityTest extends AppTestCase {

    private static String inviteUrl() {
        // Points at the fake server, so the expected QR text is known exactly.
        return server.baseUrl() + "files/page.html?invite=10001";
    }

    private static InviteFriendActivity open() {
        signIn();
        SPVaulesManager.getInstance().setInvitationUrl(inviteUrl());    // 我的页从 basic_info 存下的邀请地址
        ARouter.getInstance().build("/app/invite/friend_view_pager").navigation();
        return Robolectric.buildActivity(InviteFriendActivity.class, nextStarted()).setup().get();
    }

    /**
     * Copies the bitmap's ARGB pixels into an array and decodes them as a QR code. ZXing's decode
     * throws if no code is found, which fails the test.
     */
    private static String qrText(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Installs a package the way the device has it (WeChat with its signing certificate, as its SDK checks). */
    private static void install(String pkg, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A null signature installs the package without certificates, which is enough where only
        // its presence matters, as with QQ.
        if (signature != null) info.signatures = new Signature[]{new Signature(signature)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String weChatSignature() throws Exception {
        // The WeChat SDK compares the installed package's signature with this private constant, so
        // it is read by reflection. The fake install then passes that check.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /** The request WeChat received: the SDK's intent to WeChat's entry activity. */
    private static SendMessageToWX.Req weChatRequest() {
        // Consumes the next recorded start, which must be the SDK's intent to the WeChat package.
        // The request is rebuilt from its extras.
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent.getExtras());
        return req;
    }

    private static Bitmap sharedImage(SendMessageToWX.Req req) {
        // The image travels as raw bytes in a WXImageObject and is decoded back into a Bitmap.
        byte[] data = ((WXImageObject) req.message.mediaObject).imageData;
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Test
    public void eachPageShowsAPosterWithTheInvitationQrCode() throws Exception {
        ViewPager vp = open().findViewById(R.id.vp_invite);
        // Four poster pages must exist. The wait below then checks that the pager has laid out
        // four children and that each ImageView holds a bitmap.
        assertEquals(4, vp.getAdapter().getCount());
        waitUntil(() -> {
            if (vp.getChildCount() < 4) return false;
            for (int i = 0; i < 4; i++) if (!(((ImageView) vp.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) return false;
            return true;
        });
        for (int i = 0; i < 4; i++) {
            Bitmap poster = ((BitmapDrawable) ((ImageView) vp.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(inviteUrl(), qrText(poster));
        }
    }

    @Test
    public void sharingAPosterHandsTheImageToWeChatAndTheReplyComesBack() throws Exception {
        install("com.tencent.mm", weChatSignature());
        InviteFriendActivity a = open();
        ((ViewPager) a.findViewById(R.id.vp_invite)).setCurrentItem(2);
        a.findViewById(R.id.tv_share_wx).performClick();
        SendMessageToWX.Req req = weChatRequest();
        // WXSceneSession means the share goes to a chat rather than another scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(inviteUrl(), qrText(sharedImage(req)));

        // 微信分享完成后回到本应用的 WXEntryActivity，由 SDK 交回结果后关闭，回到海报页
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // The response carries the request's transaction, so the SDK can pair the reply with the
        // share.
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendreq?appid=YOUR_WECHAT_APP_ID";
        int sdk = 638058496;
        Intent reply = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                        .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdk, "com.tencent.mm"));
        // The reply is addressed to the package's wxapi.WXEntryActivity name, as WeChat addresses
        // it. The class built is the share library's WXEntryActivity.
        reply.setClassName(a, a.getPackageName() + ".wxapi.WXEntryActivity");
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        // The entry activity must finish right after handing over the result. The poster screen
        // underneath stays open.
        assertTrue(entry.isFinishing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void sharingAPosterToQQ() throws Exception {
        InviteFriendActivity a = open();
        a.findViewById(R.id.tv_share_qq).performClick();
        // Without QQ installed, the share only shows a toast.
        assertEquals("未安装QQ,请先下载QQ", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mobileqq", null);
        Thread.sleep(510);                                                 // 分享按钮 500ms 内的重复点击不算
        a.findViewById(R.id.tv_share_qq).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(a.getCacheDir() + "/images/invite_poster_0.png");   // QQ 拿到的本地海报（无外部存储）
        byte[] png = Files.readAllBytes(saved.toPath());
        // The poster written to the cache for QQ is full size: 1080 px wide on this screen.
        assertEquals(1080, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void posterSizeFollowsTheScreenWidth() throws Exception {
        install("com.tencent.mm", weChatSignature());
        open().findViewById(R.id.tv_share_wx).performClick();
        Bitmap poster = sharedImage(weChatRequest());
        assertEquals(1080, poster.getWidth());                             // 1080 宽的屏：高 = 1080 / 0.529
        // 1080 / 0.529 is about 2041.6; the expected 2041 shows the fraction is dropped.
        assertEquals(2041, poster.getHeight());

        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");          // 屏幕比海报矮时，海报高以屏高为限
        // After the qualifier change the screen is 640dp x 3 = 1920 px tall. That is less than
        // 2041, so the poster height is capped at 1920 while the width stays 1080.
        open().findViewById(R.id.tv_share_wx).performClick();
        poster = sharedImage(weChatRequest());
        assertEquals(1080, poster.getWidth());
        assertEquals(1920, poster.getHeight());
    }

    @Test
    public void copyingTheInvitationAddress() {
        signIn();
        // Any plain activity can host the dialog; the poster screen is not needed for this path.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 邀请页（H5）经 JS 接口打开的分享框，链接即邀请地址
        InviteFriendDialog dialog = new InviteFriendDialog(host, "邀请好友", "一起赚钱", inviteUrl());
        dialog.show();
        dialog.findViewById(R.id.iv_share_link).performClick();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(inviteUrl(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已成功复制到剪切板", ShadowToast.getTextOfLatestToast());
        // Copying also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
