/*
 * Shares a music link to WeChat. The entity's URL goes into a WXMusicObject, and its title,
 * description and thumbnail go into the message. The scene and an optional open id from the extras
 * complete the request sent through wxApi.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareMusic: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
        val musicObject = WXMusicObject()
        // The music URL is the shareUrl field, and nothing else about the track is set.
        musicObject.musicUrl = shareEntity?.shareUrl
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = musicObject
        wxMediaMessage.title = shareEntity?.shareTitle
        wxMediaMessage.description = shareEntity?.shareDescription
        wxMediaMessage.thumbData = shareEntity?.shareThumb
        // The we_chat_channel extra must be present as an Int, or the cast throws.
        val scene = getExtraData("we_chat_channel", shareEntity?.extraData()) as Int
        val userOpenId = getExtraData("we_chat_user_open_id", shareEntity?.extraData()) as String?
        val sendReq = SendMessageToWX.Req().apply {
            // The transaction ends with music, so responses can be told apart from other share
            // kinds.
            transaction = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_music"
            message = wxMediaMessage
            this.scene = scene
            // A null open id is replaced with an empty string.
            this.userOpenId = userOpenId ?: ""
        }
        wxApi?.sendReq(sendReq)
    }
}
