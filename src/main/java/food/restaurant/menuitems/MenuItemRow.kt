/*
 * Shows one menu item as a Groupie row: optional photo, name, price, dietary icon, a quantity
 * control and a collapsible description, plus footers for items that cannot be ordered.
 * createViewHolder sizes the photo and sets favorite-text visibility once per view, while bind
 * refreshes the rest each time; a quantity-only payload skips the full rebind. Taps on the
 * quantity control come back through onAdd and onRemove to the cart listener, and favorite taps go
 * to the optional FavoriteListener. descriptionExpanded lives in the row object, so the expanded
 * state is reapplied whenever the row is bound.
 */
package food.restaurant.menuitems

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.marginStart
import androidx.core.view.updateMarginsRelative
import app.binding.ItemDetailBinding
import app.common.DateTimeFormatters
import app.common.GlideRequestsProvider
import app.food.cart.MenuItemActionListener
import app.res.DrawableRes
import app.res.ResourceIds
import app.res.Strings
import app.res.WidgetIds
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.food.ui.custom.AddMenuItemView
import menu.payloads.MenuItemQuantityChangedPayload
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import utils.dpToPx
import app.util.gone
import app.util.invisible
import app.util.isVisible
import app.util.orFalse
import app.util.orZero
import utils.getScreenWidth
import app.util.visible

