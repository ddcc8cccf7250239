/*
 * Renders a plain divider row in a Groupie list, using the height, background color and four
 * margins given at construction.
 */
package food.restaurant.menuitems

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.binding.SingleViewBinding
import app.res.ResourceIds
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Height and margins go straight into layout params, so they are in pixels; color defaults to
 * transparent and margins to 0.
 */
class DividerItem(
    private val height: Int,
    private val color: Int = Color.TRANSPARENT,
    private val marginStart: Int = 0,
    private val marginTop: Int = 0,
    private val marginEnd: Int = 0,
    private val marginBottom: Int = 0,
) : BindableItem<SingleViewBinding>() {
    override fun bind(viewBinding: SingleViewBinding, position: Int) {
        viewBinding.divider.setBackgroundColor(color)
        val view = viewBinding.divider
        // The cast requires the divider's parent to use MarginLayoutParams; reassigning the params
        // at the end makes the view request a layout with the new values.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginStart = marginStart
        lp.topMargin = marginTop
        lp.marginEnd = marginEnd
        lp.bottomMargin = marginBottom
        lp.height = height
        view.layoutParams = lp
    }

    override fun initializeViewBinding(view: View): SingleViewBinding = SingleViewBinding.bind(view)

    override fun getLayout(): Int = ResourceIds.itemDivider
}
