// Stand-in for the live-chat SDK (not served here; its support server cannot be had): a picked file's type and name.
package com.zoho.livechat.android.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import com.zoho.livechat.android.ZohoLiveChat

object FileUtil {
    @JvmStatic
    fun getMimeType(uri: Uri?): String {
        if (uri == null) return "application/octet-stream"
        val resolver = ZohoLiveChat.getApplicationManager()?.applicationContext?.contentResolver
        resolver?.getType(uri)?.let { return it }
        val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
    }

    @JvmStatic
    fun getFileName(uri: Uri?): String = CommonUtil.FileInfo.getDisplayName(uri) ?: ""
}
