/*
 * Builds a client that holds the enabled share channels, the entity to send and a result callback.
 * execute passes these to the strategy that ChannelStrategyFactory returns for the channel. Some
 * Builder methods also change process-wide state. initWeChatConfig creates and registers an API
 * handle and stores it on the shared WeChatStrategy instance, and initQQConfig writes the
 * companion's app id. So the config calls must run before execute for those channels to see them.
 */
package com.lib.share_lib.client

import android.app.Activity
import com.lib.share_lib.call.ShareCallback
import com.lib.share_lib.channel.ChannelStrategyFactory
import com.lib.share_lib.channel.ShareChannel
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.WeChatStrategy
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 分享/登录入口：由 Builder 配置渠道、数据和回调，execute 交给对应渠道的策略执行
 */
class ShareSdkClient private constructor(private val builder: Companion.Builder) {

    /**
     * 只执行 Builder 中添加过的渠道
     * */
    fun execute(channel: ShareChannel) {
        // The channels form a set, so adding a channel twice has no effect. A channel that was
        // never added is dropped silently, with no start or failure callback.
        if (builder.channels.contains(channel)) {
            // shareEntity and shareCallback are passed on as they are. They can be null if addData
            // or addCallback was never called.
            ChannelStrategyFactory.get(channel).shareFactory
                .executeStrategy(builder.context, builder.shareEntity, builder.shareCallback)
        }
    }

    /**
     * 小程序版本类型，对应 WXMiniProgramObject.miniprogramType
     */
    enum class ProgramType(val type: Int) {
        RELEASE(WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE),
        TEST(WXMiniProgramObject.MINIPROGRAM_TYPE_TEST),
        PREVIEW(WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW)
    }

    companion object {

        /**
         * Shared by every client: the last initQQConfig call wins, and the value stays at its
         * initial setting until one runs.
         */
        var QQ_APP_ID: String = ""

        /**
         * Shared by every client and defaults to the release mini-program type.
         */
        var PROGRAM_TYPE: ProgramType = ProgramType.RELEASE

        class Builder(val context: Activity) {
            internal val channels = mutableSetOf<ShareChannel>()
            internal var shareEntity: ShareEntityAdapter? = null
            internal var shareCallback: ((ShareCallback) -> Unit)? = null

            fun addShareStrategy(channel: ShareChannel): Builder {
                channels.add(channel)
                return this
            }

            /**
             * appSecret 只在服务端用 code 换取 access_token 时使用，客户端不保存
             * */
            fun initWeChatConfig(appId: String, appSecret: String): Builder {
                // The handle is built on the application context rather than the Activity. The
                // true flag asks the WeChat SDK to check the app signature.
                val wxApi = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
                wxApi.registerApp(appId)
                // This overwrites the handle on the singleton strategy, so every client's later
                // execute uses the most recently configured app id.
                WeChatStrategy.INSTANCE.wxApi = wxApi
                return this
            }

            fun initQQConfig(appId: String): Builder {
                QQ_APP_ID = appId
                return this
            }

            fun addData(data: ShareEntityAdapter): Builder {
                shareEntity = data
                return this
            }

            /**
             * 结果回调（开始、成功、取消、失败），不设置则沿用该渠道上一次注册的回调
             * */
            fun addCallback(callback: (ShareCallback) -> Unit): Builder {
                shareCallback = callback
                return this
            }

            fun build(): ShareSdkClient {
                return ShareSdkClient(this)
            }
        }
    }
}
