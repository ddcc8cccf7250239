package ui.menu.items

import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding.CardImageTextBinding
import app.res.ResourceIds
import app.res.Strings
import bindings.BaseBindingAdapter
import bindings.BindingViewHolder
import com.galvedex.data.models.food.network.PromotionDto
import extensions.NetworkUtils

/**
 * Fixed-width card for one promotion; the width is set on the root view when the holder is
 * created.
 */
class PromotionRow(private val promotion: PromotionDto, private val itemWidth: Int): BaseBindingAdapter<CardImageTextBinding>() {

    override fun createViewHolder(view: View): BindingViewHolder<CardImageTextBinding> {
        createBinding(view)
        view.updateLayoutParams {
            width = itemWidth
        }
        return super.createViewHolder(view)
    }

    override fun bindItem(vb: CardImageTextBinding, position: Int) {
        vb.priceText.text = promotion.name
        vb.subtitleText.text = promotion.description

        // The code label is hidden when the code is null or blank, so it can only be tapped when a
        // code exists.
        vb.titleText.isVisible = !promotion.code.isNullOrBlank()
        vb.titleText.text = promotion.code
        vb.titleText.setOnClickListener { copyPromoCode(vb, this, it) }
    }

    private fun copyPromoCode(view: CardImageTextBinding, row: PromotionRow, v: View) {
        // A null code is copied as an empty string; a toast confirms the copy.
        NetworkUtils.copyToClipboard(view.root.context, promotion.code.orEmpty(), row.promotion.code.orEmpty())
        NetworkUtils.showToast(view.root.context, Strings.promoCodeCopied)
    }



    override fun createBinding(view: View): CardImageTextBinding {
        return CardImageTextBinding.bind(view)
    }

    override fun layoutResId(): Int {
        return ResourceIds.promotionCard
    }

    override val isClickable: Boolean
        get() = true

    override val isSticky: Boolean
        get() = false
}
