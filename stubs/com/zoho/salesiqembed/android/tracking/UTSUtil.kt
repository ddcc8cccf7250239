// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the record of what a bot's
// triggers did, kept in memory.
package com.zoho.salesiqembed.android.tracking

object UTSUtil {
    enum class ActionState { Delayed, Triggered }

    private val actions = HashMap<String, MutableList<String>>()
    private val states = HashMap<String, ActionState>()

    @JvmStatic
    fun getCustomActions(botId: String): List<String> = actions[botId].orEmpty()

    @JvmStatic
    fun updateBotTriggeredActionsList(botId: String, state: ActionState, customActions: List<String>) {
        states[botId] = state
        actions[botId] = customActions.toMutableList()
    }
}
