// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the pre-chat forms of the
// support setup. The stand-in's support has no forms, so each is absent.
package helpers

import chatmodels.ChatMessage

object ChatStateHelper {
    class Form(val type: String?, val text: String?, val message: FormMessage?, val name: String? = null, val title: String? = null)

    class FormMessage(val input: String?, val text: String?)

    @JvmStatic
    val chatForm: Form? get() = null

    @JvmStatic
    val salesIQForm: Form? get() = null

    @JvmStatic
    fun getActiveForm(): Form? = null

    @JvmStatic
    fun getDefaultForm(): Form? = null

    @JvmStatic
    fun hasDepartments(): Boolean = false
}
