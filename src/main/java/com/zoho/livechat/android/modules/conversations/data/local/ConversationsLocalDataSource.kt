/*
 * Reads and writes per-chat columns of the conversations table, matching rows by CHATID, through
 * one shared instance obtained from getInstance. Writes go through a ContentResolver with
 * ContentValues holding only the fields being changed, while the sync time is read with a raw
 * query on ChatDatabase. Most methods switch to Dispatchers.IO and turn thrown exceptions into a
 * failed SalesIQResult via runCatching. updateChatQueueDetails does neither. When no context is
 * available, writes through the lazily obtained resolver are skipped without error; updateDraft
 * avoids this by taking its resolver from the caller.
 */
package com.zoho.livechat.android.modules.conversations.data.local

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import app.result.Outcome as SalesIQResult
import com.zoho.livechat.android.modules.common.result.toSalesIQResult
import com.zoho.livechat.android.provider.ChatDatabase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.provider.ChatContract as SalesIQContract
import com.zoho.livechat.android.utils.LiveChatUtil
import app.util.isGreaterThan
import app.util.orDefault
import json.GsonProvider as GsonFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import chatmodels.ChatMessage
import livechat.state.LiveChatManager

internal class ConversationsLocalDataSource private constructor() {

    /**
     * Resolved once on first use; if the provider has no context at that moment, the cached value
     * stays null for the life of the instance.
     */
    private val contentResolver by lazy {
        MobilistenInitProvider.getContext()?.contentResolver
    }

    private val gsonInstance: Gson by lazy { GsonFactory.saveChatMessage() }

    /**
     * Runs on the caller's thread, and a null draft is written as a NULL column value.
     */
    fun updateDraft(contentResolver: ContentResolver, chatId: String, draft: String?) :SalesIQResult<Unit> {
        return runCatching<Unit> {
            val values = ContentValues().apply { put("DRAFT", draft) }
            contentResolver.update(
                SalesIQContract.Conversations.CONTENT_URI, values,
                "CHATID = ?",
                arrayOf(chatId)
            )
        }.toSalesIQResult()
    }

    suspend fun getSyncTime(chatId: String): SalesIQResult<Long?> = withContext(Dispatchers.IO) {
        runCatching {
            var cursor: Cursor? = null
            var syncTime: Long? = null
            try {
                // Only the first matching row is read.
                cursor = ChatDatabase.rawQuery("SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = ?", arrayOf(chatId))
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow("SYNC_TIME")
                    // A NULL column and a missing row both produce a successful result of null.
                    if (!cursor.isNull(index)) {
                        syncTime = cursor.getLong(index)
                    }
                }
            } catch (th: Throwable) {
                LiveChatUtil.log(th)
                // Rethrown after logging so runCatching still reports a failure; the finally block
                // closes the cursor in both cases.
                throw th
            } finally {
                cursor?.close()
            }
            syncTime
        }.toSalesIQResult()
    }



    suspend fun updateChatQueueDetails(chatId: String, queuePosition: Long?, waitTime: Long?) = withContext(Dispatchers.IO){
        var qpositon = queuePosition.orDefault(0L)
        // Example: a null wait becomes 60, which after dividing by 1000 is 0 and is reset to 60,
        // while 90000 ends as 90.
        var qWaitTime = waitTime.orDefault(defaultQueueTime)

        if (qWaitTime < 1)
            qWaitTime = defaultQueueTime

        // A null or zero position writes nothing.
        if (qpositon > 0) {
            val values = ContentValues()
            qWaitTime /= 1000
            if (qWaitTime <= 0)
                qWaitTime = 60

            values.put("SHOW_QUEUE", 1)
            values.put("QUEUEPOSITION", qpositon)
            values.put("QUEUE_START_TIME", LiveChatManager.getElapsedTime())
            // Stores the reduced wait figure itself, not the start time plus the wait.
            values.put("QUEUE_END_TIME", qWaitTime)
            contentResolver?.update(
                SalesIQContract.Conversations.CONTENT_URI, values,
                "CHATID=?", arrayOf(chatId)
            )
        }
    }

    suspend fun updateConversation(
        chatId: String,
        lmTime: Long? = null,
        isBotAttender: Boolean? = null,
        unreadCount: Int? = null,
        attender: String? = null,
        attenderEmail: String? = null,
        attenderId: String? = null,
        attenderImgKey: String? = null,
        lastMessage: ChatMessage? = null,
        timerStartTime: Long? = null,
        timerEndTime: Long? = null
    ) : SalesIQResult<Unit> = withContext(Dispatchers.IO) {
        // Each non-null argument becomes a column. A null argument leaves that column unchanged,
        // so this method cannot clear a value.
        return@withContext runCatching {
            val values = ContentValues()
            lmTime?.let { values.put("LMTIME", it) }
            isBotAttender?.let { values.put("ISBOTATTENDER", it) }
            unreadCount?.let { values.put("UNREAD_COUNT", it) }
            attender?.let { values.put("ATTENDER", it) }
            attenderEmail?.let { values.put("ATTENDER_EMAIL", it) }
            attenderId?.let { values.put("ATTENDER_ID", it) }
            attenderImgKey?.let { values.put("ATTENDER_IMGKEY", it) }
            // The message is stored as JSON produced by the Gson instance from
            // GsonFactory.saveChatMessage.
            lastMessage?.let { values.put("LASTMSG", gsonInstance.toJson(it)) }
            timerStartTime?.let { values.put("TIMER_START_TIME", it) }
            timerEndTime?.let { values.put("TIMER_END_TIME", it) }

            // When every optional argument is null, no update is issued and the result is still
            // success.
            if (values.size().isGreaterThan(0)) {
                contentResolver?.update(
                    SalesIQContract.Conversations.CONTENT_URI, values,
                    "CHATID = ?",
                    arrayOf(chatId)
                )
            }
        }.toSalesIQResult().map { }
    }

    // Update sync time
    suspend fun updateSyncTime(chatId: String, syncTime: Long?): SalesIQResult<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val values = ContentValues().apply {
                // Unlike updateConversation, a null syncTime is written and clears the stored
                // value.
                put("SYNC_TIME", syncTime)
            }
            contentResolver?.update(
                SalesIQContract.Conversations.CONTENT_URI, values,
                "CHATID = ?",
                arrayOf(chatId)
            )
        }.toSalesIQResult().map { }
    }

    companion object {
        @Volatile
        private var instance: ConversationsLocalDataSource? = null
        private var lock = Any()

        /**
         * Fallback wait used when the given wait is null or below 1.
         */
        private var defaultQueueTime = 60L

        fun getInstance(): ConversationsLocalDataSource {
            // Double-checked locking: the volatile field lets threads see a published instance
            // without locking, and the second check inside the lock stops a second instance being
            // created.
            return instance ?: synchronized(lock) {
                instance ?: ConversationsLocalDataSource().also { instance = it }
            }
        }
    }
}
