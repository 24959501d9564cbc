/*
 * Shares a bitmap to WeChat. The image, the target scene and an optional open id are read from the
 * entity's extras and wrapped into a SendMessageToWX request. That request goes out through wxApi.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import android.graphics.Bitmap
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareImage: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
        val bitmap = getExtraData("img_resources", shareEntity?.extraData())
        // The img_resources extra must be a non-null Bitmap, otherwise this cast throws before
        // anything is sent.
        val wxImageObject = WXImageObject(bitmap as Bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxImageObject
        wxMediaMessage.thumbData = shareEntity?.shareThumb
        // The we_chat_channel extra is required, and a missing or non-Int value makes the cast
        // throw.
        val scene = getExtraData("we_chat_channel", shareEntity?.extraData()) as Int
        val userOpenId = getExtraData("we_chat_user_open_id", shareEntity?.extraData()) as String?
        val sendReq = SendMessageToWX.Req().apply {
            // The transaction is the current millis, the channel and img, and WXEntryActivity
            // hands it back under EXTRA_DATA_TRANSACTION.
            transaction = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_img"
            message = wxMediaMessage
            this.scene = scene
            // A missing open id is sent as an empty string.
            this.userOpenId = userOpenId ?: ""
        }
        wxApi?.sendReq(sendReq)
    }
}
