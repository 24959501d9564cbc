/*
 * Kinds of share action; QQStrategy casts the QQ_TYPE extra to this type to choose a handler.
 */
package com.lib.share_lib.data

enum class ShareType {
    TEXT, IMAGE, MUSIC, VIDEO, WEB_PAGE, MINI_PROGRAM, FILE_PROVIDER, LOGIN
}
