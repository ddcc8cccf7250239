package app.utils

import android.Manifest
import androidx.fragment.app.Fragment

/**
 * Permission checks for screens that fetch from the server.
 */
object PermissionUtils {

    /**
     * True when the fragment is attached and the app holds the network permission the fetch needs.
     */
    fun isAllowed(fragment: Fragment): Boolean {
        val context = fragment.context ?: return false
        return permissions.dispatcher.PermissionUtils.hasSelfPermissions(context, Manifest.permission.INTERNET)
    }
}
