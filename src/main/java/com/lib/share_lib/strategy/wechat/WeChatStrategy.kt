/*
 * Runs a WeChat share or login through one shared strategy object. executeStrategy registers the
 * caller's callback, stops with a toast when WeChat is not installed, and reports a start result.
 * It then hands the entity to the sub-strategy that ShareFactor picks for the entity's ShareType.
 * Later replies from WeChat arrive through onResp and go out through the same setResult path. So a
 * single registered callback sees both the start and the final result.
 */
package com.lib.share_lib.strategy.wechat

import android.app.Activity
import com.hjq.toast.ToastUtils
import com.lib.share_lib.call.ShareCallback
import com.lib.share_lib.data.ExtraKey
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.data.ShareType
import com.lib.share_lib.strategy.ShareContext
import com.lib.share_lib.strategy.wechat.share.factory.ShareFactor
import com.tencent.mm.opensdk.openapi.IWXAPI

class WeChatStrategy : ShareContext() {

    companion object {

        /**
         * One shared instance: WXEntryActivity hands WeChat's replies to it.
         */
        val INSTANCE: WeChatStrategy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WeChatStrategy()
        }
    }

    /**
     * Set by ShareSdkClient.Builder.initWeChatConfig.
     */
    var wxApi: IWXAPI? = null

    override fun executeStrategy(
        context: Activity?,
        shareEntity: ShareEntityAdapter?,
        shareCallback: ((ShareCallback) -> Unit)?
    ) {
        // The callback is registered before the install check, so it is replaced even when the
        // share stops at the toast.
        register(shareCallback)

        // When no wxApi has been configured, this check is skipped and execution continues with a
        // null handle.
        if (null != wxApi && !wxApi!!.isWXAppInstalled) {// 未安装微信,提示
            ToastUtils.show("未安装微信,请先下载微信")
            return
        }

        val extraData = shareEntity?.extraData()
        // Same rule as QQStrategy: nothing is sent unless WE_CHAT_TYPE holds a ShareType.
        if (extraData?.containsKey(ExtraKey.WE_CHAT_TYPE) == true && extraData[ExtraKey.WE_CHAT_TYPE] != null) {
            setResult(WeChatStrategyResult(WeChatStrategyResult.START_CODE, null, null))
            // The start result is reported before the sub-strategy runs. The cast throws if the
            // value stored under WE_CHAT_TYPE is not a ShareType.
            ShareFactor.getShareStrategy(extraData[ExtraKey.WE_CHAT_TYPE] as ShareType).execute(context, wxApi, shareEntity)
        }
    }

    /**
     * 微信返回的结果(来自 WXEntryActivity)
     */
    fun onResp(code: Int, message: String?, extraData: MutableMap<Any, Any?>) {
        setResult(WeChatStrategyResult(code, message, extraData))
    }
}
