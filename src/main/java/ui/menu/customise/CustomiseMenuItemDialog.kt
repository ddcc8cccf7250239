/*
 * Shows a bottom-sheet dialog where the user picks options for one menu item before adding it to
 * the cart. newInstance stores the item in the fragment arguments. onViewCreated builds the
 * categories list, with variants first and then the customise categories, and turns each category
 * into a Section made of a header row and one choice row per option. Each choice row reports taps
 * to onCustomiseItemClicked, which changes isSelected on the option objects and then recomputes
 * the total from the same categories list. Tapping the header validates every category, and only
 * if all of them pass does it hand the item to the listener and dismiss.
 */
package ui.menu.customise

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.binding.MenuItemBinding
import app.res.StringIds
import app.res.Strings
import app.base.BaseBottomSheetFragment
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseCategoryDto
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import app.util.orFalse
import app.util.orZero
import app.util.showMessage
import app.util.toInt
import food.cart.CartHelper
import food.restaurant.menuitems.CustomiseCategoryItem
import food.restaurant.menuitems.MenuItemCustomiseItem
import pricing.PriceFormatter
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import logging.Logger
import menu.payloads.SelectedStateChangedPayload

/**
 * Implements CustomiseItemListener so that each MenuItemCustomiseItem row created in onViewCreated
 * sends its taps back to this dialog.
 */
class CustomiseMenuItemDialog: BaseBottomSheetFragment(), MenuItemCustomiseItem.CustomiseItemListener {

