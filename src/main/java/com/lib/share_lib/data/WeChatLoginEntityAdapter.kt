/*
 * Login request shape: every share content property defaults to null, and extraData delegates to
 * extensionData, which each implementer must supply.
 */
package com.lib.share_lib.data

interface WeChatLoginEntityAdapter : ShareEntityAdapter {
    override fun extraData(): MutableMap<Any, Any> {
        return extensionData()
    }

    fun extensionData():MutableMap<Any, Any>

    override val shareThumb: ByteArray?
        get() = null
    override val shareDescription: String?
        get() = null
    override val shareTitle: String?
        get() = null
    override val shareUrl: String?
        get() = null
}
