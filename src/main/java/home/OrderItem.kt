package home

import android.widget.TextView
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import res.R

/**
 * One page of the current orders pager on the main screen; it shows the order's restaurant name.
 */
class OrderItem(val orderDetails: OrderDetailsResponse) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.current_order_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = orderDetails.restaurant?.name
    }
}
