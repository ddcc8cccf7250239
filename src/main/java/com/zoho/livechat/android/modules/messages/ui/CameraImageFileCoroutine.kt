/*
 * Resolves the camera capture uri to a File: from N onward through SizeFormatter and the uri's
 * file name, and before that from the uri's path.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.os.Build
import helpers.CameraFile
import app.countrycodes.SizeFormatter
import java.io.File

internal fun ChatFragment.cameraImageFileCoroutine(): File? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        SizeFormatter.getCameraFile(filename = SizeFormatter.getFileName(CameraFile.uri))
    } else {
        CameraFile.uri.path?.let { File(it) }
    }
}
