// Stand-in for the live-chat SDK (not served here; its support server cannot be had): a dialog listing the values the
// support asks for (here the request logs), with OK and Cancel.
package dialogs

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.R

class ListDialog(private val activity: Activity?, private val listener: DialogInterface.OnClickListener) {
    private var items: List<String> = emptyList()

    fun setItems(values: List<String>) {
        items = values
    }

    fun show() {
        val context = activity ?: return
        AlertDialog.Builder(context).setItems(items.toTypedArray(), null)
            .setPositiveButton(R.string.livechat_common_ok, listener)
            .setNegativeButton(R.string.livechat_common_cancel, listener).show()
    }
}
