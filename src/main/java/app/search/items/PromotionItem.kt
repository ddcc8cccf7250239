/*
 * Shows a promotion image in a clickable Groupie row, sized to the constructor width and height,
 * with Glide showing the thumbnail as a preview before the full image. On every bind the supplied
 * touch listener is set on the card, replacing whatever listener that recycled card had before, so
 * the same listener instance ends up on every card this item binds.
 */
package app.search.items

import android.view.View
import app.binding.CardImageBinding2
import app.res.ResourceIds
import com.galvedex.data.models.food.network.PromotionDto

class PromotionItem(
    private val glide: com.bumptech.glide.RequestManager,
    val promotion: PromotionDto,
    private val width: Int,
    private val height: Int,
    private val onTouchListener: View.OnTouchListener,
) : com.xwray.groupie.viewbinding.BindableItem<CardImageBinding2>() {

    override fun getLayout(): Int {
        return ResourceIds.item_promotion
    }

    override fun isLongClickable(): Boolean {
        return false
    }

    override fun isClickable(): Boolean {
        return true
    }

    override fun bind(viewBinding: CardImageBinding2, position: Int) {

        glide.load(promotion.image?.original)
            .thumbnail(glide.load(promotion.image?.thumbnail))
            .into(viewBinding.cardImage)

        viewBinding.card.setOnTouchListener(onTouchListener)

    }

    override fun initializeViewBinding(view: View): CardImageBinding2 {
        return CardImageBinding2.bind(view)
    }

    override fun createViewHolder(itemView: View): com.xwray.groupie.viewbinding.GroupieViewHolder<CardImageBinding2> {

        initializeViewBinding(itemView)

        // The this@PromotionItem label picks the constructor values over the LayoutParams fields
        // of the same names inside apply.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = this@PromotionItem.width
            height = this@PromotionItem.height
        }

        return super.createViewHolder(itemView)
    }


}
