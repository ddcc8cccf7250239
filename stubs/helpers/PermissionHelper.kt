// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the chat's permission
// prompts. It asks the system as the SDK would and shows its explanations as plain dialogs.
package helpers

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.ToastUtil

object PermissionHelper {
    private fun activity(): Activity? = ZohoLiveChat.getApplicationManager()?.currentActivity

    /** True while the permission is missing and the system wants it explained first. */
    @JvmStatic
    fun shouldShowPermissionDialog(permission: String): Boolean {
        val activity = activity() ?: return false
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    @JvmStatic
    fun shouldShowRationale(permission: String): Boolean = shouldShowPermissionDialog(permission)

    @JvmStatic
    fun showDenied(permission: String) {
        ToastUtil.show(R.string.permission_camera_denied, 0)
    }

    /** Explains the permission; OK asks the system for it under the given request code. */
    @JvmStatic
    fun showPermissionDialog(activity: Activity?, requestCode: Int, message: String?): Dialog {
        val permission = if (requestCode == 305) android.Manifest.permission.RECORD_AUDIO else android.Manifest.permission.CAMERA
        return AlertDialog.Builder(activity!!).setMessage(message)
            .setPositiveButton(R.string.livechat_common_ok) { _, _ ->
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
            .setNegativeButton(R.string.livechat_common_cancel, null).show()
    }

    /** Explains that the permission is off; OK opens the app's settings. */
    @JvmStatic
    fun showSettingsDialog(activity: Activity?, requestCode: Int, message: String?): Dialog =
        AlertDialog.Builder(activity!!).setMessage(message)
            .setPositiveButton(R.string.livechat_common_ok) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(R.string.livechat_common_cancel, null).show()

    @JvmStatic
    fun showPermissionSettingsDialog(activity: Activity?, requestCode: Int, message: String?): Dialog =
        showSettingsDialog(activity, requestCode, message)
}
