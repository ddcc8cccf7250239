/*
 * Renders one menu item as a fixed-size card in a Groupie list, with its name, price, image and an
 * add/remove quantity control. The row serves as its own AddMenuItemView callback and forwards add
 * and remove taps to MenuItemCallback. Image taps go to a separate click listener. Card and image
 * sizes are set when the view holder is created, so bind only fills in content. A
 * MenuItemQuantityChangedPayload lets the list refresh just the quantity control instead of
 * rebinding the whole card.
 */
package ui.menu.items

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.binding.ItemCardBinding
import app.common.DateTimeFormatters
import app.common.GlideRequestsProvider
import app.food.cart.MenuItemActionListener
import app.food.cart.MenuItemClickListener
import app.res.DrawableRes
import app.res.ResourceIds
import app.res.Strings
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.food.ui.custom.AddMenuItemView
import app.util.gone
import app.util.hide
import app.util.orFalse
import app.util.orZero
import app.util.show
import menu.payloads.MenuItemQuantityChangedPayload

/**
 * A showNextAvailable value of null is handled like false, which hides both the add control and
 * the availability text.
 */
class MenuItemRow constructor(product: MenuItemDto,
                              private val itemWidth: Int,
                              private val imageHeight: Int,
                              private val callback: MenuItemCallback,
                              private val imageClickListener: MenuItemClickListener,
                              private val showNextAvailable: Boolean?
) : BindableItem<ItemCardBinding>(), AddMenuItemView.Callback {

    /**
     * Can be reassigned only inside this class.
     */
    var product: MenuItemDto = product
        private set

    override fun createViewHolder(view: View): GroupieViewHolder<ItemCardBinding> {
        // The size is applied once per view holder, before super builds it, so recycled holders
        // keep the same card and image dimensions.
        val vb = initializeViewBinding(view)
        vb.apply {
            itemLayout.updateLayoutParams {
                width = itemWidth
            }
            itemCardImage.updateLayoutParams {
                height = imageHeight
                width = itemWidth
            }
        }
        return super.createViewHolder(view)
    }

    override fun bind(vb: ItemCardBinding, position: Int) {
        val context = vb.root.context

        val productImage = product.image
        val requestManager = GlideRequestsProvider.getGlideRequests(context)
        val main = requestManager.load(productImage?.original)
        val thumbnail = requestManager.load(productImage?.thumbnail)
        // Glide shows the thumbnail request while the original image loads; a null image makes
        // both loads null.
        main.thumbnail(thumbnail).into(vb.itemCardImage)

        vb.apply {
            nameText.text = product.name

            // A null finalPrice is shown as 0.
            priceText.showPrice(product.finalPrice.orZero(), product.price, product.currencyCode, false)
            val quantity = product.getAddedQuantity()
            val available = product.getValidAvailableQuantity()

            addItemView.updateQuantity(quantity, false)
            addItemView.setCallback(this@MenuItemRow)

            itemCardImage.setOnClickListener { onImageClick(it)  }

            // The customise label appears only for customisable items that still have stock.
            if (product.isCustomisable.orFalse() && available > 0) {
                titleText.show()
            } else {
                titleText.hide()
            }
            // handle available
            if (showNextAvailable == true) {
                if (available <= 0) {
                    addItemView.hide()
                    titleText.hide()
                    descriptionText.show()
                    val nextAvailableDateTime = product.getValidNextAvailableDateTime()
                    // With no valid next date, the text falls back to a plain unavailable label on
                    // its own background.
                    if (nextAvailableDateTime == null) {

                        descriptionText.setBackgroundDrawable(ContextCompat.getDrawable(descriptionText.context, DrawableRes.unavailableBackground))
                        descriptionText.text = context.getString(Strings.unavailable)
                    } else {
                        val label = DateTimeFormatters.instance.formatDateTime(nextAvailableDateTime)
                        descriptionText.text = context.getString(Strings.availableOn, label)
                    }
                } else {
                    descriptionText.gone()
                    addItemView.show()
                }
            } else {
                descriptionText.gone()
                addItemView.hide()
            }
        }
    }

    override fun bind(vb: ItemCardBinding, position: Int, payloads: MutableList<Any>) {
        // Only the last payload decides. For example, [quantity, other] triggers a full rebind,
        // while [other, quantity] updates only the quantity.
        val last = payloads.lastOrNull()
        if (last is MenuItemQuantityChangedPayload) {
            vb.addItemView.updateQuantity(product.getAddedQuantity(), true)
        } else {
            super.bind(vb, position, payloads)
        }
    }

    private fun onImageClick(v: View) {
        imageClickListener.onItemClick(product)
    }

    override fun initializeViewBinding(view: View): ItemCardBinding {
        return ItemCardBinding.bind(view)
    }

    /**
     * Removing and adding go straight to the callback; the displayed quantity changes only when
     * the list rebinds this row.
     */
    override fun onRemove() {
        callback.onRemoveFromCart(product)
    }

    override fun onAdd() {
        callback.onAddToCart(product)
    }

    override fun getLayout(): Int {
        return ResourceIds.menuItemCard
    }

    override fun isClickable(): Boolean = true

    /**
     * Always false, so this row is never treated as sticky.
     */
    val isSticky: Boolean
        get() = false

    interface MenuItemCallback: MenuItemActionListener
}
