/*
 * Receives the WeChat SDK's callbacks for this app. Both onCreate and onNewIntent pass the
 * launching intent to WeChatStrategy.INSTANCE.wxApi, which calls back onReq or onResp on this
 * activity. onResp collects the transaction, the open id and, for auth, the code into a map keyed
 * by the companion constants. It then hands that map with the error code and message to
 * WeChatStrategy.INSTANCE.onResp.
 */
package com.lib.share_lib.strategy.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity: Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When wxApi is null, handleIntent is skipped, so onResp never runs and finish is never
        // reached.
        WeChatStrategy.INSTANCE.wxApi?.handleIntent(intent, this)
    }

    // Forwards share and auth results to the strategy and closes this activity
    override fun onResp(resp: BaseResp?) {
        val extraData = mutableMapOf<Any, Any?>().apply {
            this[EXTRA_DATA_TRANSACTION] = resp?.transaction
            this[EXTRA_DATA_OPEN_ID] = resp?.openId
        }

        // Response types other than share and auth are ignored and leave the activity open.
        if (resp?.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WeChatStrategy.INSTANCE.onResp(resp.errCode, resp.errStr, extraData)
            finish()
        } else if (resp?.type == ConstantsAPI.COMMAND_SENDAUTH){
            // Only a SendAuth.Resp carries an auth code, so the type check decides whether
            // EXTRA_DATA_CODE is added.
            if (resp is SendAuth.Resp) {
                extraData[EXTRA_DATA_CODE] = resp.code
            }
            WeChatStrategy.INSTANCE.onResp(resp.errCode, resp.errStr, extraData)
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Handles a response delivered to an existing instance the same way as a fresh launch.
        WeChatStrategy.INSTANCE.wxApi?.handleIntent(intent, this)
    }

    companion object {
        const val EXTRA_DATA_TRANSACTION = "EXTRA_DATA_TRANSACTION"
        const val EXTRA_DATA_OPEN_ID = "EXTRA_DATA_OPEN_ID"
        const val EXTRA_DATA_CODE = "EXTRA_DATA_CODE"
    }
}
