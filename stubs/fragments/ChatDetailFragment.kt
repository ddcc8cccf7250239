// Stand-in for the live-chat SDK (not served here): the screen with the chat's
// details: its department and who answers.
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.utils.LiveChatUtil

class ChatDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setBackgroundColor(resources.getColor(android.R.color.white, null))
            setTextColor(resources.getColor(R.color.siq_text, null))
            setPadding(48, 48, 48, 48)
            val chat = LiveChatUtil.getChat(arguments?.getString("chid"))
            text = listOfNotNull(chat?.departmentName, chat?.attenderName).joinToString("\n")
        }
}
