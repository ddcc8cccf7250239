package app.search.items

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.w_2
import app.binding.RecyclerViewBinding2
import app.common.IntervalTimer
import app.res.ResourceIds
import com.core.utils.SmoothLinearLayoutManager

class PromotionsParentItem(
    private val promotionCount: Int,
    private val promotionsAdapter: qd.d_2<Any>,
) : rd.a_2<RecyclerViewBinding2>() {

    private lateinit var parentBinding: RecyclerViewBinding2

    /**
     * Tracks window attachment. startAutoScroll refuses to run the timer while this is false.
     */
    private var attached = false

    override fun m(): Int {
        return ResourceIds.item_promotions_parent
    }

    override fun r(): Boolean {
        return false
    }

    override fun q(): Boolean {
        return false
    }

    private var autoScrollTimer: IntervalTimer? = null

    private var snapHelper: w_2? = null

    override fun z(viewBinding: RecyclerViewBinding2, position: Int) {
        parentBinding = viewBinding

        ak.a_2.e("Promotions parent bind")

        // A helper is attached here only when the list has no fling listener yet, so this path
        // never layers a second one on.
        if (snapHelper == null) {
            snapHelper =
                n2.l_2(Gravity.START).apply {
                    D(1f)
                    E(true)
                    if (viewBinding.recyclerView.onFlingListener == null) {
                        b(viewBinding.recyclerView)
                    }
                }
        }

        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.adapter = promotionsAdapter

        // Stop the previous timer before replacing it, otherwise the old one keeps ticking against
        // an earlier binding.
        resetAutoScroll()
        viewBinding.recyclerView.F1()

        // With one promotion or none there is nothing to rotate, so no new timer is made.
        if (promotionCount > 1) {

            autoScrollTimer = object : IntervalTimer(4500) {
                override fun onTick(l1: Long) {

                    // Any failure, such as the cast below, is logged so a tick never throws out of
                    // the timer.
                    try {
                        // Scroll to the item after the first visible one
                        val layoutManager = viewBinding.recyclerView.layoutManager
                        val llm = layoutManager as LinearLayoutManager

                        var e = llm.v2()

                        // Fall back to the second lookup when the first finds no position.
                        if (e == RecyclerView.NO_POSITION) {
                            e = llm.z2()
                        }

                        if (e != RecyclerView.NO_POSITION) {
                            // A first visible position of 2 gives a next position of 3.
                            val nextPosition = e + 1
                            ak.a_2.e("Next position = $nextPosition")
                            if (nextPosition != RecyclerView.NO_POSITION) {
                                viewBinding.recyclerView.z1(nextPosition)
                            }
                        }
                    } catch (e: Exception) {
                        ak.a_2.d(e)
                    }
                }
            }

            startAutoScroll()

        }

    }

    override fun D(view: View): RecyclerViewBinding2 {
        return RecyclerViewBinding2.bind(view)
    }

    override fun i(itemView: View): rd.b_2<RecyclerViewBinding2> {

        parentBinding = D(itemView)

        parentBinding.apply {

            recyclerView.layoutManager = SmoothLinearLayoutManager(
                itemView.context,
                RecyclerView.HORIZONTAL,
                false
            )

            snapHelper =
                n2.l_2(Gravity.START).apply {
                    D(1f)
                    E(true)
                    b(parentBinding.recyclerView)
                }

        }

        return super.i(itemView)
    }


    override fun w(viewHolder: rd.b_2<RecyclerViewBinding2>) {
        // Mark the item attached before restarting, since startAutoScroll checks this flag.
        attached = true

        ak.a_2.e("Promotions parent attached to window")

        super.w(viewHolder)

        resetAutoScroll()
        startAutoScroll()

    }

    override fun x(viewHolder: rd.b_2<RecyclerViewBinding2>) {
        // Clear the flag first so later start calls are refused until the item is reattached.
        attached = false

        ak.a_2.e("Promotions parent detached from window")

        super.x(viewHolder)

        resetAutoScroll()


    }

    /**
     * d defaults to the same 4500 that is passed to the timer constructor.
     */
    fun startAutoScroll(d: Long = 4500) {

        if (attached) {
            autoScrollTimer?.start(d)
        } else {
            ak.a_2.e("Cannot start auto scroll. Not attached to window.")
        }

    }

    override fun y(viewHolder: rd.b_2<RecyclerViewBinding2>) {

        ak.a_2.e("Promotions parent unbind")

        super.y(viewHolder)

        resetAutoScroll()

    }

    fun resetAutoScroll() {
        autoScrollTimer?.stop()
    }

    companion object

}
