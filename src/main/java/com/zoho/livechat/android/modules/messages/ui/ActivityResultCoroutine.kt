/*
 * Routes activity results for chat attachments by request code. Code 301 opens a system file
 * chooser whose pick comes back here under code 0. Code 302 handles the answer to the camera
 * permission request, and code 1 handles a finished camera photo. Picked files go to
 * processPickedFileCoroutine on the IO dispatcher, and that function moves back to Main for the
 * upload or the error dialog. Camera photos are found and renamed off the main thread, then
 * checked against the size limit and the chat state before sendAttachment is called.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.FileUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import helpers.CameraFile
import helpers.PermissionHelper
import kotlin.jvm.internal.Ref
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.state.LiveChatManager
import extensions.NullUtil

internal suspend fun ChatFragment.activityResultCoroutine(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
) {
    when (requestCode) {
        0 -> { // the user picked a file from their Android filesystem
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // File lookup and size checks run on IO, and processPickedFileCoroutine moves to Main
            // itself before it touches the UI.
            withContext(Dispatchers.IO) {
                processPickedFileCoroutine(data)
            }
            return
        }
        301 -> { // open a file chooser
            if (NullUtil.isValid(activity)) {
                var intent: Intent? = Intent(Intent.ACTION_GET_CONTENT)
                intent?.type = "*/*"
                intent?.addCategory(Intent.CATEGORY_OPENABLE)

                try {
                    // Request code 0 makes the chosen file come back through the case above.
                    activity?.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        302 -> { // camera permission request
            // When permission is granted the camera opens at once. Otherwise, if the system would
            // no longer show a rationale, PermissionHelper reports the denial; in any other case
            // nothing happens.
            if (NullUtil.isValid(activity) && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                triggerTakePicture()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                PermissionHelper.showDenied(Manifest.permission.CAMERA)
            }
            return
        }
        1 -> { // a photo was taken with the camera
            // A cancelled capture or a missing capture uri ends here and nothing is sent.
            if (resultCode != Activity.RESULT_OK || !NullUtil.isValid(CameraFile.uri)) {
                return
            }
            activity?.contentResolver?.notifyChange(CameraFile.uri, null)
            val file = withContext(Dispatchers.IO) {
                cameraImageFileCoroutine()
            }
            // Registers the photo with the media scanner; the completion callback does nothing.
            MediaScannerConnection.scanFile(
                    context, arrayOf(file?.absolutePath), null
            ) { path, uri -> }
            try {
                val mimeType = FileUtil.getMimeType(CameraFile.uri)
                val messageTimeForFile = LiveChatManager.getElapsedTime()
                val fileName = file?.name
                // These mutable holders let imageFileDetailsCoroutine hand back both the renamed
                // file and its length.
                val sizeInKb = Ref.LongRef()
                val renamedFile = Ref.ObjectRef<File?>()
                withContext(Dispatchers.IO) {
                    imageFileDetailsCoroutine(filetemp = file, fileName = fileName, messageTime = messageTimeForFile, sizeInKb = sizeInKb, renamedFile = renamedFile)
                }
                // The value is File.length() of the renamed file, so 49999999 passes and 50000000
                // falls to the else branch.
                if (sizeInKb.element < 50000000) {
                    // With no chat, or with status 7 or 6, an error is shown and the chat UI is
                    // rebuilt and refreshed instead of sending.
                    if (chat == null) {
                        val string = getString(R.string.livechat_messages_sharefile_ques)
                        showFileLimitError(string)
                        initChatUi()
                        handleRefresh()
                    } else if (chat?.status == 7) {
                        val string = getString(R.string.livechat_messages_sharefile_ques)
                        showFileUnavailableError(string)
                        initChatUi()
                        handleRefresh()
                    } else if (chat?.status == 6) {
                        val string = getString(R.string.livechat_messages_sharefile_ques)
                        showFileTypeError(string)
                        initChatUi()
                        handleRefresh()
                    } else {
                        handleRefresh()
                        sendAttachment(file = renamedFile.element, mimeType = mimeType, fileSize = sizeInKb.element, fileName = fileName, messageTime = messageTimeForFile)
                    }
                } else {
                    // An oversized photo is removed from storage, and the toast uses the
                    // application context.
                    renamedFile.element?.delete()
                    val applicationManager = ZohoLiveChat.getApplicationManager()
                    Toast.makeText(applicationManager?.context, R.string.livechat_file_size_exceeded, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any failure after the file is found is logged, and the user is told the photo
                // was not sent.
                LiveChatUtil.log(e)
                context?.let { Toast.makeText(it, R.string.livechat_photo_not_sent, Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
