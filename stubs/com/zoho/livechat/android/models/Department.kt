// Stand-in for the live-chat SDK (not served here; its support server cannot be had): a support department the visitor can pick.
package com.zoho.livechat.android.models

data class Department(val id: String?, val name: String?, val isAvailable: Boolean = true)
