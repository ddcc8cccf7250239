/*
 * Shows either a button asking the user to rate an order, when no rating is held, or the
 * restaurant, driver and package scores from an existing rating. Each score is cut to a whole
 * number. setRating replaces the held rating, which takes effect on the next bind. A click on the
 * button passes the order id to RateOrderListener.
 */
package app.orderdetails.items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.ItemScrollBinding;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.RatingDto;

import app.util.ViewUtils;

public final class RatingItem extends BindableItem<ItemScrollBinding> {

    /**
     * Not final so setRating can swap it; the view is only updated when the row is bound again.
     */
    private RatingDto rating;
    private final long orderId;

    private final RateOrderListener callback;
    private final boolean alternateLabel;

    public RatingItem(@Nullable RatingDto rating, long orderId, @NonNull RateOrderListener callback,
                      boolean alternateLabel) {
        this.rating = rating;
        this.orderId = orderId;
        this.callback = callback;
        this.alternateLabel = alternateLabel;
    }

    @Override
    public void bind(@NonNull ItemScrollBinding viewBinding, int position) {
        if (rating == null) {
            ViewUtils.hide(viewBinding.container);
            ViewUtils.show(viewBinding.actionButton);
        } else {
            ViewUtils.show(viewBinding.container);
            ViewUtils.hide(viewBinding.actionButton);
            viewBinding.fourthLabel.setText(alternateLabel ?
                    Strings.labelRateOrderAlternate : Strings.labelRateOrder);
            // Casting to int drops the fraction, so 4.7 shows as "4"; a missing score shows an
            // empty string.
            viewBinding.secondLabel.setText(String.valueOf(
                    rating != null && rating.getRestaurantRating() != null ?
                            (int) rating.getRestaurantRating().floatValue() : ""));
            viewBinding.firstLabel.setText(String.valueOf(
                    rating != null && rating.getDriverRating() != null ?
                            (int) rating.getDriverRating().floatValue() : ""));
            viewBinding.seventhLabel.setText(String.valueOf(
                    rating != null && rating.getPackageRating() != null ?
                            (int) rating.getPackageRating().floatValue() : ""));
        }
        // The listener is attached in both branches; when a rating exists the button is hidden, so
        // it has no visible effect.
        viewBinding.actionButton.setOnClickListener(v -> onRateOrderClicked(this, v));
    }

    private static void onRateOrderClicked(RatingItem adapter, View v) {
        // Reports only the order id given at construction, not the current rating.
        adapter.callback.onRateOrder(adapter.orderId);
    }

    @Override
    protected ItemScrollBinding initializeViewBinding(View view) {
        return ItemScrollBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.ratingLayout;
    }

    public final void setRating(@Nullable RatingDto ratingDto) {
        // Only stores the value; whoever calls it must trigger a rebind for the change to appear.
        rating = ratingDto;
    }

    public interface RateOrderListener {

        void onRateOrder(long orderId);

    }

}