    companion object {

        // The argument key under which the menu item is passed
        private const val ARGUMENT_MENU_ITEM = "ARGUMENT_MENU_ITEM"

        /**
         * Factory method for creating a new instance of the fragment for the
         * given menu item.
         *
         * @return A new instance of [CustomiseMenuItemDialog].
         */
        fun newInstance(menuItem: MenuItemDto): CustomiseMenuItemDialog {
            // The item travels as a Parcelable argument rather than a constructor parameter, so
            // the menuItem property can read it back after the framework recreates the fragment.
            val fragment = CustomiseMenuItemDialog()

            // Pass the menu item as an argument to the fragment.
            val bundle = Bundle().apply {
                putParcelable(ARGUMENT_MENU_ITEM, menuItem)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Assigned only in onViewCreated, so onCustomiseItemClicked must not run before the view
     * exists.
     */
    private lateinit var customiseAdapter: GroupAdapter<Any>

    /**
     * Read lazily on first use; throws IllegalArgumentException if the fragment was created
     * without the argument that newInstance puts in.
     */
    private val menuItem: MenuItemDto by lazy {
        requireArguments().getParcelable<MenuItemDto>(ARGUMENT_MENU_ITEM) ?: throw IllegalArgumentException("Menu item argument is required")
    }
    /**
     * Stays null until setListener is called; if it is never set, a valid add tap still dismisses
     * the dialog but notifies no one.
     */
    private var listener: CustomiseListener? = null
    /**
     * Filled once in onViewCreated and then shared by the adapter sections, updateTotalPrice and
     * validation. The customise categories are the same objects held by menuItem, so selections
     * made here are visible in the item passed to addToCart.
     */
    private val categories = mutableListOf<MenuItemCustomiseCategoryDto>()
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is used
     * outside that window.
     */
    private var binding: MenuItemBinding? = null

    private val requireBinding: MenuItemBinding
        get() = binding!!


    /**
     * Finds the Section that holds the tapped row and reads the adapter item at that section's
     * first position, which is its CustomiseCategoryItem header, to get the category. If that item
     * is not a header, no selection changes, but the price is still recomputed.
     */
    override fun onCustomiseItemClicked(choiceItem: MenuItemCustomiseItem) {

        val section = customiseAdapter.getGroup(choiceItem)
        val index = customiseAdapter.getAdapterPosition(section)
        val item = customiseAdapter.getItem(index)
        val category = (item as? CustomiseCategoryItem)?.customiseCategory

        category?.let {
            if (CartHelper.isSingleChoiceRequired(it)) {
                // single choice: deselect the current choice before selecting the new one
                val selected = it.items?.indexOfFirst { i -> i.isSelected.orFalse() } ?: -1
                // An index of -1 means nothing is selected yet, so there is no previous choice to
                // clear.
                if (selected != -1) {
                    // already selected (position 0 of the section is the header)
                    if (selected == (section.getPosition(choiceItem) - 1)) {
                        return
                    }

                    // Clears the previous choice and tells its row to redraw only its selected
                    // state.
                    val selectedItem = section.getItem(selected + 1) as? MenuItemCustomiseItem
                    if (selectedItem != null) {
                        selectedItem.customiseItem.isSelected = 0
                        selectedItem.notifyChanged(SelectedStateChangedPayload(selectedItem.customiseItem.isSelected.orFalse()))
                    }
                }

                choiceItem.customiseItem.isSelected = 1
                choiceItem.notifyChanged(SelectedStateChangedPayload(choiceItem.customiseItem.isSelected.orFalse()))
            } else {
                // A null maxRequired counts as 0. Example with maxRequired 2 and two options
                // selected: tapping a third option is refused and logged. Tapping one of the
                // selected options turns it off, because 2 <= 2 allows the toggle.
                val maxRequired = it.maxRequired ?: 0
                val selected = it.items?.count { i -> i.isSelected.orFalse() } ?: 0
                if (!choiceItem.customiseItem.isSelected.orFalse() && selected == maxRequired) {
                    Logger.error("Selected customisation count ($selected) is equal to maxRequired (${it.maxRequired})")
                } else if (selected <= (it.maxRequired ?: 0)) {
                    val isSelected = !choiceItem.customiseItem.isSelected.orFalse()
                    choiceItem.customiseItem.isSelected = isSelected.toInt()
                    choiceItem.notifyChanged(SelectedStateChangedPayload(isSelected))
                } else {
                    Logger.error("Selected customisation count ($selected) is more than maxRequired (${it.maxRequired})")
                }
            }
        }
        // Runs after every handled tap so the total shown always matches the current flags.
        updateTotalPrice()
    }

    /**
     * Adds up finalPrice over all selected options, with a null price counted as 0. The base item
     * price is added only when no variant category has a selection, so a chosen variant replaces
     * the base price. Example: base 10, extra 1.5 and variant 12 selected gives 13.5. With no
     * variant selected, the total is 10 + 1.5 = 11.5.
     */
    private fun updateTotalPrice() {
        val selectedItems =
            categories.flatMap { it.items?: emptyList() }.filter { it.isSelected.orFalse() }

        var total = 0.0
        selectedItems.forEach {
            total += it.finalPrice ?: 0.0
        }
        val hasVariant = categories.any { category ->
            category.isVariant && category.items?.any { it.isSelected.orFalse() } == true
        }
        if (!hasVariant) {
            total += menuItem.finalPrice ?: 0.0 // add menu item price if no variant
        }
        requireBinding.descriptionText.text = getString(Strings.totalPrice, PriceFormatter.formatPrice(total, currencyCode = menuItem.currencyCode))
    }

    /**
     * Removes the title and makes the window background transparent, then pins the window to the
     * bottom of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.BOTTOM)
            val attributes = window.attributes
            attributes.windowAnimations = StringIds.stringSubtitle
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment itself attaches the returned root.
        binding = MenuItemBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog does not keep the destroyed view alive after its view is
        // gone.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Resizes the window to full width and content height each time the dialog starts.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customiseAdapter = GroupAdapter()

        // The variant category is added first so it appears at the top. The copy is flagged
        // isVariant so that updateTotalPrice can recognise it.
        menuItem.variants?.let {
            categories.add(it.copy(isVariant = true))
        }
        categories.addAll(menuItem.customiseCategories.orEmpty())

        // Each row is told whether its category is single-choice, and the header stays at position
        // 0, which the click handling depends on.
        categories.forEach { customiseCategory ->
            val isSingle = CartHelper.isSingleChoiceRequired(customiseCategory)
            val section = Section()
            section.setHeader(CustomiseCategoryItem(customiseCategory))
            section.addAll(customiseCategory.items?.map {
                MenuItemCustomiseItem(isSingle, it, this@CustomiseMenuItemDialog)
            }.orEmpty())
            customiseAdapter.add(section)
        }

        requireBinding.recyclerView.adapter = customiseAdapter

        requireBinding.dietaryText.text = menuItem.name
        requireBinding.dietaryText.setType(menuItem.isVeg)

        // Shows the initial total, which includes any options the DTO already marks as selected.
        updateTotalPrice()

        // The header acts as the add button.
        requireBinding.header.setOnClickListener { onAddClick(this, it) }
    }

    private fun onAddClick(view: CustomiseMenuItemDialog, v: View) {
        if (areSelectionsValid()) {
            listener?.addToCart(menuItem)
            dismiss()
        }
    }

    /**
     * Stops at the first failing category, so only one message is shown at a time.
     */
    private fun areSelectionsValid(): Boolean {
        categories.forEach { category ->
            if (!validateCategory(category)) {
                return false
            }
        }
        return true
    }

    /**
     * Null limits count as 0. Example with min 1 and max 3: 0 selected shows the min message, 4
     * selected shows the max message, and 1 to 3 selected passes.
     */
    private fun validateCategory(category: MenuItemCustomiseCategoryDto): Boolean {
        val minRequired = category.minRequired.orZero()
        val maxRequired = category.maxRequired.orZero()
        // max required 0 blocks adding the item
        if (maxRequired == 0) {
            requireBinding.container.showMessage(getString(Strings.categoryRequired, category.name))
            Logger.warn("Max required value is 0 for ${category.name}")
            return false
        }

        val count = category.items?.count { item -> item.isSelected.orFalse() } ?: 0
        if (count < minRequired) {
            requireBinding.container.showMessage(getString(Strings.minRequiredError, minRequired.toString(), category.name))
            Logger.error("Selected item count ($count) is less than min ($minRequired) for category ${category.name}")
            return false
        } else if (count > maxRequired) {
            requireBinding.container.showMessage(getString(Strings.maxRequiredError, maxRequired.toString(), category.name))
            Logger.error("Selected item count ($count) is more than max ($maxRequired) for category ${category.name}")
            return false
        }

        return true
    }

    fun setListener(listener: CustomiseListener) {
        this.listener = listener
    }


    interface CustomiseListener {
        fun addToCart(menuItem: MenuItemDto)
    }
}
