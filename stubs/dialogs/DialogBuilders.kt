// Stand-in for the live-chat SDK (not served here): the SDK's dialogs of the chat screen.
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

object DialogBuilders {

    /** A dialog with a title, a message and an OK button that closes it. */
    @JvmStatic
    fun showDialog(activity: Activity, title: String?, message: String?) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
