// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the departments the visitor
// can pick, as rows with their names.
package adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.zoho.livechat.android.models.Department

class DepartmentAdapter(context: Context?, departments: List<Department>?) :
    ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1, departments.orEmpty().map { it.name ?: "" })
