/*
 * Shares a local image to QQ. The image path comes from the entity's IMG_RESOURCES extra and is
 * placed in an image-type share bundle.
 */
package com.lib.share_lib.strategy.qq

import android.app.Activity
import android.os.Bundle
import com.lib.share_lib.data.ExtraKey
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.strategy.wechat.share.strategy.ShareActionQQContext
import com.tencent.connect.share.QQShare
import com.tencent.tauth.Tencent

class ShareQQImage : ShareActionQQContext() {

    private var baseUiListener = BaseUiListener()

    override fun execute(
        context: Activity?,
        tencent: Tencent?,
        shareEntity: ShareEntityAdapter?,
        vararg args: Any
    ) {
        val bundle = Bundle()
        // The result of getExtraData is cast straight to String, so a null or non-String value
        // throws here.
        val resource = getExtraData(ExtraKey.IMG_RESOURCES, shareEntity?.extraData()) as String
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, resource)
        // Results are reported to baseUiListener; nothing is sent if tencent is null.
        tencent?.shareToQQ(context, bundle, baseUiListener)
    }
}
