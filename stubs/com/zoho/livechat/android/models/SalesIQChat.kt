// Stand-in for the live-chat SDK (not served here): one support chat of the visitor, as the SDK's
// chat screen reads it. Kept in memory by ChatStore.
package com.zoho.livechat.android.models

class SalesIQChat(
    var convID: String?,
    var chid: String?,
    var visitorid: String?,
    var time: Long,
    var status: Int
) {
    var rchatid: String? = null
    var pkid: String? = null
    var visitid: String? = null
    var deptid: String? = null
    var departmentName: String? = null
    var question: String? = null
    var draft: String? = null
    var attenderid: String? = null
    var attenderName: String? = null
    var attenderEmail: String? = null
    var attenderImgkey: String? = null
    var isBotAttender: Boolean = false
    var unreadCount: Int = 0
    var lastmsgtime: Long = time
    var queuePosition: Int = 0
    var queueStartTime: Long = 0L
    var queueEndTime: Long = 0L
    var timerStartTime: Long = 0L
    var timerEndTime: Long = 0L
    var waitingTimerStartTime: Long = 0L

    /** The queue shows while the chat waits in line with a known position. */
    fun canShowQueue(): Boolean = queuePosition > 0 && queueEndTime > 0L

    fun canShowQueueLayout(): Boolean = (status == 1 || status == 5) && queuePosition > 0
}
