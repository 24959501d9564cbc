/*
 * Shares a link to QQ using the default share type, filling the title, summary and target URL from
 * the entity's share properties.
 */
package com.lib.share_lib.strategy.qq

import android.app.Activity
import android.os.Bundle
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionQQContext
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent

class ShareQQWebPage : ShareActionQQContext() {

    var baseUiListener = BaseUiListener()
    override fun execute(
        context: Activity?,
        tencent: Tencent?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any
    ) {
        val bundle = Bundle()
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity?.shareTitle)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareEntity?.shareDescription)
        // Null entity fields are stored as null in the bundle; nothing is checked before sharing.
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity?.shareUrl)
        // A null tencent client skips the share silently; results go to baseUiListener.
        tencent?.shareToQQ(context, bundle, baseUiListener)
    }
}
