package com.galvedex.food.ui.restaurantdetails.items

import android.view.View
import app.binding.FilterChipsBinding
import app.util.gone
import app.util.visible
import com.galvedex.food.R
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Row of veg only, egg only and buy-one-get-one check boxes above the menu; a box is shown only
 * when it applies to the menu, and each change is reported to the callback.
 */
class FilterItem(
    private val vegApplicable: Boolean,
    private val eggApplicable: Boolean,
    private val bogoApplicable: Boolean,
    private val vegOnly: Boolean,
    private val eggOnly: Boolean,
    private val bogoOnly: Boolean,
    private val callback: Callback
) : BindableItem<FilterChipsBinding>() {

    interface Callback {
        fun onVegOnlyCheckChanged(checked: Boolean)
        fun onEggOnlyCheckChanged(checked: Boolean)
        fun onBogoCheckChanged(checked: Boolean)
    }

    override fun getLayout(): Int = R.layout.filter_chips

    override fun initializeViewBinding(view: View): FilterChipsBinding = FilterChipsBinding.bind(view)

    override fun bind(viewBinding: FilterChipsBinding, position: Int) {
        viewBinding.checkBoxOne.setText(R.string.filter_veg_only)
        viewBinding.checkBoxTwo.setText(R.string.filter_egg_only)
        viewBinding.checkBoxThree.setText(R.string.filter_bogo_only)
        if (vegApplicable) viewBinding.checkBoxOne.visible() else viewBinding.checkBoxOne.gone()
        if (eggApplicable) viewBinding.checkBoxTwo.visible() else viewBinding.checkBoxTwo.gone()
        if (bogoApplicable) viewBinding.checkBoxThree.visible() else viewBinding.checkBoxThree.gone()
        // Listeners are cleared first so restoring the checked state does not report a change.
        viewBinding.checkBoxOne.setOnCheckedChangeListener(null)
        viewBinding.checkBoxTwo.setOnCheckedChangeListener(null)
        viewBinding.checkBoxThree.setOnCheckedChangeListener(null)
        viewBinding.checkBoxOne.isChecked = vegOnly
        viewBinding.checkBoxTwo.isChecked = eggOnly
        viewBinding.checkBoxThree.isChecked = bogoOnly
        viewBinding.checkBoxOne.setOnCheckedChangeListener { _, checked -> callback.onVegOnlyCheckChanged(checked) }
        viewBinding.checkBoxTwo.setOnCheckedChangeListener { _, checked -> callback.onEggOnlyCheckChanged(checked) }
        viewBinding.checkBoxThree.setOnCheckedChangeListener { _, checked -> callback.onBogoCheckChanged(checked) }
    }
}
