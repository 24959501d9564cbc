/*
 * Describes a WeChat login request for the share library as extension data.
 */
package com.kz.taozizhuan.main.model

import com.lib.share_lib.data.ShareType
import com.lib.share_lib.data.WeChatLoginEntityAdapter

class WeChatLoginEntity : WeChatLoginEntityAdapter {

    override fun extensionData(): MutableMap<Any, Any> {
        // Builds a fresh mutable map on each call.
        return HashMap<Any, Any>().apply {
            put("we_chat_type", ShareType.LOGIN)
            put("we_chat_login_scope", "snsapi_userinfo")
        }
    }
}
