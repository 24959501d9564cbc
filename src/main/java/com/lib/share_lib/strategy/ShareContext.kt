/*
 * Base class for platform strategies. register turns a caller's configurator lambda into a
 * ShareCallback, and setResult later sends each ShareResult state to the matching callback lambda.
 * The class also acts as its own ShareFactory.
 */
package com.lib.share_lib.strategy

import com.lib.share_lib.ShareFactory
import com.lib.share_lib.call.ShareCallback
import com.lib.share_lib.call.ShareResult
import com.lib.share_lib.call.ShareResult.ResultState
import com.lib.share_lib.strategy.impl.StrategyOptions

abstract class ShareContext: StrategyOptions,ShareFactory {

    lateinit var mListener:ShareCallback

    override val shareFactory: ShareFactory
        get() = this

    /**
     * A null argument keeps any earlier listener; otherwise a new ShareCallback replaces it.
     */
    fun register(shareCallback: ((ShareCallback) -> Unit)?) {
        shareCallback?.let {
            this.mListener = ShareCallback().apply { shareCallback(this) }
        }
    }

    fun setResult(result: ShareResult) {
        if (!this::mListener.isInitialized) { // 没有设置监听回调,直接返回
            return
        }

        // Only START, CANCEL, SUCCESS and FAIL dispatch anything; other states, and lambdas left
        // unset, do nothing.
        when(result.resultState()) {
            ResultState.START ->  mListener.mStart?.invoke()
            ResultState.CANCEL ->   mListener.mCancel?.invoke()
            ResultState.SUCCESS ->  mListener.mSuccess?.invoke(result.extraData())
            ResultState.FAIL -> mListener.mFailed?.invoke(result.resultCode(), result.resultMessage())
            else -> {}
        }

    }

}
