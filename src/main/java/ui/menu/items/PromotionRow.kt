/*
 * Shows one promotion as a fixed-width card with its name and description. When the promotion has
 * a code, that code is shown as a tappable label that copies it to the clipboard and shows a
 * confirmation toast.
 */
package ui.menu.items

import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding.CardImageTextBinding
import app.res.ResourceIds
import app.res.Strings
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.galvedex.data.models.food.network.PromotionDto
import utils.NetworkUtils

class PromotionRow(private val promotion: PromotionDto, private val itemWidth: Int): BindableItem<CardImageTextBinding>() {

    override fun createViewHolder(view: View): GroupieViewHolder<CardImageTextBinding> {
        initializeViewBinding(view)
        // The width is set on the root view when the holder is created, so rebinds do not repeat
        // it.
        view.updateLayoutParams {
            width = itemWidth
        }
        return super.createViewHolder(view)
    }

    override fun bind(vb: CardImageTextBinding, position: Int) {
        vb.priceText.text = promotion.name
        vb.subtitleText.text = promotion.description

        // The code label is hidden when the code is null or blank, so its copy listener can only
        // be reached when there is a code.
        vb.titleText.isVisible = !promotion.code.isNullOrBlank()
        vb.titleText.text = promotion.code
        vb.titleText.setOnClickListener { copyPromoCode(vb, this, it) }
    }

    private fun copyPromoCode(view: CardImageTextBinding, row: PromotionRow, v: View) {
        // A null code is passed as an empty string.
        NetworkUtils.copyToClipboard(view.root.context, promotion.code.orEmpty(), row.promotion.code.orEmpty())
        NetworkUtils.showToast(view.root.context, Strings.promoCodeCopied)
    }



    override fun initializeViewBinding(view: View): CardImageTextBinding {
        return CardImageTextBinding.bind(view)
    }

    override fun getLayout(): Int {
        return ResourceIds.promotionCard
    }

    override fun isClickable(): Boolean = true

    val isSticky: Boolean
        get() = false
}
