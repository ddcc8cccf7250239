/*
 * Shows one banner image in a clickable, non-long-clickable Groupie row, with Glide showing the
 * thumbnail as a quick preview before the full image. createViewHolder fixes the inner card to the
 * width and height given at construction, so the size is set once per holder, not on every bind.
 */
package app.search.items

import android.view.View
import app.binding.CardImageBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.BannerDto

class BannerItem(
    private val glide: com.bumptech.glide.RequestManager,
    val banner: BannerDto,
    private val width: Int,
    private val height: Int,
) : com.xwray.groupie.viewbinding.BindableItem<CardImageBinding>() {

    override fun getLayout(): Int {
        return ResourceIds.item_banner
    }

    override fun isLongClickable(): Boolean {
        return false
    }

    override fun isClickable(): Boolean {
        return true
    }

    override fun bind(viewBinding: CardImageBinding, position: Int) {

        glide.load(banner.image?.original)
            .thumbnail(glide.load(banner.image?.thumbnail))
            .into(viewBinding.image)

    }

    override fun initializeViewBinding(view: View): CardImageBinding {
        return CardImageBinding.bind(view)
    }


    override fun createViewHolder(itemView: View): com.xwray.groupie.viewbinding.GroupieViewHolder<CardImageBinding> {

        // This binding is used only to reach card; the holder that is returned comes from
        // super.createViewHolder.
        initializeViewBinding(itemView).run {

            // The fixed size goes on card, the card inside the row, not on itemView itself.
            card.layoutParams = card.layoutParams.apply {

                // The this@BannerItem label is needed because inside apply a bare width or height
                // names the LayoutParams field.
                this.width = this@BannerItem.width
                this.height = this@BannerItem.height

            }

        }

        return super.createViewHolder(itemView)

    }

}
