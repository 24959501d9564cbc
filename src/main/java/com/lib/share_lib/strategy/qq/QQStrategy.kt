/*
 * QQ entry point. It creates the Tencent client on first use and stops with a toast if QQ is not
 * installed. Otherwise it passes the entity to the handler that ShareFactor picks for the entity's
 * QQ_TYPE extra. One shared instance is available through INSTANCE.
 */
package com.lib.share_lib.strategy.qq

import android.app.Activity
import com.hjq.toast.ToastUtils
import com.lib.share_lib.call.ShareCallback
import com.lib.share_lib.client.ShareSdkClient
import com.lib.share_lib.data.ExtraKey
import com.lib.share_lib.data.ShareEntityAdapter
import com.lib.share_lib.data.ShareType
import com.lib.share_lib.strategy.ShareContext
import com.lib.share_lib.strategy.wechat.share.factory.ShareFactor
import com.tencent.tauth.Tencent

class QQStrategy: ShareContext() {

    companion object {

        val INSTANCE : QQStrategy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            QQStrategy()
        }
    }

    var mTencent : Tencent? = null

    override fun executeStrategy(
        context: Activity?,
        shareEntity: ShareEntityAdapter?,
        shareCallback: ((ShareCallback) -> Unit)?
    ) {
        // Built once from the first call's application context and reused by later calls.
        if (null == mTencent) {
           mTencent = Tencent.createInstance(ShareSdkClient.QQ_APP_ID, context?.applicationContext)
        }

        // If creation returned null, the install check is skipped and execution continues.
        if (null != mTencent && !mTencent!!.isQQInstalled(context?.applicationContext)) {// 未安装QQ,提示
            ToastUtils.show("未安装QQ,请先下载QQ")
            return
        }

        val extraData = shareEntity?.extraData()
        // Without a non-null QQ_TYPE extra, nothing is shared and no callback fires. The cast
        // requires the value to be a ShareType.
        if(extraData?.containsKey(ExtraKey.QQ_TYPE) == true && extraData[ExtraKey.QQ_TYPE] != null) {
            ShareFactor.getShareQQStrategy(extraData[ExtraKey.QQ_TYPE] as ShareType).execute(context,mTencent,shareEntity)
        }
    }
}
