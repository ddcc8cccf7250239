/*
 * Shows a restaurant card with its image, name and address, and reports a tap on the image to
 * RestaurantClickListener. bind loads the image through the app's Glide requests, toggles the
 * price text from the restaurant's open flag and attaches the click handler. The item keeps no
 * state beyond the restaurant and the callback.
 */
package app.food.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.RoundedImageItemBinding;
import app.common.GlideRequestBuilder;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.res.ResourceIds;
import app.util.ViewUtils;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.xwray.groupie.viewbinding.BindableItem;

public final class RestaurantItem extends BindableItem<RoundedImageItemBinding> {
    @NonNull
    private final RestaurantDto restaurant;

    @NonNull
    private final RestaurantClickListener callback;

    public RestaurantItem(@NonNull final RestaurantDto restaurant, @NonNull final RestaurantClickListener callback) {
        this.restaurant = restaurant;
        this.callback = callback;
    }

    @Override
    public void bind(@NonNull final RoundedImageItemBinding viewBinding, final int index) {
        final GlideRequests glide = GlideRequestsProvider.getGlideRequests(viewBinding.getRoot().getContext());
        final ImageDto image = restaurant.getImage();
        // The original image is requested with the thumbnail as a Glide thumbnail request, so the
        // small image can appear while the full one loads. A restaurant with no image passes null
        // to both loads.
        final GlideRequestBuilder<Drawable> requestBuilder = glide.load(image != null ? image.getOriginal() : null);
        final ImageDto image1 = restaurant.getImage();
        requestBuilder.thumbnail(glide.load(image1 != null ? image1.getThumbnail() : null))
                .into(viewBinding.roundedImage);

        viewBinding.titleText.setText(restaurant.getName());
        viewBinding.subtitleText.setText(restaurant.getAddress());

        // Price text is hidden when isOpenAllCases is true and shown otherwise. It is set both
        // ways because a recycled row may carry the other state.
        if (restaurant.isOpenAllCases()) {
            ViewUtils.hide(viewBinding.priceText);
        } else {
            ViewUtils.show(viewBinding.priceText);
        }


        // Only the image takes taps, not the whole row.
        viewBinding.roundedImage.setOnClickListener(view -> onRestaurantClick(this, view));
    }

    private static final void onRestaurantClick(
            @NonNull final RestaurantItem this$0,
            @NonNull final View view) {
        this$0.callback.onRestaurantSelected(this$0.restaurant);
    }

    @NonNull
    @Override
    protected RoundedImageItemBinding initializeViewBinding(@NonNull final View view) {
        final RoundedImageItemBinding bind = RoundedImageItemBinding.bind(view);
        return bind;
    }

    @Override
    public int getLayout() {
        return ResourceIds.ROUNDED_IMAGE_ITEM;
    }

    /**
     * Callback invoked when the restaurant image is clicked.
     */
    public interface RestaurantClickListener {
        void onRestaurantSelected(@NonNull RestaurantDto restaurant);
    }
}
