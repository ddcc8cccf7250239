/*
 * Lazily creates a single ChatApplication on first access; throws NullPointerException if
 * MobilistenInitProvider.application is still null then.
 */
package chat.messages

import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ApplicationManager as ChatApplication

private val chatApplication by lazy { ChatApplication.create(MobilistenInitProvider.application!!) }
