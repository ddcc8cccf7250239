// Stand-in for the live-chat SDK (Mobilisten, not served here): the parts of the chat window
// that ZohoLiveChat.Chat.setVisibility shows or hides.
package com.zoho.commons;

public enum ChatComponent {
    prechatForm
}
