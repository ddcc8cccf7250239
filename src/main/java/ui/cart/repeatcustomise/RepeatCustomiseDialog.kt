/*
 * Shows a bottom sheet for a menu item that the cart already holds with a customisation. It names
 * the item, marks it by its isVeg flag and lists the earlier variant and customisation names. The
 * RepeatPreviousCustomisation travels in the fragment arguments set by newInstance, so a recreated
 * sheet still has it. The Callback is only a field set by setCallback, so a recreated sheet has a
 * null callback until it is set again, and its buttons then only dismiss. The left button hands
 * the current menu item to addMenuItemWithClear, the right one passes the whole previous
 * customisation to onRepeatCustomisation, and each then dismisses the sheet.
 */
package ui.cart.repeatcustomise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DietaryButtonsBinding
import com.galvedex.data.models.food.RepeatPreviousCustomisation
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto
import com.galvedex.food.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks whether to add one more of the previous customisation of a menu item or to choose a new
 * one; the answer goes to the callback and the sheet closes.
 */
class RepeatCustomiseDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_REPEAT_PREVIOUS_CUSTOMISATION = "ARG_REPEAT_PREVIOUS_CUSTOMISATION"

        fun newInstance(repeatPreviousCustomisation: RepeatPreviousCustomisation): RepeatCustomiseDialog =
            RepeatCustomiseDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_REPEAT_PREVIOUS_CUSTOMISATION, repeatPreviousCustomisation)
                }
            }
    }

    private var binding: DietaryButtonsBinding? = null
    private var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DietaryButtonsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns without wiring anything when the view binding was already released or the
        // argument is missing. The sheet then has no item text set and buttons without listeners.
        val binding = binding ?: return
        val repeatPreviousCustomisation =
            requireArguments().getParcelable<RepeatPreviousCustomisation>(ARG_REPEAT_PREVIOUS_CUSTOMISATION) ?: return
        val menuItem = repeatPreviousCustomisation.currentMenuItem
        val previousCartItem = repeatPreviousCustomisation.previousCartItem
        binding.dietaryText.setType(menuItem.isVeg)
        // The title is the current item's name. For the subtitle below, variant Large with
        // categories [Cheese] and [Olives, Onion] gives "Large, Cheese, Olives, Onion"; with no
        // variant and no categories it is empty.
        binding.titleText.text = menuItem.name
        // The previous choice: its variant first, then the selected customisations.
        binding.subtitleText.text = (listOfNotNull(previousCartItem.variant?.name) +
            previousCartItem.customiseCategories.flatMap { category -> category.items.map { it.name } })
            .joinToString(", ")
        binding.leftButton.setText(R.string.repeat_customise_choose)
        binding.rightButton.setText(R.string.repeat_customise_repeat)
        binding.leftButton.setOnClickListener {
            callback?.addMenuItemWithClear(menuItem)
            dismiss()
        }
        binding.rightButton.setOnClickListener {
            callback?.onRepeatCustomisation(repeatPreviousCustomisation)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the views are destroyed, which is why onViewCreated reads the
        // field through a null check.
        binding = null
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun addMenuItemWithClear(menuItem: MenuItemDto)
        fun onRepeatCustomisation(repeatPreviousCustomisation: RepeatPreviousCustomisation)
    }
}
