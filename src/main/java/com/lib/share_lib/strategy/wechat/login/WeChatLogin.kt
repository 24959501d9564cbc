/*
 * Builds a WeChat SendAuth request from the share entity's extras and sends it through the given
 * wxApi. The reply arrives later in WXEntryActivity as an auth response.
 */
package com.lib.share_lib.strategy.wechat.login

import android.content.Context
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI

class WeChatLogin: ShareActionContext() {
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {

        val req = SendAuth.Req()
        // The scope comes from the we_chat_login_scope extra and becomes empty when that extra is
        // missing.
        req.scope = getExtraData("we_chat_login_scope", shareEntity?.extraData()) as String? ?: ""
        // The state joins the current millis, the channel and login with underscores.
        req.state = "${System.currentTimeMillis()}_${ShareChannel.WE_CHAT}_login"
        wxApi?.sendReq(req)
    }
}
