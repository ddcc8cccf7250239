package chat.messages

import com.zoho.livechat.android.provider.MobilistenInitProvider
import core.ChatApplication

/**
 * First read throws NullPointerException if MobilistenInitProvider.application is still null then.
 */
private val chatApplication by lazy { ChatApplication.create(MobilistenInitProvider.application!!) }
