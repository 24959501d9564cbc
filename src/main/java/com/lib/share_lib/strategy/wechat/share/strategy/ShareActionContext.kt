/*
 * Base class tying the share strategy to the IWXAPI type.
 */
package com.lib.share_lib.strategy.wechat.share.strategy

import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 分享上下文
 */
abstract class ShareActionContext : ShareActionStrategy<IWXAPI> {
    /**
     * Yields null for a null map or a missing key.
     */
    fun getExtraData(key: String, data: Map<Any, Any>?): Any? {
        return data?.let {
            if (it.containsKey(key)) data[key] else null
        }
    }
}
