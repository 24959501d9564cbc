package com.lib.share_lib.strategy.wechat.share.strategy

import android.content.Context
import com.lib.share_lib.data.ShareEntityAdapter

/**
 * 分享策略
 */
interface ShareActionStrategy<T> {
    /**
     * 分享操作
     */
    fun execute(
        context: Context?,
        wxApi: T?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    )
}
