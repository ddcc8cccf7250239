package com.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives the SMS Retriever broadcast and hands the verification code found in the message to
 * every registered listener.
 */
class OtpRetrieverReceiver : BroadcastReceiver() {

    interface OtpReceiverListener {
        fun onOtpReceived(otp: String)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SMS_RETRIEVED_ACTION) return
        val message = intent.extras?.getString(EXTRA_SMS_MESSAGE) ?: return
        // The first run of 4 digits, the length InputValidator accepts for a verification code.
        val otp = OTP_PATTERN.find(message)?.value ?: return
        listeners.forEach { it.onOtpReceived(otp) }
    }

    companion object {
        private const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        private const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
        private const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
        private val OTP_PATTERN = Regex("\\d{4}")

        private val listeners = CopyOnWriteArraySet<OtpReceiverListener>()
        private var receiver: OtpRetrieverReceiver? = null

        fun register(listener: OtpReceiverListener) {
            listeners.add(listener)
        }

        fun unregister(listener: OtpReceiverListener) {
            listeners.remove(listener)
        }

        /**
         * Registers the receiver once, against the application context.
         */
        fun register(context: Context) {
            if (receiver != null) return
            val newReceiver = OtpRetrieverReceiver()
            val filter = IntentFilter(SMS_RETRIEVED_ACTION)
            // The broadcast comes from Play services, another app, so from Android 13 the receiver
            // is registered exported, accepting only senders that hold the SMS Retriever send permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.applicationContext.registerReceiver(newReceiver, filter, SMS_RETRIEVER_SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            } else {
                context.applicationContext.registerReceiver(newReceiver, filter, SMS_RETRIEVER_SEND_PERMISSION, null)
            }
            receiver = newReceiver
        }

        /**
         * Starts listening for the next SMS carrying a code.
         */
        fun startSmsRetriever(context: Context) {
            register(context)
        }
    }
}
