/*
 * Shares a WeChat mini program card. The page URL, the program type from
 * ShareSdkClient.PROGRAM_TYPE, and the user name and path taken from extras fill a
 * WXMiniProgramObject. The entity's title, description and thumbnail decorate the card.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.client.ShareSdkClient
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareMiniProgram: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
        val miniProgramObject = WXMiniProgramObject()
        // The web page URL is the shareUrl field.
        miniProgramObject.webpageUrl = shareEntity?.shareUrl
        miniProgramObject.miniprogramType = ShareSdkClient.PROGRAM_TYPE.type
        // The mini_program_user_name and mini_program_path extras are required strings, and a
        // missing one makes the cast throw.
        miniProgramObject.userName = getExtraData("mini_program_user_name", shareEntity?.extraData()) as String
        miniProgramObject.path = getExtraData("mini_program_path", shareEntity?.extraData()) as String

        val wxMediaMessage = WXMediaMessage(miniProgramObject)
        wxMediaMessage.title = shareEntity?.shareTitle
        wxMediaMessage.description = shareEntity?.shareDescription
        wxMediaMessage.thumbData = shareEntity?.shareThumb
        val sendReq = SendMessageToWX.Req().apply {
            transaction = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_miniProgram"
            message = wxMediaMessage
            // The scene is always the chat session, and any we_chat_channel extra is not read
            // here.
            scene = SendMessageToWX.Req.WXSceneSession
        }
        wxApi?.sendReq(sendReq)
    }
}