class MenuItemRow(
    val menuItem: MenuItemDto,
    private val callback: MenuItemActionListener,
    private val showControls: Boolean,
    private val showImage: Boolean = false,
    private val favoriteListener: FavoriteListener? = null,
    private var descriptionExpanded: Boolean = false,
) : BindableItem<ItemDetailBinding>(), AddMenuItemView.Callback {

    /**
     * Puts a fixed marker into Groupie's extras map for this item, where code holding the item can
     * read it.
     */
    init {
        extras["INSET_KEY"] = "INSET_VALUE"
    }

    /**
     * Layout is null before the text has been laid out, hence the early return. Only the last
     * visible line is checked: with maxLines 2, a longer description is cut at the second line, so
     * a nonzero ellipsis count there means text is hidden and the button is needed; the lineCount
     * test runs first so a line index of -1 is never queried.
     */
    private fun updateReadMoreVisibility(binding: ItemDetailBinding) {
        val layout = binding.description.layout ?: return
        val line = layout.lineCount - 1
        val ellipsis = layout.lineCount > 0 && layout.getEllipsisCount(line) > 0
        if (ellipsis) {
            binding.detailButton.visible()
        } else {
            binding.detailButton.gone()
        }
    }

    private fun onReadMoreClick(binding: ItemDetailBinding, v: View) {
        descriptionExpanded = !descriptionExpanded
        if (descriptionExpanded) {
            binding.description.maxLines = Int.MAX_VALUE
            binding.detailButton.gone()
        } else {
            binding.description.maxLines = 2
            binding.detailButton.setText(Strings.readMore)
        }
    }

    private fun onFavoriteClick(v: View) {
        // Sends the opposite of the current state, treating a missing flag as not favorite and a
        // missing id as -1; the row's own flag and label are not changed here, since the label is
        // only set in bind.
        val isFavorite = !menuItem.isFavorite.orFalse()
        favoriteListener.let {
            it?.onFavoriteChanged(menuItem.id ?: -1L, isFavorite)
        }
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<ItemDetailBinding> {
        // The photo is 23% of the screen width at a 4:3 ratio, e.g. a 1080 px screen gives 248 px
        // wide and 186 px high.
        val width = (itemView.context.getScreenWidth() * 0.23).toInt()
        val height = (width * 0.75).toInt()
        val photoPlaceholder = itemView.findViewById<ImageView>(WidgetIds.detailImage)
        val lp = photoPlaceholder.layoutParams
        lp.height = height
        lp.width = width
        photoPlaceholder.layoutParams = lp
        if (favoriteListener == null) {
            itemView.findViewById<TextView>(WidgetIds.extraText).gone()
        } else {
            itemView.findViewById<TextView>(WidgetIds.extraText).visible()
        }
        return super.createViewHolder(itemView)
    }

    override fun bind(binding: ItemDetailBinding, position: Int) {
        val context = binding.root.context
        val request = GlideRequestsProvider.getGlideRequests(context)
        val thumbnail = menuItem.image?.thumbnail
        // The photo loads only when images are enabled and a thumbnail exists, showing the
        // thumbnail until the original arrives; otherwise the request is cleared so a recycled
        // view does not keep another item's photo.
        if (showImage && !thumbnail.isNullOrBlank()) {
            request.load(menuItem.image?.original).thumbnail(request.load(thumbnail))
                .into(binding.image)
            binding.image.visible()
        } else {
            request.clear(binding.image)
            binding.image.gone()
        }
        binding.title.text = menuItem.name
        binding.price
            .showPrice(menuItem.finalPrice.orZero(), menuItem.price, menuItem.currencyCode)
        binding.dietaryIcon.setType(menuItem.isVeg)
        binding.dietaryIcon.apply {
            // Margins depend on photo visibility, so the image must be set up before this block:
            // next to a photo the icon gets its current start margin on all four sides, and
            // without one it sits 2 dp from the top with no start or bottom margin.
            if (isVisible) {
                val dietaryIconLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                if (binding.image.isVisible) {
                    val margin = marginStart
                    dietaryIconLayoutParams.updateMarginsRelative(margin, margin, margin, margin)
                } else {
                    val margin = context.dpToPx(2)
                    dietaryIconLayoutParams
                        .updateMarginsRelative(0, margin, dietaryIconLayoutParams.marginEnd, 0)
                }
            }
        }
        // Passes false here, while the quantity payload path passes true; registering this row as
        // callback is what routes taps to onAdd and onRemove.
        binding.addMenuItemView.updateQuantity(menuItem.quantity.orZero(), false)
        binding.addMenuItemView.setCallback(this)
        if (menuItem.description.isNullOrBlank()) {
            binding.description.gone()
            binding.detailButton.gone()
        } else {
            binding.description.visible()
            binding.description.text = menuItem.description
            // The ellipsis check is posted because the layout for the new text is not ready until
            // the view is laid out again.
            binding.description.post { updateReadMoreVisibility(binding) }
            // Reapplies the saved expanded state, since a recycled view may still carry another
            // row's line limit.
            if (descriptionExpanded) {
                binding.description.maxLines = Int.MAX_VALUE
                binding.detailButton.gone()
            } else {
                binding.description.maxLines = 2
                binding.detailButton.setText(Strings.readMore)
            }
            binding.detailButton.setOnClickListener { v ->
                onReadMoreClick(binding, v)
            }
        }
        if (menuItem.isCustomisable.orFalse()) {
            binding.note.visible()
        } else {
            binding.note.gone()
        }
        if (menuItem.isBogo.orFalse()) {
            binding.labelText.visible()
        } else {
            binding.labelText.gone()
        }
        // With controls and both category and item available, the quantity control shows. An
        // unavailable item hides the control with invisible, which keeps its space, and shows when
        // it is next available. An unavailable category shows a not-available footer with its own
        // background. Without controls, the quantity control, footer and note are all hidden.
        if (showControls) {
            if (menuItem.isCategoryAvailable.orFalse()) {
                if (menuItem.isAvailable.orFalse()) {
                    binding.addMenuItemView.visible()
                    binding.footerText.gone()
                } else {
                    binding.addMenuItemView.invisible()
                    binding.footerText.visible()
                    binding.note.gone()
                    val date = DateTimeFormatters.instance
                        .formatDateTimeWithoutYear(menuItem.nextAvailableOn)
                    binding.footerText.text = context.getString(Strings.nextAvailableOn, date)
                }
            } else {
                binding.addMenuItemView.invisible()
                binding.footerText.visible()
                binding.note.gone()
                binding.footerText.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.footerText.context, DrawableRes.unavailableBackground)
                )
                binding.footerText.text = context.getString(Strings.notAvailable)
            }
        } else {
            binding.addMenuItemView.invisible()
            binding.footerText.gone()
            binding.note.gone()
        }
        // Without a listener the favorite text keeps the hidden state set in createViewHolder and
        // gets no click handler.
        if (favoriteListener != null) {
            binding.extraText.setOnClickListener { v ->
                onFavoriteClick(v)
            }
            if (menuItem.isFavorite.orFalse()) {
                binding.extraText.setText(Strings.removeFavorite)
            } else {
                binding.extraText.setText(Strings.addFavorite)
            }
        }
    }

    override fun bind(
        viewBinding: ItemDetailBinding,
        position: Int,
        payloads: List<Any?>
    ) {
        // Only the first payload is checked: a quantity change updates the control alone, and
        // anything else falls back to Groupie's default handling, which runs the full bind.
        val firstPayload = payloads.firstOrNull()
        if (firstPayload is MenuItemQuantityChangedPayload) {
            viewBinding.addMenuItemView
                .updateQuantity(firstPayload.quantity, true)
        } else {
            super.bind(viewBinding, position, payloads)
        }
    }

    override fun initializeViewBinding(view: View): ItemDetailBinding = ItemDetailBinding.bind(view)

    override fun getLayout(): Int = ResourceIds.itemMenuItemDetail

    /**
     * Quantity taps are forwarded to the cart listener together with this row's menu item.
     */
    override fun onRemove() {
        callback.onRemoveFromCart(menuItem)
    }

    override fun onAdd() {
        callback.onAddToCart(menuItem)
    }

    /**
     * Receives the item id and the requested new favorite state.
     */
    interface FavoriteListener {
        fun onFavoriteChanged(id: Long, fav: Boolean)
    }
}
