// Stand-in for the live-chat SDK (not served here): the application context that the SDK's
// lazily built parts of chat.messages take.
package chat.messages

import android.content.Context
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal val appContext: Context
    get() = MobilistenInitProvider.application!!
