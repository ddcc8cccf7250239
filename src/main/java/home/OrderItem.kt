package home

import android.widget.TextView
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.food.ui.custom.OrderStatusView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import res.R

/**
 * One page of the current orders pager on the main screen; it shows the order's restaurant name
 * and its status.
 */
class OrderItem(val orderDetails: OrderDetailsResponse) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.current_order_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.titleText).text = orderDetails.restaurant?.name
        // A missing order or status is passed to the status view as -1, as on the orders list.
        viewHolder.itemView.findViewById<OrderStatusView>(R.id.statusView)
            .updateStatus(orderDetails.order?.status ?: -1, orderDetails.restaurant?.serviceType)
    }
}
