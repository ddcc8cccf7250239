/*
 * Shows one menu product as a Groupie list row: image, name, price, caption, description and an
 * add/remove control, plus an availability note when stock runs out. createViewHolder can set the
 * image's aspect ratio once per view, bind fills the row on each full bind, and the payload
 * overload updates only the quantity control when a quantity-change payload arrives. Taps on the
 * add control come back through onAdd and onRemove, which pass this row's product to the listener.
 */
package ui.menu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.MenuItemViewBinding
import app.common.DateTimeFormatters
import app.common.GlideRequests
import app.food.cart.MenuItemActionListener
import app.res.DrawableRes
import app.res.ResourceIds
import app.res.Strings
import app.res.WidgetIds
import app.util.hide
import app.util.isTrue
import app.util.invisible
import app.util.orZero
import app.util.show
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.food.ui.custom.AddMenuItemView
import com.galvedex.food.ui.custom.PriceTextView
import menu.payloads.MenuItemQuantityChangedPayload
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * A null dimensionRatio leaves the image with whatever ratio the layout already declares.
 */
class MenuItemRow(
    val product: MenuItemDto,
    private val imageLoader: GlideRequests,
    private val callback: MenuItemActionListener,
    private val dimensionRatio: String?
) : BindableItem<MenuItemViewBinding>(), AddMenuItemView.Callback {
    init {
        extras["INSET_KEY"] = "INSET_VALUE"
    }

    override fun getLayout(): Int = ResourceIds.menuItemViewBinding

    fun isSelectable(): Boolean = false

    fun isDraggable(): Boolean = false

    override fun createViewHolder(itemView: View): GroupieViewHolder<MenuItemViewBinding> {
        // The ratio is applied when the view holder is created, not in bind, so a recycled holder
        // keeps the ratio of the row that created it.
        if (dimensionRatio != null) {
            itemView.findViewById<View>(WidgetIds.menuItemImage).apply {
                // This cast needs menuItemImage to sit directly inside a ConstraintLayout. Any other
                // parent throws ClassCastException.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = dimensionRatio
                // Assigning layoutParams again makes the view request a new layout, so the changed
                // ratio takes effect.
                layoutParams = params
            }
        }
        val viewHolder = super.createViewHolder(itemView)
        return viewHolder
    }

    override fun bind(viewBinding: MenuItemViewBinding, position: Int) {
        with(viewBinding) {
            val context = root.context
            val image = product.image
            // The thumbnail request loads alongside the original and fills the image until the
            // full-size one arrives.
            imageLoader.load(image?.original)
                .thumbnail(imageLoader.load(image?.thumbnail))
                .into(menuItemImage)
            nameText.text = product.name

            // A missing final price is shown as 0, while the regular price is passed through
            // unchanged.
            priceText.showPrice(
                product.finalPrice.orZero(),
                product.price,
                product.currencyCode,
                true
            )

            // Rows are recycled, so both branches set visibility explicitly; a blank name hides
            // the caption left by an earlier row.
            if (product.categoryName.isNullOrBlank()) {
                captionText.hide()
            } else {
                captionText.show()
                captionText.text = product.categoryName
            }

            if (product.description.isNullOrBlank()) {
                detailText.hide()
            } else {
                detailText.show()
                detailText.text = product.description
            }
            val addedQuantity = product.getAddedQuantity()
            val validAvailableQuantity = product.getValidAvailableQuantity()
            // A full bind passes false here, while the payload bind below passes true for the same
            // quantity.
            addMenuItemView.updateQuantity(addedQuantity, false)
            addMenuItemView.setCallback(this@MenuItemRow)
            // The info text appears only for customisable items that still have stock; otherwise
            // it becomes invisible.
            if (product.isCustomisable.isTrue() && validAvailableQuantity > 0) {
                infoText.show()
            } else {
                infoText.invisible()
            }
            // Stock of zero or less replaces the add control with the note, overriding the info
            // visibility set just above.
            if (validAvailableQuantity <= 0) {
                addMenuItemView.invisible()
                infoText.invisible()
                noteText.show()
                val availableDateTime = product.getValidNextAvailableDateTime()
                // With no next-available time the note reads as unavailable; otherwise it shows
                // that time formatted without a year.
                if (availableDateTime == null) {
                    noteText.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            noteText.context,
                            DrawableRes.unavailableBackground
                        )
                    )
                    noteText.text = context.getString(
                        Strings.unavailable
                    )
                } else {
                    noteText.text = context.getString(
                        Strings.availableOn,
                        DateTimeFormatters.instance.formatDateTimeWithoutYear(
                            availableDateTime
                        )
                    )
                }
            } else {
                // In-stock rows hide the note and show the add control again, undoing an earlier
                // out-of-stock bind on the same view.
                noteText.hide()
                addMenuItemView.show()
            }
        }
    }

    override fun bind(
        viewBinding: MenuItemViewBinding,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other payload falls back to the full bind.
        val payload = payloads.firstOrNull()
        if (payload is MenuItemQuantityChangedPayload) {
            viewBinding.addMenuItemView.updateQuantity(product.getAddedQuantity(), true)
        } else {
            super.bind(viewBinding, position, payloads)
        }
    }

    override fun initializeViewBinding(view: View): MenuItemViewBinding = MenuItemViewBinding.bind(view)

    override fun onRemove() {
        callback.onRemoveFromCart(product)
    }

    override fun onAdd() {
        callback.onAddToCart(product)
    }
}
