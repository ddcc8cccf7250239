// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the SDK's cache of the
// support departments and of the camera photo's address.
package app.countrycodes

import android.net.Uri
import com.zoho.livechat.android.models.Department

object ChatCache {
    @JvmStatic
    var cameraImageUri: Uri? = null

    private val departments = mutableListOf<Department>()

    @JvmStatic
    fun getDepartments(): List<Department>? = departments.ifEmpty { null }
}
