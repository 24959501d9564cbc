package com.lib.share_lib

import android.app.Activity
import com.lib.share_lib.call.ShareCallback
import com.lib.share_lib.data.ShareEntityAdapter

/**
 * 文件名称：ShareFactory
 */
interface ShareFactory {

    /**
     * 执行分享策略
     *
     * @param context  activity
     * @param shareEntity 分享信息类 不同分享策略会对应不同的分享信息
     * @param shareCallback 分享回调接口
     * */
    fun executeStrategy(
        context: Activity?,
        shareEntity: ShareEntityAdapter?,
        shareCallback: ((ShareCallback) -> Unit)?
    )

}
