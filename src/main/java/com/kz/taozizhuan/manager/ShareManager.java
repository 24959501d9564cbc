/*
 * Shares web links and images to WeChat or QQ through ShareSdkClient. Each static method fills a
 * ShareBean whose map carries channel-specific options under string keys, then builds a fresh
 * client for one channel, registers the app id and data, and executes it. Nothing is kept between
 * calls. Only the WeChat link share is asynchronous, since it first waits for Glide to load the
 * app icon.
 */
package com.kz.taozizhuan.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.ShareBean;
import com.lib.share_lib.channel.ShareChannel;
import com.lib.share_lib.client.ShareSdkClient;
import com.lib.share_lib.data.ShareType;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：分享管理类
 */
public class ShareManager {


    /**
     * 微信分享网页
     *
     * @param shareUrl
     * @param shareTitle
     */
    public static void shareWxLink(Activity context, String shareTitle, String shareDescription, String shareUrl) {
        // Glide delivers onResourceReady on the main thread; if loading fails nothing is shared,
        // because onLoadFailed is not overridden.
        Glide.with(context).asBitmap().load(R.mipmap.icon_app).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The icon is scaled to 150 by 150 pixels and turned into bytes that travel in the
                // bean with the title, description and url.
                byte[] bytes = Kits.IO.bmpToByteArray(Bitmap.createScaledBitmap(resource, 150, 150, true));
                Map<Object, Object> mediaMap = new HashMap<>();
                mediaMap.put("we_chat_type", ShareType.WEB_PAGE);
                mediaMap.put("we_chat_channel", 0);
                ShareBean shareBean = new ShareBean();
                shareBean.shareTitle = shareTitle;
                shareBean.shareUrl = shareUrl;
                shareBean.shareDescription = shareDescription;
                shareBean.bytes = bytes;
                shareBean.map = mediaMap;
                ShareSdkClient.Companion.Builder builder = new ShareSdkClient.Companion.Builder(context);
                builder.addShareStrategy(ShareChannel.WE_CHAT)
                        .initWeChatConfig("YOUR_WECHAT_APP_ID", "")
                        .addData(shareBean);
                builder.build().execute(ShareChannel.WE_CHAT);
            }
            // Nothing to release: the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * The Bitmap goes into the options map as is; no text or icon bytes are set, unlike the link
     * share.
     */
    public static void shareWxImg(Activity activity, Bitmap bitmap) {
        Map<Object, Object> mediaMap = new HashMap<>();
        mediaMap.put("we_chat_type", ShareType.IMAGE);
        mediaMap.put("img_resources", bitmap);
        mediaMap.put("we_chat_channel", 0);
        ShareBean shareBean = new ShareBean();
        shareBean.map = mediaMap;
        ShareSdkClient.Companion.Builder builder = new ShareSdkClient.Companion.Builder(activity);
        builder.addShareStrategy(ShareChannel.WE_CHAT)
                .initWeChatConfig("YOUR_WECHAT_APP_ID", "")
                .addData(shareBean);
        builder.build().execute(ShareChannel.WE_CHAT);
    }

    /**
     * Unlike the WeChat link share, no icon bytes or channel entry are added, and the share runs
     * at once.
     */
    public static void shareQQLink(Activity activity, String shareTitle, String shareDescription, String shareUrl) {
        Map<Object, Object> mediaMap = new HashMap<>();
        mediaMap.put("qq_type", ShareType.WEB_PAGE);
        ShareBean bean = new ShareBean();
        bean.shareTitle = shareTitle;
        bean.shareUrl = shareUrl;
        bean.shareDescription = shareDescription;
        bean.map = mediaMap;
        ShareSdkClient.Companion.Builder builder = new ShareSdkClient.Companion.Builder(activity);
        builder.addShareStrategy(ShareChannel.QQ)
                .initQQConfig("YOUR_QQ_APP_ID")
                .addData(bean);
        builder.build().execute(ShareChannel.QQ);
    }

    /**
     * Takes a file path string under the same img_resources key where the WeChat image share puts
     * a Bitmap.
     */
    public static void shareQQImg(Activity activity, String imgPath) {
        Map<Object, Object> mediaMap = new HashMap<>();
        mediaMap.put("qq_type", ShareType.IMAGE);
        mediaMap.put("img_resources", imgPath);
        ShareBean bean = new ShareBean();
        bean.map = mediaMap;
        ShareSdkClient.Companion.Builder builder = new ShareSdkClient.Companion.Builder(activity);
        builder.addShareStrategy(ShareChannel.QQ)
                .initQQConfig("YOUR_QQ_APP_ID")
                .addData(bean);
        builder.build().execute(ShareChannel.QQ);
    }
}
