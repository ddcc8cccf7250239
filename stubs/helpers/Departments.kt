// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the support
// departments a chat can go to. The stand-in's support has one department, always available.
package helpers

import com.zoho.livechat.android.models.Department

object Departments {
    private val support = Department("support", "Support", true)
    @Volatile private var pending = false

    @JvmStatic
    fun get(): List<Department> = listOf(support)

    @JvmStatic
    fun getDepartments(onlyAvailable: Boolean, filter: Any?): List<Department> = get()

    @JvmStatic
    fun getDepartmentList(onlyAvailable: Boolean, filter: Any?): List<Department> = get()

    @JvmStatic
    fun getValidDepartments(departments: Any?, filter: Any?): List<Department> = get()

    @JvmStatic
    fun getDepartment(id: String?): Department? = get().firstOrNull { it.id == id || it.name == id }

    /** The department of the given id, or the default one when the id is unknown. */
    @JvmStatic
    fun getDepartmentEntity(id: String?): Department = getDepartment(id) ?: support

    @JvmStatic
    fun getStartDepartment(): Department? = support

    @JvmStatic
    fun getCurrentDepartment(): Department? = support

    /** Whether the visitor still has to pick a department. */
    @JvmStatic
    fun isPending(): Boolean = pending

    @JvmStatic
    fun setPending(value: Boolean) {
        pending = value
    }
}
