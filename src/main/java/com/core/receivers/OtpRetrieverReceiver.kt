package com.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
            context.applicationContext.registerReceiver(newReceiver, IntentFilter(SMS_RETRIEVED_ACTION))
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
