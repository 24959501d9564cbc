/*
 * Shares a web page link to WeChat. The URL, title, description and thumbnail come from the
 * entity, and the scene and open id come from extras. It is the only share kind here that falls
 * back to a default scene.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareWebPage: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
        val wxWebpageObject = WXWebpageObject()
        wxWebpageObject.webpageUrl = shareEntity?.shareUrl
        val wxMediaMessage = WXMediaMessage(wxWebpageObject)
        wxMediaMessage.title = shareEntity?.shareTitle
        wxMediaMessage.description = shareEntity?.shareDescription
        wxMediaMessage.thumbData = shareEntity?.shareThumb
        // When we_chat_channel is missing or null, the scene falls back to WXSceneSession rather
        // than throwing.
        val scene = getExtraData("we_chat_channel", shareEntity?.extraData()) as Int? ?: SendMessageToWX.Req.WXSceneSession
        val userOpenId = getExtraData("we_chat_user_open_id", shareEntity?.extraData()) as String?
        val sendReq = SendMessageToWX.Req().apply {
            // The transaction ends with webPage, and WXEntryActivity returns it under
            // EXTRA_DATA_TRANSACTION.
            transaction = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_webPage"
            message = wxMediaMessage
            this.scene = scene
            // A null open id becomes an empty string.
            this.userOpenId = userOpenId ?: ""
        }
        wxApi?.sendReq(sendReq)
    }
}
