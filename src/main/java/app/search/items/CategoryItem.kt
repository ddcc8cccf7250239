package app.search.items

import android.view.View
import app.binding.CardItemBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.CategoryDto

class CategoryItem(
    private val glide: n2.k_2,
    val category: CategoryDto,
    private val width: Int,
    private val height: Int,
) : rd.a_2<CardItemBinding>() {

    override fun m(): Int {
        return ResourceIds.item_category
    }

    override fun q(): Boolean {
        return true
    }

    override fun z(viewBinding: CardItemBinding, position: Int) {

        // A category without an image passes null for both URLs.
        glide.w(category.image?.original)
            .U0(glide.w(category.image?.thumbnail))
            .J0(viewBinding.image)

        viewBinding.title.text = category.name

    }

    override fun D(view: View): CardItemBinding {
        return CardItemBinding.bind(view)
    }

    override fun i(itemView: View): rd.b_2<CardItemBinding> {

        // Every category row takes the constructor width and height. layoutParams is reassigned
        // rather than only mutated, so the view picks up the new size.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = this@CategoryItem.width
            height = this@CategoryItem.height
        }

        return super.i(itemView)
    }

}
