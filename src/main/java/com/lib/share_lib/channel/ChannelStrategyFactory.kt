/*
 * Maps each share channel to its singleton strategy.
 */
package com.lib.share_lib.channel

import com.lib.share_lib.strategy.impl.StrategyOptions
import com.lib.share_lib.strategy.qq.QQStrategy
import com.lib.share_lib.strategy.wechat.WeChatStrategy

/**
 * 生成策略的工厂类
 * */
class ChannelStrategyFactory {

    companion object{
        /**
         * Because this when is exhaustive, a new channel without a branch won't compile.
         */
        fun get(channel: ShareChannel) : StrategyOptions = when(channel){
            ShareChannel.WE_CHAT -> WeChatStrategy.INSTANCE
            ShareChannel.QQ -> QQStrategy.INSTANCE
        }
    }

}
