/*
 * Shares plain text to WeChat. The entity's description is used as both the text body and the
 * message description. The scene comes from the required we_chat_channel extra.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareText: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
        val wxTextObject = WXTextObject()
        // The text is taken from shareDescription, and the title is never used.
        wxTextObject.text = shareEntity?.shareDescription
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxTextObject
        wxMediaMessage.description = shareEntity?.shareDescription
        // A missing or non-Int we_chat_channel makes this cast throw.
        val scene = getExtraData("we_chat_channel", shareEntity?.extraData()) as Int
        val sendReq = SendMessageToWX.Req().apply {
            transaction = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_text"
            message = wxMediaMessage
            // Unlike the other share kinds, no userOpenId is set on this request.
            this.scene = scene
        }
        wxApi?.sendReq(sendReq)
    }
}
