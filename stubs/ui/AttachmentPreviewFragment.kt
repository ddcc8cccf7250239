// Stand-in for the live-chat SDK (not served here): the screen that previews an
// attachment of the chat: its name, over the chat.
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zoho.livechat.android.R

class AttachmentPreviewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setBackgroundColor(resources.getColor(android.R.color.white, null))
            setTextColor(resources.getColor(R.color.siq_text, null))
            setPadding(48, 48, 48, 48)
            text = arguments?.getString("file_name") ?: arguments?.getString("display_name")
        }
}
