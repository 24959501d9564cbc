/*
 * Turns a ShareType into a freshly created strategy object that carries out that share or login.
 * getShareStrategy yields ShareActionContext subclasses, run with an IWXAPI, while
 * getShareQQStrategy yields ShareActionQQContext subclasses, run with a Tencent instance. The
 * caller picks the function by platform, then calls execute on the result.
 */
package com.lib.share_lib.strategy.wechat.share.factory

import com.lib.share_lib.data.ShareType
import com.lib.share_lib.strategy.qq.ShareQQImage
import com.lib.share_lib.strategy.qq.ShareQQWebPage
import com.lib.share_lib.strategy.wechat.login.WeChatLogin
import com.lib.share_lib.strategy.wechat.share.ShareFileProvider
import com.lib.share_lib.strategy.wechat.share.ShareImage
import com.lib.share_lib.strategy.wechat.share.ShareMiniProgram
import com.lib.share_lib.strategy.wechat.share.ShareMusic
import com.lib.share_lib.strategy.wechat.share.ShareText
import com.lib.share_lib.strategy.wechat.share.ShareVideo
import com.lib.share_lib.strategy.wechat.share.ShareWebPage
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionContext
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionQQContext

class ShareFactor {
    companion object {
        /**
         * The when has no else branch, so every ShareType value needs a case here; adding a value
         * breaks compilation until both functions cover it.
         */
        fun getShareStrategy(type: ShareType): ShareActionContext {
            return when (type) {
                ShareType.TEXT -> ShareText()
                ShareType.IMAGE -> ShareImage()
                ShareType.MUSIC -> ShareMusic()
                ShareType.VIDEO -> ShareVideo()
                ShareType.WEB_PAGE -> ShareWebPage()
                ShareType.MINI_PROGRAM -> ShareMiniProgram()
                ShareType.FILE_PROVIDER -> ShareFileProvider()
                // LOGIN uses this same path, so WeChatLogin runs through the same execute call as
                // the shares.
                ShareType.LOGIN -> WeChatLogin()
            }
        }

        fun getShareQQStrategy(type: ShareType): ShareActionQQContext {
            return when (type) {
                ShareType.IMAGE -> ShareQQImage()
                ShareType.WEB_PAGE -> ShareQQWebPage()
                ShareType.TEXT -> TODO()
                ShareType.MUSIC -> TODO()
                ShareType.VIDEO -> TODO()
                ShareType.MINI_PROGRAM -> TODO()
                ShareType.FILE_PROVIDER -> TODO()
                ShareType.LOGIN -> TODO()
            }
        }
    }
}
