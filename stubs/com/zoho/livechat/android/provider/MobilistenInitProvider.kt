// Stand-in for the live-chat SDK (not served here): the SDK's content provider. It answers the
// SDK's content uris (ChatContract) from its tables in ChatDatabase, and hands out the host
// application: the one it started in, else the one ZohoSalesIQ.init was given.
package com.zoho.livechat.android.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.zoho.livechat.android.ZohoLiveChat

class MobilistenInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        (context?.applicationContext as? Application)?.let { started = it }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? =
        ChatDatabase.getDatabase().query(ChatContract.tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = ChatDatabase.getDatabase().insert(ChatContract.tableOf(uri), null, values)
        return if (id == -1L) null else Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        ChatDatabase.getDatabase().update(ChatContract.tableOf(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        ChatDatabase.getDatabase().delete(ChatContract.tableOf(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    companion object {
        @Volatile
        private var started: Application? = null

        val application: Application?
            get() = started ?: ZohoLiveChat.getApplicationManager()?.application

        fun getContext(): Context? = application
    }
}
