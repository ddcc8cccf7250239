/*
 * Passes a picked stream on for upload, querying the uri's size again, or using 0 when there is no
 * uri.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.net.Uri
import java.io.InputStream

internal fun ChatFragment.uploadFileContentCoroutine(
    fileName: String?,
    mimeType: String?,
    uri: Uri?,
    input: InputStream?
) {
    uploadAttachmentFromStream(fileName, mimeType, input, uri?.let { getUriSize(it) } ?: 0)
}
