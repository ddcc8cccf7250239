// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the same notices under the
// name some callers use.
package com.zoho.livechat.android.utils

object ToastUtils {
    @JvmStatic
    fun showToast(message: String?, duration: Int) = ToastUtil.show(message, duration)
}
