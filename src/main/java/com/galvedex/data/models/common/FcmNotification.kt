/*
 * Parcelable notification payload that can be put into an Intent or Bundle; every field is
 * nullable, so readers must handle any missing.
 */
package com.galvedex.data.models.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FcmNotification(
    val type: Int?,
    val title: String?,
    val message: String?,
    val orderId: Long?,
    val messageId: String?,
    val imageUrl: String?,
    val tag: String?,
    val ticketId: String?,
    val zohoMsg: String?,
    val zohoAddInfo: ZohoAddInfo?
) : Parcelable
