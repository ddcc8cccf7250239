/*
 * Renders one order's status card in a Groupie list: the restaurant name, a subtitle message,
 * icons, labels, colors and a progress bar, all chosen by the order's numeric status code. bind
 * fills the whole row, hands the subtitle to bindDeliveredTime and the bar to animateProgress,
 * which animates from whatever value the bar already shows. The delivery flag picks delivery or
 * pickup art and text in bind, while the status 2 subtitle uses the order's own type instead. A
 * value passed to setDeliveredAt is read only by the next bind, and a payload bind whose first
 * payload is an Int runs that full bind.
 */
package app.orders

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import com.xwray.groupie.viewbinding.BindableItem
import app.binding.ImageTextBinding
import com.galvedex.data.models.food.OrderDeliveredAt
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import kotlin.math.abs
import logging.Logger
import app.notifications.AddressFormatter
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import util.setColoredText

/**
 * orderDetails is fixed for the item's life, while deliveredAt can be swapped after construction;
 * delivery is declared var but nothing here reassigns it.
 */
class OrderStatusItem(
  private val orderDetails: OrderDetailsResponse,
  private var deliveredAt: OrderDeliveredAt?,
  private var delivery: Boolean
) :
  BindableItem<ImageTextBinding>() {

  /**
   * Only stores the value and redraws nothing, so the countdown for status 3 changes only when
   * bind runs again.
   */
  fun setDeliveredAt(deliveredAt: OrderDeliveredAt?) {
    this.deliveredAt = deliveredAt
  }

  override fun getLayout(): Int = R.layout.image_text

  override fun initializeViewBinding(view: View): ImageTextBinding {
    return ImageTextBinding.bind(view)
  }

  /**
   * Sets the subtitle text from the status code and resets its color to the disabled color first,
   * so only the cancel branches (5, 6, 7) and the highlighted minutes span end up colored
   * differently. A null status or a code with no branch leaves the text as it was, which on a
   * recycled view may be another order's text.
   */
  private fun bindDeliveredTime(tvDeliveredTime: TextView) {
    val context = tvDeliveredTime.context
    tvDeliveredTime.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
    when (orderDetails.order?.status) {
      -1 -> {
        tvDeliveredTime.text = context.getString(R.string.an_error_occurred)
      }
      0 -> {
        tvDeliveredTime.text = context.getString(R.string.order_update_pending)
      }
      1 -> {
        if (delivery) {
          tvDeliveredTime.text = context.getString(R.string.your_order_will_be_delivered_at)

        } else {
          tvDeliveredTime.text = context.getString(R.string.your_order_will_be_ready_at)

        }

      }
      2 -> {
        // Unlike the delivery field used everywhere else, this branch decides between rider
        // assigned and ready for pickup from the order's own orderType, and only orderType 1
        // counts as delivery.
        val orderType = orderDetails.order?.orderType
        val isDelivery =
          orderDetails.order != null && orderType != null && orderType == 1
        tvDeliveredTime.text =
          if (isDelivery) {
            context.getString(R.string.rider_assigned)
          } else {
            context.getString(R.string.ready_for_pickup)
          }
      }
      8 -> {
        tvDeliveredTime.text = context.getString(R.string.rider_arrived)
      }
      3 -> {
        if (deliveredAt != null) {
          if (deliveredAt!!.isCurrentOrderDelivering) {
            val now = ZonedDateTime.now()
            // Once deliveredAt has passed, diff is 0. Before it, diff is the minutes left. Any diff
            // below 2 shows "about to reach".
            val diff =
              if (!now.isBefore(deliveredAt!!.deliveredAt)) {
                0L
              } else {
                // Duration.toMinutes truncates, so 1 minute 50 seconds left gives 1 and still
                // shows about to reach, while exactly 10 minutes left gives 10.
                abs(Duration.between(now, deliveredAt!!.deliveredAt).toMinutes())
              }

            if (diff < 2) {
              tvDeliveredTime.text =
                context.getString(R.string.about_to_reach)
            } else {
              // With diff 10, the plural form for 10 is formatted with "10", wrapped in the
              // reaching in minutes string, and then only that minutes span is recolored by
              // setColoredText.
              val minsText =
                tvDeliveredTime.resources.getQuantityString(R.plurals.mins, diff.toInt(), diff.toString())
              tvDeliveredTime.text =
                context.getString(R.string.reaching_in_minutes, minsText)
              tvDeliveredTime.setColoredText(minsText, R.color.text_enabled)
            }

          } else {
            tvDeliveredTime.text = context.getString(R.string.order_is_on_the_way)
          }
        } else {
          Logger.e("Order status is on the way but delivered at date time is null")
        }
      }
      4 -> {
        tvDeliveredTime.text = context.getString(R.string.delivered_on_time)

      }
      5 -> {
        tvDeliveredTime.text = context.getString(R.string.order_is_cancelled_by_restaurant)
        tvDeliveredTime.setTextColor(ContextCompat.getColor(context, R.color.text_cancelled))
      }
      6 -> {
        tvDeliveredTime.text = context.getString(R.string.order_is_cancelled_by_you)
        tvDeliveredTime.setTextColor(ContextCompat.getColor(context, R.color.text_cancelled))
      }
      7 -> {
        tvDeliveredTime.text = context.getString(R.string.order_is_cancelled_by_admin)
        tvDeliveredTime.setTextColor(ContextCompat.getColor(context, R.color.text_cancelled))

      }
      9 -> {
        // Status 9 text comes from AddressFormatter's schedule description for this order, placed
        // inside the scheduled for string.
        val descText =
          AddressFormatter.instance.orderScheduleDescription(context, orderDetails.order)
        tvDeliveredTime.text = context.getString(R.string.scheduled_for, descText)
      }
    }
  }

  override fun bind(viewBinding: ImageTextBinding, position: Int) {
    val context = viewBinding.root.context
    bindDeliveredTime(viewBinding.subtitle)

    viewBinding.status.text = orderDetails.restaurant?.name

    val enabledColor = ContextCompat.getColor(context, R.color.text_enabled)
    val disabledColor = ContextCompat.getColor(context, R.color.text_disabled)

    // Progress: 0 before confirmation, 50 while the order is handled, 100 once on the way or delivered
    var progress = 0
    // A null status counts as 0 here and gets the pending look, unlike bindDeliveredTime, where
    // null matches no branch.
    val orderStatus = orderDetails.order?.status ?: 0
    when (orderStatus) {
      -1, 0 -> {
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_gray)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge)

          viewBinding.date.setText(R.string.your_order_will_be_delivered_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_delivered)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag_gray)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge)

          viewBinding.date.setText(R.string.your_order_will_be_ready_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_confirmed)
        }
        viewBinding.thumbnail.setImageResource(R.drawable.ic_cross_24)
        // Statuses -1 and 0 share every view setting except the title text.
        if (orderStatus == -1) {
          viewBinding.title.setText(R.string.an_error_occurred)
        } else {
          viewBinding.title.setText(R.string.order_update_pending)
        }
        viewBinding.title.setTextColor(enabledColor)
        viewBinding.date.setTextColor(disabledColor)
        viewBinding.price.setTextColor(disabledColor)
      }
      // 1 and 9 share one layout: black icon, confirmed title, enabled date, disabled price and
      // the bar at 50.
      1, 9 -> {
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_black)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge)

          viewBinding.date.setText(R.string.your_order_will_be_delivered_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_delivered)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge)

          viewBinding.date.setText(R.string.your_order_will_be_ready_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_confirmed)
        }
        viewBinding.thumbnail.setImageResource(R.drawable.ic_cross_24)
        viewBinding.title.setText(R.string.order_confirmed)
        viewBinding.title.setTextColor(enabledColor)
        viewBinding.date.setTextColor(enabledColor)
        viewBinding.price.setTextColor(disabledColor)
        progress = 50
      }
      // Same as 1 but with the enabled badge and the delivered at or ready at date label.
      2 -> {
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_black)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge_enabled)

          viewBinding.date.setText(R.string.order_delivered_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_delivered)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge_enabled)

          viewBinding.date.setText(R.string.order_ready_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_confirmed)
        }
        viewBinding.thumbnail.setImageResource(R.drawable.ic_cross_24)
        viewBinding.title.setText(R.string.order_confirmed)
        viewBinding.title.setTextColor(enabledColor)
        viewBinding.date.setTextColor(enabledColor)
        viewBinding.price.setTextColor(disabledColor)
        progress = 50
      }
      // The only change from 2 is the enabled price color and a full bar; the title is set twice
      // to the same string.
      3 -> {
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_black)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge_enabled)

          viewBinding.date.setText(R.string.order_delivered_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_delivered)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge_enabled)

          viewBinding.date.setText(R.string.order_ready_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_confirmed)
        }
        viewBinding.title.setText(R.string.order_confirmed)
        viewBinding.thumbnail.setImageResource(R.drawable.ic_cross_24)
        viewBinding.title.setText(R.string.order_confirmed)
        viewBinding.title.setTextColor(enabledColor)
        viewBinding.date.setTextColor(enabledColor)
        viewBinding.price.setTextColor(enabledColor)
        progress = 100
      }
      // Here alone the thumbnail becomes a tick and the price line shows the delivered text for
      // both delivery and pickup.
      4 -> {
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_black)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge_enabled)

          viewBinding.date.setText(R.string.order_delivered_at)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge_enabled)

          viewBinding.date.setText(R.string.order_ready_at)
        }
        viewBinding.title.setText(R.string.order_confirmed)
        viewBinding.thumbnail.setImageResource(R.drawable.ic_tick_24)
        viewBinding.price.setText(R.string.order_delivered)
        viewBinding.title.setTextColor(enabledColor)
        viewBinding.date.setTextColor(enabledColor)
        viewBinding.price.setTextColor(enabledColor)
        progress = 100
      }
      else ->
        if (delivery) {
          viewBinding.icon.setImageResource(R.drawable.ic_delivery_gray)
          viewBinding.badge.setImageResource(R.drawable.ic_delivery_badge)
          viewBinding.date.setText(R.string.your_order_will_be_delivered_at)
          viewBinding.price.setText(R.string.order_update_shown_here_once_delivered)
        } else {
          viewBinding.icon.setImageResource(R.drawable.ic_bag_gray)
          viewBinding.badge.setImageResource(R.drawable.ic_pickup_badge)

          viewBinding.date.setText(R.string.your_order_will_be_ready_at)

          viewBinding.price.setText(R.string.order_update_shown_here_once_confirmed)
        }.also {
          viewBinding.thumbnail.setImageResource(R.drawable.ic_cross_24)
          viewBinding.title.setText(R.string.order_update_pending)

          viewBinding.title.setTextColor(disabledColor)
          viewBinding.date.setTextColor(disabledColor)
          viewBinding.price.setTextColor(disabledColor)
        }
    }
    // Called on every full bind, so moving from status 1 to 3 animates the bar from 50 to 100
    // rather than jumping.
    animateProgress(progress, viewBinding.progress)
  }

  /**
   * A first payload that is an Int forces the full bind above; any other or empty payload list
   * goes to the base class handling.
   */
  override fun bind(
    viewBinding: ImageTextBinding,
    position: Int,
    payloads: List<Any?>,
  ) {
    val first = payloads.firstOrNull()
    if (first is Int) {
      bind(viewBinding, position)
    } else {
      super.bind(viewBinding, position, payloads)
    }
  }

  /**
   * The start value is read from the bar itself, so on a recycled view the animation begins at the
   * previous row's progress. Each call starts a new animator and does not cancel earlier ones.
   */
  private fun animateProgress(progress: Int, progressBar: ProgressBar) {
    val progressAnimator = ValueAnimator.ofInt(progressBar.progress, progress)
    // 450 ms with ease-in and ease-out, e.g. 0 to 100 moves slowly at both ends and fastest in the
    // middle.
    progressAnimator.duration = 450
    progressAnimator.interpolator = AccelerateDecelerateInterpolator()
    progressAnimator.addUpdateListener { animation -> updateProgress(progressBar, animation) }
    progressAnimator.start()
  }

  private fun updateProgress(progressBar: ProgressBar, animation: ValueAnimator) {
    // The cast holds because ofInt always yields Int animated values.
    val progress = animation.animatedValue as Int
    progressBar.progress = progress
  }
}
