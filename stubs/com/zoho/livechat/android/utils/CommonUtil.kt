// Stand-in for the live-chat SDK (not served here; its support server cannot be had): small helpers for the
// layout direction and a picked file's name.
package com.zoho.livechat.android.utils

import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import com.zoho.livechat.android.ZohoLiveChat
import java.util.Locale

object CommonUtil {
    @JvmStatic
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    object FileInfo {
        /** The picked file's display name, or its last path segment. */
        @JvmStatic
        fun getDisplayName(uri: Uri?): String? {
            if (uri == null) return null
            val resolver = ZohoLiveChat.getApplicationManager()?.applicationContext?.contentResolver
            resolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0)
            }
            return uri.lastPathSegment
        }
    }
}
