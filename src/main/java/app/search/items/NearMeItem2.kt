/*
 * Hosts a horizontal list backed by the given restaurant adapter inside a row sized from the
 * screen width, and slides an indicator card as that list scrolls. bind sizes the container, pads
 * the list, attaches the adapter and installs a scroll listener. That listener maps the list's
 * scroll offset onto an indicator position of up to 42dp.
 */
package app.search.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardRecyclerBinding
import app.res.ResourceIds
import utils.dpToPx
import utils.getScreenWidth
import com.galvedex.data.models.food.network.NearMeItemDto

class NearMeItem2(
    private val index: Int,
    private val restaurantAdapter: com.xwray.groupie.GroupAdapter<Any>,
    private val nearMeItem: NearMeItemDto,
    private val itemWidth: Int,
) : com.xwray.groupie.viewbinding.BindableItem<CardRecyclerBinding>() {

    override fun getLayout(): Int {
        return ResourceIds.item_near_me
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun isLongClickable(): Boolean {
        return false
    }

    override fun bind(viewBinding: CardRecyclerBinding, position: Int) {

        viewBinding.run {

            val context = root.context

            container.layoutParams = container.layoutParams.apply {
                val factor = 0.78

                // With a 1080 px screen width the container becomes 1080 by 842 px (1080 × 0.78 =
                // 842.4, truncated), and the top padding set below is 108 px.
                height = (context.getScreenWidth() * factor).toInt()
                width = context.getScreenWidth()
            }

            val offset = (context.getScreenWidth() * 0.1).toInt()

            recyclerView.setPadding(context.dpToPx(16), offset, context.dpToPx(16), context.dpToPx(8))

            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = restaurantAdapter

            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val mm = restaurantAdapter.itemCount

                    val spacing = context.dpToPx(8) * mm * 2

                    // Estimates the full content width by counting 8dp on each side of every item;
                    // m is how far that width extends past the screen, and n is how far the list
                    // has scrolled.
                    val totalWidth = (mm * itemWidth) + spacing

                    val m = (totalWidth - context.getScreenWidth())

                    val n = recyclerView.computeHorizontalScrollOffset()

                    // Move the indicator up to 42dp in proportion to the scrolled distance
                    val x = (n * context.dpToPx(42)) / m

                    // Worked example at 3x density with 5 items of 300 px: spacing is 240,
                    // totalWidth is 1740 and m is 660, so an offset of 330 gives x = 330 × 126 /
                    // 660 = 63 px, using integer division. A zero duration moves the card at once
                    // on every scroll event.
                    card.animate().x(x.toFloat()).setDuration(0).start()

                    timber.log.Timber.d(
                        "Deleting food cart   ------%s    totalWidth :  %s , offset: %s , recyclerView.width: %s",
                        itemWidth,
                        totalWidth,
                        recyclerView.computeHorizontalScrollOffset(),
                        recyclerView.width
                    )
                }
            })

        }

    }

    override fun initializeViewBinding(view: View): CardRecyclerBinding {
        return CardRecyclerBinding.bind(view)
    }


}
