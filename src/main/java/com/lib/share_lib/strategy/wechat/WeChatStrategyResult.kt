/*
 * Adapts a WeChat response code, message and extras to ShareResult, turning the raw code into a
 * share state.
 */
package com.lib.share_lib.strategy.wechat

import com.lib.share_lib.call.ShareResult
import com.tencent.mm.opensdk.modelbase.BaseResp

class WeChatStrategyResult(
    private val code: Int,
    private val message: String?,
    private val extraData: Map<Any, Any?>?
): ShareResult {
    override fun resultCode(): Int {
        return code
    }

    override fun resultState(): ShareResult.ResultState {
        // START_CODE is a local marker, so -100001 gives START. ERR_USER_CANCEL gives CANCEL,
        // ERR_OK gives SUCCESS, and any other code gives FAIL.
        return when(code) {
            START_CODE -> ShareResult.ResultState.START
            BaseResp.ErrCode.ERR_USER_CANCEL -> ShareResult.ResultState.CANCEL
            BaseResp.ErrCode.ERR_OK -> ShareResult.ResultState.SUCCESS
            else -> ShareResult.ResultState.FAIL
        }
    }

    override fun resultMessage(): String {
        return message ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    override fun extraData(): Map<Any, Any> {
        // A null map is returned as an empty map.
        return extraData.orEmpty() as Map<Any, Any>
    }

    companion object {
        const val START_CODE = -100001
    }
}
