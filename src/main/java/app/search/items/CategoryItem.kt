/*
 * Shows a category as a clickable Groupie row, with a Glide image and the category name as its
 * title. createViewHolder sizes the whole row view to the constructor width and height, so the
 * size is set once per holder rather than on every bind.
 */
package app.search.items

import android.view.View
import app.binding.CardItemBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.CategoryDto

class CategoryItem(
    private val glide: com.bumptech.glide.RequestManager,
    val category: CategoryDto,
    private val width: Int,
    private val height: Int,
) : com.xwray.groupie.viewbinding.BindableItem<CardItemBinding>() {

    override fun getLayout(): Int {
        return ResourceIds.item_category
    }

    override fun isClickable(): Boolean {
        return true
    }

    override fun bind(viewBinding: CardItemBinding, position: Int) {

        glide.load(category.image?.original)
            .thumbnail(glide.load(category.image?.thumbnail))
            .into(viewBinding.image)

        viewBinding.title.text = category.name

    }

    override fun initializeViewBinding(view: View): CardItemBinding {
        return CardItemBinding.bind(view)
    }

    override fun createViewHolder(itemView: View): com.xwray.groupie.viewbinding.GroupieViewHolder<CardItemBinding> {

        itemView.layoutParams = itemView.layoutParams.apply {
            // The this@CategoryItem label is needed because inside apply a bare width refers to
            // the LayoutParams being edited.
            width = this@CategoryItem.width
            height = this@CategoryItem.height
        }

        return super.createViewHolder(itemView)
    }

}
