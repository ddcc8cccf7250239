package app.search.items

import android.view.View
import app.binding.CardImageItemBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.RestaurantDto

class RestaurantItem2(
    val restaurant: RestaurantDto,
    private val glide: n2.k_2,
    private val width: Int,
    private val height: Int,
) : rd.a_2<CardImageItemBinding>() {

    override fun m(): Int {
        return ResourceIds.item_restaurant
    }

    override fun r(): Boolean {
        return false
    }

    override fun q(): Boolean {
        return true
    }

    override fun z(viewBinding: CardImageItemBinding, position: Int) {

        glide.w(restaurant.image?.original)
            .U0(glide.w(restaurant.image?.thumbnail))
            .J0(viewBinding.image)

        // The name fills subtitleText and the cuisines fill titleText, so cuisines show in the
        // title slot.
        viewBinding.subtitleText.text = restaurant.name

        viewBinding.titleText.text = restaurant.cuisines

    }

    override fun D(view: View): CardImageItemBinding {
        return CardImageItemBinding.bind(view)
    }

    override fun i(itemView: View): rd.b_2<CardImageItemBinding> {

        // Each restaurant row takes the fixed constructor size, so all cards in the list match.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = this@RestaurantItem2.width
            height = this@RestaurantItem2.height
        }

        return super.i(itemView)
    }


}
