// Stand-in for the live-chat SDK (not served here; its support server cannot be had): short notices on screen.
package com.zoho.livechat.android.utils

import android.widget.Toast
import com.zoho.livechat.android.ZohoLiveChat

object ToastUtil {
    @JvmStatic
    fun show(message: String?, duration: Int) {
        val context = ZohoLiveChat.getApplicationManager()?.applicationContext ?: return
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun show(message: Int, duration: Int) {
        val context = ZohoLiveChat.getApplicationManager()?.applicationContext ?: return
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun showToast(message: String?, duration: Int) = show(message, duration)
}
