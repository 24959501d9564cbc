/*
 * Lists the share platforms; ChannelStrategyFactory maps each to a strategy.
 */
package com.lib.share_lib.channel

enum class ShareChannel {
    WE_CHAT, QQ
}
