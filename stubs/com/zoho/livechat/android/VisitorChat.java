// Stand-in for the live-chat SDK (Mobilisten, not served here): a visitor's chat session as the
// SDK hands it out. The app only passes it through, so it carries no members.
package com.zoho.livechat.android;

public class VisitorChat {
}
