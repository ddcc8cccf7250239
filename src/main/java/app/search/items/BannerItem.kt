package app.search.items

import android.view.View
import app.binding.CardImageBinding
import app.res.ResourceIds
import com.galvedex.data.models.food.network.BannerDto

class BannerItem(
    private val glide: n2.k_2,
    val banner: BannerDto,
    private val width: Int,
    private val height: Int,
) : rd.a_2<CardImageBinding>() {

    override fun m(): Int {
        return ResourceIds.item_banner
    }

    override fun r(): Boolean {
        return false
    }

    override fun q(): Boolean {
        return true
    }

    override fun z(viewBinding: CardImageBinding, position: Int) {

        // Both URLs are read through the nullable image, so a banner with no image passes null for
        // each.
        glide.w(banner.image?.original)
            .U0(glide.w(banner.image?.thumbnail))
            .J0(viewBinding.image)

    }

    override fun D(view: View): CardImageBinding {
        return CardImageBinding.bind(view)
    }


    override fun i(itemView: View): rd.b_2<CardImageBinding> {

        D(itemView).run {

            // The fixed size goes on cvParent, the card inside the row, not on itemView itself.
            cvParent.layoutParams = cvParent.layoutParams.apply {

                this.width = this@BannerItem.width
                this.height = this@BannerItem.height

            }

        }

        return super.i(itemView)

    }

}
