package com.lib.share_lib.call

/**
 * 文件名称：ShareResult
 */
interface ShareResult {

    /**
     * @return 返回额外参数
     * */
    fun extraData(): Map<Any,Any>

    /**
     * @return 返回状态码
     * */
    fun resultCode(): Int

    /**
     * @return 返回信息
     * */
    fun resultMessage(): String

    /**
     * @return 返回操作类型
     * */
    fun resultState(): ResultState

    /**
     * code gives each state a fixed integer, independent of declaration order.
     */
    enum class ResultState(val code: Int) {
        START(0), SUCCESS(1), CANCEL(2), FAIL(3)
    }
}
