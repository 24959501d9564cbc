package com.lib.share_lib.call

/**
 * 文件名称：ShareCallback
 */
class ShareCallback {

    /**
     * Each handler stays null until its onX method is called, so callers must allow for null.
     */
    var mStart: (() -> Unit)? = null

    var mSuccess: ((map: Map<Any, Any>) -> Unit)? = null

    var mCancel: (() -> Unit)? = null

    var mFailed: ((resultCode: Int, resultMessage: String) -> Unit)? = null


    /**
     * 分享开始回调
     * */
    fun onStart(action: () -> Unit) {
        // Assigning replaces any earlier handler; only the last one registered is kept.
        this.mStart = action
    }

    /**
     * 分享成功回调
     * <p> map 可根据实际情况进行定制
     * */
    fun onSuccess(action: (map: Map<Any, Any>) -> Unit) {
        this.mSuccess = action
    }

    /**
     * 取消分享回调
     * */
    fun onCancel(action: () -> Unit) {
        this.mCancel = action
    }

    /**
     * 分享失败回调
     * <p>
     * @param resultCode 错误码 由于每个平台定义的code都不一样同一个问题在不同平台可能会对应多个code 具体以各平台定义的code为准
     * @param resultMessage 错误信息
     * */
    fun onFailed(action: (resultCode: Int, resultMessage: String) -> Unit) {
        this.mFailed = action
    }

}
