/*
 * Shows a restaurant as a clickable, non-long-clickable Groupie card, with Glide showing the
 * thumbnail as a preview before the full image and the text fields taking the name and cuisines.
 * createViewHolder sets the row view to the width and height passed in, once per holder rather
 * than on each bind.
 */
package app.search.items

import android.view.View
import app.binding.CardImageItemBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.RestaurantDto

class RestaurantItem2(
    val restaurant: RestaurantDto,
    private val glide: com.bumptech.glide.RequestManager,
    private val width: Int,
    private val height: Int,
) : com.xwray.groupie.viewbinding.BindableItem<CardImageItemBinding>() {

    override fun getLayout(): Int {
        return ResourceIds.item_restaurant
    }

    override fun isLongClickable(): Boolean {
        return false
    }

    override fun isClickable(): Boolean {
        return true
    }

    override fun bind(viewBinding: CardImageItemBinding, position: Int) {

        glide.load(restaurant.image?.original)
            .thumbnail(glide.load(restaurant.image?.thumbnail))
            .into(viewBinding.image)

        // The name goes into subtitleText and the cuisines go into titleText.
        viewBinding.subtitleText.text = restaurant.name

        viewBinding.titleText.text = restaurant.cuisines

    }

    override fun initializeViewBinding(view: View): CardImageItemBinding {
        return CardImageItemBinding.bind(view)
    }

    override fun createViewHolder(itemView: View): com.xwray.groupie.viewbinding.GroupieViewHolder<CardImageItemBinding> {

        itemView.layoutParams = itemView.layoutParams.apply {
            // The qualified width and height read the constructor values, not the LayoutParams
            // fields of the same names inside apply.
            width = this@RestaurantItem2.width
            height = this@RestaurantItem2.height
        }

        return super.createViewHolder(itemView)
    }


}
