// Stand-in for the live-chat SDK (not served here): the chat screen's holder for the SDK's chat
// broadcasts. The screen creates it and registers its own receiver, so this one only keeps the
// screen it belongs to.
package com.zoho.livechat.android.modules.messages.ui

import androidx.fragment.app.Fragment

class ChatFragmentReceiver(val fragment: Fragment)
