// Stand-in for the live-chat SDK (not served here): the builders of the chat's dialogs, in the
// chat's dialog theme.
package dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.R

/**
 * Each builder alias returns the plain AlertDialog.Builder from builder, and the two show helpers
 * set a message and one positive button, then show the dialog.
 */
object DialogBuilders {
    @JvmStatic
    val theme: Int = R.style.Theme_LiveChat

    @JvmStatic
    fun builder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    @JvmStatic
    fun create(context: Context): AlertDialog.Builder = builder(context)

    @JvmStatic
    fun createAlertDialogBuilder(context: Context): AlertDialog.Builder = builder(context)

    @JvmStatic
    fun createBuilder(context: Context): AlertDialog.Builder = builder(context)

    @JvmStatic
    fun getDialogBuilder(context: Context): AlertDialog.Builder = builder(context)

    @JvmStatic
    fun newBuilder(context: Context): AlertDialog.Builder = builder(context)

    @JvmStatic
    fun showAlertDialog(
        activity: Activity,
        message: CharSequence?,
        positiveButtonText: CharSequence? = null,
        positiveButtonListener: DialogInterface.OnClickListener? = null,
    ): AlertDialog = builder(activity).setMessage(message)
        .setPositiveButton(positiveButtonText, positiveButtonListener).show()

    @JvmStatic
    fun showDialog(activity: Activity, title: CharSequence?, message: CharSequence?) {
        builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.livechat_common_ok, null).show()
    }
}
