// Stand-in for the live-chat SDK (not served here): the SDK's activity that hosts the chat screen
// under its toolbar. ZohoLiveChat.Chat.show() opens it; it shows the app's ChatFragment for the
// registered visitor, with the visitor's last chat when there is one.
package com.zoho.livechat.android.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.provider.ChatStore

class ChatActivity : AppCompatActivity() {
    private lateinit var toolbar: Toolbar

    fun getToolbar(): Toolbar = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZohoLiveChat.getApplicationManager()?.onActivityResumed(this)
        setContentView(R.layout.siq_chat_activity)
        toolbar = findViewById(R.id.siq_chat_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ZohoLiveChat.Chat.getTitle() ?: getString(R.string.livechat_default_title)
        if (savedInstanceState == null) {
            val visitorId = ZohoLiveChat.getVisitorId()
            val chat = ChatStore.getChats().lastOrNull { it.visitorid != null && it.visitorid == visitorId }
            val fragment = ChatFragment()
            fragment.arguments = Bundle().apply {
                // A new chat goes under the placeholder id "temp_chid", as the chat screen expects.
                putString("chid", chat?.chid ?: "temp_chid")
                putString("convID", chat?.convID)
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    /** Results of what the chat screen started through this activity (the file picker) go to it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)
    }

        override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
