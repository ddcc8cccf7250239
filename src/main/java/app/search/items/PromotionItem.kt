package app.search.items

import android.view.View
import app.binding.CardImageBinding2
import app.res.ResourceIds
import com.galvedex.data.models.food.network.PromotionDto

class PromotionItem(
    private val glide: n2.k_2,
    val promotion: PromotionDto,
    private val width: Int,
    private val height: Int,
    private val onTouchListener: View.OnTouchListener,
) : rd.a_2<CardImageBinding2>() {

    override fun m(): Int {
        return ResourceIds.item_promotion
    }

    override fun r(): Boolean {
        return false
    }

    override fun q(): Boolean {
        return true
    }

    override fun z(viewBinding: CardImageBinding2, position: Int) {

        glide.w(promotion.image?.original)
            .U0(glide.w(promotion.image?.thumbnail))
            .J0(viewBinding.cardImage)

        // One listener instance from the constructor is shared by every promotion card. Setting it
        // on each bind replaces any listener the recycled view held.
        viewBinding.cardView.setOnTouchListener(onTouchListener)

    }

    override fun D(view: View): CardImageBinding2 {
        return CardImageBinding2.bind(view)
    }

    override fun i(itemView: View): rd.b_2<CardImageBinding2> {

        D(itemView)

        // The row view itself takes the constructor width and height.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = this@PromotionItem.width
            height = this@PromotionItem.height
        }

        return super.i(itemView)
    }


}
