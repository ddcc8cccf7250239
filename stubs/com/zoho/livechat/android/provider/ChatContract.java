// Stand-in for the live-chat SDK (not served here): the SDK's content uris, one per table of
// ChatDatabase, answered by MobilistenInitProvider.
package com.zoho.livechat.android.provider;

import android.net.Uri;

public final class ChatContract {
    public static final String AUTHORITY = "com.galvedex.food.livechat";

    private ChatContract() {
    }

    public static final class Chats {
        public static final String TABLE = "SIQ_CHATS";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static final class Conversations {
        public static final String TABLE = "SIQ_CONVERSATIONS";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    /** The table a content uri names: its first path segment. */
    static String tableOf(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!Conversations.TABLE.equals(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }
}
