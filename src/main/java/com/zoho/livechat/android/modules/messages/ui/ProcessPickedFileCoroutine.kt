/*
 * Checks a picked document's size on the calling dispatcher, then either uploads its stream or
 * shows the file size dialog, and switches to Main for both.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.content.Intent
import android.net.Uri
import com.zoho.livechat.android.utils.FileUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import app.countrycodes.SizeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatFragment.processPickedFileCoroutine(data: Intent?) {
        val uri: Uri? = data?.data
        val mimeType: String = FileUtil.getMimeType(uri)
        val fileName: String? = SizeFormatter.getFileName(uri)
        try {
            val sizeInKb = (if (uri != null) getUriSize(uri) else 0L)
            // Sizes from 1 to 49999999 are uploaded. A size of 0, as with a null uri or an empty
            // file, or a size of 50000000 or more shows the error.
            if (sizeInKb in 1 until 50000000) {
                val input = openInputStream(uri)
                withContext(Dispatchers.Main) {
                    uploadFileContentCoroutine(fileName, mimeType, uri, input)
                }
            } else {
                withContext(Dispatchers.Main) {
                    fileSizeErrorCoroutine()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of the general catch
            // turning it into an error dialog.
            throw e
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            withContext(Dispatchers.Main) {
                fileSizeErrorCoroutine()
            }
        }
    }
