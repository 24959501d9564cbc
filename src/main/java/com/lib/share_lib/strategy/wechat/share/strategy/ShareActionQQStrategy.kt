/*
 * Contract for QQ share strategies, given an Activity.
 */
package com.lib.share_lib.strategy.wechat.share.strategy

import android.app.Activity
import com.lib.share_lib.data.ShareEntityAdapter

/**
 * qq分享策略
 */
interface ShareActionQQStrategy<T> {
    /**
     * Unlike ShareActionStrategy, the vararg args here are non-null.
     */
    fun execute(
        context: Activity?,
        instance: T?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any
    )
}
