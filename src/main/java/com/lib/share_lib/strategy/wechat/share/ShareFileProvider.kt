/*
 * Provides a share action for file-provider sharing whose execute builds and sends nothing, so
 * choosing it yields no WeChat request and no later response.
 */
package com.lib.share_lib.strategy.wechat.share

import android.content.Context
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.tencent.mm.opensdk.openapi.IWXAPI

class ShareFileProvider: ShareActionContext() {
    // Does nothing
    override fun execute(
        context: Context?,
        wxApi: IWXAPI?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any?
    ) {
    }
}
