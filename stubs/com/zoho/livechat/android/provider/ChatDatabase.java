// Stand-in for the live-chat SDK (not served here): the SDK's database, an SQLite database held in
// memory for the life of the process, with the conversations table that the chat code reads and
// writes.
package com.zoho.livechat.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zoho.livechat.android.models.SalesIQChat;

public final class ChatDatabase extends SQLiteOpenHelper {
    private static ChatDatabase instance;

    private ChatDatabase(Context context) {
        super(context, null, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ChatContract.Conversations.TABLE + " (CHATID TEXT PRIMARY KEY, "
                + "DRAFT TEXT, SYNC_TIME INTEGER, SHOW_QUEUE INTEGER, QUEUEPOSITION INTEGER, "
                + "QUEUE_START_TIME INTEGER, QUEUE_END_TIME INTEGER, LMTIME INTEGER, ISBOTATTENDER INTEGER, "
                + "UNREAD_COUNT INTEGER, ATTENDER TEXT, ATTENDER_EMAIL TEXT, ATTENDER_ID TEXT, "
                + "ATTENDER_IMGKEY TEXT, LASTMSG TEXT, TIMER_START_TIME INTEGER, TIMER_END_TIME INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new ChatDatabase(MobilistenInitProvider.Companion.getContext());
        }
        return instance.getWritableDatabase();
    }

    /** Keeps the chat in ChatStore and gives it a row in the conversations table. */
    public static void saveChat(SalesIQChat chat) {
        ChatStore.saveChat(chat);
        ContentValues values = new ContentValues();
        values.put("CHATID", chat.getChid());
        getDatabase().insertWithOnConflict(ChatContract.Conversations.TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static Cursor rawQuery(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }
}
