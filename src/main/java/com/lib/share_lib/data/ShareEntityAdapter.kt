/*
 * Share content that a strategy reads; extraData carries per-platform options keyed by ExtraKey
 * constants.
 */
package com.lib.share_lib.data

import java.util.HashMap

interface ShareEntityAdapter {
    val shareThumb: ByteArray?
    val shareTitle: String?
    val shareDescription: String?
    val shareUrl: String?

    fun extraData():MutableMap<Any, Any> = HashMap()
}
