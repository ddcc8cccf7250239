/*
 * Turns push payloads, either a string map or a chat PushData, into FcmNotification values and
 * posts them as system notifications. showFromMap parses the map, fetches an optional picture on
 * the calling thread and passes both to showNotification. showNotification gets a tap target from
 * buildContentIntent, makes sure the channel exists and posts the result. The type field decides
 * which screen a tap opens, and that screen is stacked on top of MainActivity.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.util.PatternsCompat
import com.google.gson.Gson
import com.galvedex.data.models.common.FcmNotification
import com.galvedex.data.models.common.ZohoAddInfo
import com.galvedex.food.ui.inbox.InboxMessageActivity
import com.galvedex.food.ui.main.MainActivity
import com.galvedex.food.ui.orders.details.OrderDetailsActivity
import com.galvedex.food.ui.orders.tracking.OrderTrackingActivity
import com.galvedex.food.ui.wallet.WalletActivity
import app.common.GlideRequestsProvider
import logging.Logger
import app.res.DrawableRes
import app.res.StyleIds
import app.res.Strings
import app.chat.ZendeskChatHelper
import zendesk.chat.ChatEngine
import zendesk.chat.PushData
import zendesk.messaging.MessagingActivity

object NotificationHelper {

    // --- Load bitmap synchronously ---
    private fun loadBitmap(context: Context, imageUrl: String?): Bitmap? {
        // Null, blank or non-URL strings are rejected before any network work, and the
        // notification is then posted without a picture.
        if (imageUrl.isNullOrBlank() || !PatternsCompat.WEB_URL.matcher(imageUrl).matches()) {
            Logger.logError("Invalid image url : $imageUrl")
            return null
        }
        var bitmap: Bitmap? = null
        // submit().get() blocks the calling thread until Glide delivers the bitmap; any failure is
        // logged and leaves bitmap null.
        try {
            bitmap = GlideRequestsProvider.getGlideRequests(context)
                .asBitmap()
                .load(imageUrl)
                .submit()
                .get()
        }catch (ex: Exception){
            Logger.logException(ex)
        }
        return bitmap
    }

    // --- Build content intent ---
    private fun buildContentIntent(context: Context, n: FcmNotification): PendingIntent {
        // MainActivity always sits at the bottom of the back stack, so pressing back from the
        // target screen lands there.
        val mainIntent = Intent(context, MainActivity::class.java)
        val taskStack = TaskStackBuilder.create(context).addNextIntent(mainIntent)

        // A null or unlisted type adds nothing, so the tap opens only MainActivity.
        when (n.type) {
            // A missing orderId is passed on as -1L.
            0, 1, 2, 5, 6, 13 -> taskStack.addNextIntent(
                OrderTrackingActivity.newIntent(context, n.orderId ?: -1L)
            )

            3, 4 -> taskStack.addNextIntent(
                OrderDetailsActivity.createIntent(context, n.orderId ?: -1L)
            )

            11 -> taskStack.addNextIntent(InboxMessageActivity.createIntent(context, n.messageId))

            // With a ticket id, the Zendesk ticket intent is returned as it is, skipping the task
            // stack and the request code below; without one, messaging opens on the chat engine.
            12 -> {
                val ticketId = n.ticketId
                if (ticketId != null) return ZendeskChatHelper.createTicketIntent(context, ticketId)
                else taskStack.addNextIntent(MessagingActivity.builder().withEngines(ChatEngine.engine()).intent(context))
            }

            16   -> taskStack.addNextIntent(Intent(context, WalletActivity::class.java))
        }

        // Masking keeps the low 28 bits, so the code is a non-negative Int that changes every
        // millisecond and wraps about every 74.6 hours (2^28 ms).
        val requestCode = (System.currentTimeMillis() and 0x0FFFFFFF).toInt()
        // A null PendingIntent becomes an IllegalArgumentException, which propagates out of
        // showNotification, and nothing is posted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            taskStack.getPendingIntent(requestCode, PendingIntent.FLAG_MUTABLE)
                ?: throw IllegalArgumentException("Pending intent for notification is null")
        } else {
            taskStack.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                ?: throw IllegalArgumentException("Pending intent for notification is null")
        }
    }

    // --- Helpers to parse data ---
    fun Map<String, String>.toNotification(): FcmNotification = FcmNotification(
        type = this["type"]?.toIntOrNull(),
        title = this["title"],
        message = this["message"],
        orderId = this["orderId"]?.toLongOrNull(),
        messageId = this["messageId"],
        imageUrl = this["imageUrl"],
        tag = this["tag"],
        ticketId = this["ticket_id"],
        zohoMsg = this["msg"],
        zohoAddInfo = Gson().fromJson(this["addInfo"], ZohoAddInfo::class.java)
    )

    /**
     * The fixed type 12 sends a tap to the chat branch of buildContentIntent, and because ticketId
     * is null it opens the messaging screen; the author becomes the title.
     */
    fun PushData.toNotification(): FcmNotification = FcmNotification(
        type = 12,
        message = this.message,
        title = this.author,
        orderId = null,
        messageId = null,
        imageUrl = null,
        tag = null,
        ticketId = null,
        zohoMsg = null,
        zohoAddInfo = null
    )

    /**
     * The picture is downloaded on the caller's thread before posting, so this call blocks until
     * the download finishes or fails.
     */
    fun showFromMap(context: Context, data: Map<String, String>) {
        val n = data.toNotification()
        val bitmap = loadBitmap(context, n.imageUrl)
        showNotification(context, n, bitmap)
    }

    // --- Display the notification ---
    fun showNotification(context: Context, n: FcmNotification, largeBitmap: Bitmap? = null) {
        val pendingIntent = buildContentIntent(context, n)
        val drawableId = StyleIds.styleAppTheme
        val ringtoneUri: Uri = Uri.parse("android.resource://" + context.packageName + "/" + drawableId)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val safeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val channelId = context.getString(Strings.notificationChannelId)
        val channelName = context.getString(Strings.defaultNotificationChannel)

        // Channels exist only from Android O; creating one again with an existing id does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            )
        }

        // With a picture, the expanded view shows it and bigLargeIcon(null) hides the large icon
        // there; otherwise the expanded view shows the full message.
        val style = if (largeBitmap != null) {
            NotificationCompat.BigPictureStyle().bigPicture(largeBitmap).bigLargeIcon(null)
        } else {
            NotificationCompat.BigTextStyle().bigText(n.message)
        }

        // --- Build notification ---
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableRes.notificationIcon)
            .setContentTitle(n.title ?: n.zohoAddInfo?.dname)
            .setContentText(n.message ?: n.zohoMsg)
            .setAutoCancel(true)
            .setLargeIcon(largeBitmap)
            .setStyle(style)
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(safeUri)
            .setContentIntent(pendingIntent)

        // The id is always 0, so only the tag tells notifications apart: a new one with the same
        // tag, including a null tag, replaces the earlier one.
        notificationManager.notify(n.tag, 0, notificationBuilder.build())
    }
}
