/*
 * String keys for the map returned by ShareEntityAdapter.extraData(). Strategies look up their
 * options here, such as QQStrategy reading QQ_TYPE and ShareQQImage reading IMG_RESOURCES.
 */
package com.lib.share_lib.data

class ExtraKey {
    companion object {
        const val WE_CHAT_TYPE = "we_chat_type"
        const val WE_CHAT_CHANNEL = "we_chat_channel"
        const val IMG_RESOURCES = "img_resources"
        const val QQ_TYPE = "qq_type"
        const val MINI_PROGRAM_USER_NAME = "mini_program_user_name"
        const val MINI_PROGRAM_PATH = "mini_program_path"
        const val WE_CHAT_LOGIN_SCOPE = "we_chat_login_scope"
        const val WE_CHAT_USER_OPEN_ID = "we_chat_user_open_id"
    }
}
