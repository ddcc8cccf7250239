// Stand-in for the live-chat SDK (not served here): the entries of the chat's attach menu, as a
// list of rows with their icon and text; a tap tells the entry's position.
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import models.OptionItem

class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionHolder>() {
    private val options = mutableListOf<OptionItem>()
    private var onItemClick: ((Int) -> Unit)? = null

    class OptionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun addOption(option: OptionItem) {
        options.add(option)
    }

    fun getItem(position: Int): OptionItem = options[position]

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (48 * density).toInt()
            setPadding((24 * density).toInt(), 0, (24 * density).toInt(), 0)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = (16 * density).toInt()
        }
        return OptionHolder(text)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        holder.text.text = option.title
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(option.iconResId, 0, 0, 0)
        holder.text.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }
}
