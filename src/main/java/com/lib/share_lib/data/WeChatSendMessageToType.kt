/*
 * Target scene for a WeChat message, each carrying an integer code returned by getTypeCode.
 */
package com.lib.share_lib.data

enum class WeChatSendMessageToType(private var code: Int) {
    TO_SESSION(0), // 消息发送到聊天界面
    TO_CIRCLE(1), // 消息发送到朋友圈
    TO_FAVORITE(2); // 消息发送到微信收藏

    fun getTypeCode(): Int {
        return code
    }
}
