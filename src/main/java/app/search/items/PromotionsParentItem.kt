/*
 * Runs a horizontal promotions carousel that snaps items to the start edge and advances by one
 * item every 4500 ms while it is on screen. createViewHolder installs the layout manager and a
 * snap helper, and bind attaches the adapter and creates the timer when there is more than one
 * promotion. Attaching to the window starts the timer, while detaching, unbinding and each new
 * bind stop it. The attached flag gates every start, and parentBinding, snapHelper and the timer
 * live on the item and are shared across these callbacks.
 */
package app.search.items

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.binding.RecyclerViewBinding2
import app.common.IntervalTimer
import app.res.ResourceIds
import com.core.utils.SmoothLinearLayoutManager

class PromotionsParentItem(
    private val promotionCount: Int,
    private val promotionsAdapter: com.xwray.groupie.GroupAdapter<Any>,
) : com.xwray.groupie.viewbinding.BindableItem<RecyclerViewBinding2>() {

    private lateinit var parentBinding: RecyclerViewBinding2

    private var attached = false

    override fun getLayout(): Int {
        return ResourceIds.item_promotions_parent
    }

    override fun isLongClickable(): Boolean {
        return false
    }

    override fun isClickable(): Boolean {
        return false
    }

    private var autoScrollTimer: IntervalTimer? = null

    private var snapHelper: SnapHelper? = null

    override fun bind(viewBinding: RecyclerViewBinding2, position: Int) {
        parentBinding = viewBinding

        timber.log.Timber.i("Promotions parent bind")

        // snapHelper is still null when this item binds a holder that another instance created.
        // The onFlingListener check skips attaching when a helper is already on the list, because
        // SnapHelper throws if a fling listener is already set.
        if (snapHelper == null) {
            snapHelper =
                GravitySnapHelper(Gravity.START).apply {
                    maxFlingSizeFraction = 1f
                    snapLastItem = true
                    if (viewBinding.recyclerView.onFlingListener == null) {
                        attachToRecyclerView(viewBinding.recyclerView)
                    }
                }
        }

        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.adapter = promotionsAdapter

        // Stops the timer left from a previous bind before it is replaced, and stopScroll ends any
        // smooth scroll that the timer's last tick had started.
        resetAutoScroll()
        viewBinding.recyclerView.stopScroll()

        if (promotionCount > 1) {

            // If bind runs before the view is attached, startAutoScroll below refuses to start,
            // and onViewAttachedToWindow starts this timer instead. With one promotion or none, no
            // timer is created here.
            autoScrollTimer = object : IntervalTimer(4500) {
                override fun onTick(l1: Long) {

                    try {
                        // Scroll to the item after the first visible one
                        val layoutManager = viewBinding.recyclerView.layoutManager
                        // A layout manager that is not a LinearLayoutManager fails this cast and
                        // ends in the catch below, where the exception is logged.
                        val llm = layoutManager as LinearLayoutManager

                        // If item 2 is fully visible, the next target is 3; when no item is fully
                        // visible, as in mid-scroll, the first partly visible item is used
                        // instead.
                        var e = llm.findFirstCompletelyVisibleItemPosition()

                        if (e == RecyclerView.NO_POSITION) {
                            e = llm.findFirstVisibleItemPosition()
                        }

                        if (e != RecyclerView.NO_POSITION) {
                            val nextPosition = e + 1
                            timber.log.Timber.i("Next position = $nextPosition")
                            if (nextPosition != RecyclerView.NO_POSITION) {
                                viewBinding.recyclerView.smoothScrollToPosition(nextPosition)
                            }
                        }
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
            }

            startAutoScroll()

        }

    }

    override fun initializeViewBinding(view: View): RecyclerViewBinding2 {
        return RecyclerViewBinding2.bind(view)
    }

    override fun createViewHolder(itemView: View): com.xwray.groupie.viewbinding.GroupieViewHolder<RecyclerViewBinding2> {

        parentBinding = initializeViewBinding(itemView)

        parentBinding.apply {

            recyclerView.layoutManager = SmoothLinearLayoutManager(
                itemView.context,
                RecyclerView.HORIZONTAL,
                false
            )

            snapHelper =
                GravitySnapHelper(Gravity.START).apply {
                    maxFlingSizeFraction = 1f
                    snapLastItem = true
                    attachToRecyclerView(parentBinding.recyclerView)
                }

        }

        return super.createViewHolder(itemView)
    }


    override fun onViewAttachedToWindow(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<RecyclerViewBinding2>) {
        // Set before startAutoScroll is called, because startAutoScroll refuses to start unless
        // this flag is true.
        attached = true

        timber.log.Timber.i("Promotions parent attached to window")

        super.onViewAttachedToWindow(viewHolder)

        resetAutoScroll()
        startAutoScroll()

    }

    override fun onViewDetachedFromWindow(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<RecyclerViewBinding2>) {
        attached = false

        timber.log.Timber.i("Promotions parent detached from window")

        super.onViewDetachedFromWindow(viewHolder)

        resetAutoScroll()


    }

    @JvmOverloads
    fun startAutoScroll(d: Long = 4500) {

        if (attached) {
            autoScrollTimer?.start(d)
        } else {
            timber.log.Timber.i("Cannot start auto scroll. Not attached to window.")
        }

    }

    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<RecyclerViewBinding2>) {

        timber.log.Timber.i("Promotions parent unbind")

        super.unbind(viewHolder)

        resetAutoScroll()

    }

    fun resetAutoScroll() {
        autoScrollTimer?.stop()
    }

    companion object

}
