/*
 * Binds one driver into a list row for the Groupie adapter. The row shows a thumbnail loaded
 * through Glide, the driver's full name, and a floating button that dials the driver's phone
 * number using the context of the row's root view.
 */
package app.orders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.FabProductBinding;
import app.res.DrawableRes;
import app.res.ResourceIds;
import utils.NetworkUtils;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.DriverDto;
import com.xwray.groupie.viewbinding.BindableItem;

import app.common.GlideRequests;

public final class DriverItem extends BindableItem<FabProductBinding> {

    private final GlideRequests glide;
    private final DriverDto driver;
    private final DriverListener callback;

    public DriverItem(@NonNull GlideRequests glide, @NonNull DriverDto driver, @NonNull DriverListener callback) {
        this.glide = glide;
        this.driver = driver;
        this.callback = callback;
    }

    @Override
    public void bind(@NonNull FabProductBinding viewBinding, int position) {
        // A driver without an image gives Glide a null model. The default driver drawable is set
        // for a failed load.
        glide
                .load(driver.getImage() == null ? null : driver.getImage().getThumbnail())
                .error(DrawableRes.defaultDriverImage)
                .into(viewBinding.imageView);

        viewBinding.subtitleText.setText(driver.getFullName());
        viewBinding.fab.setOnClickListener(view -> {
            // The context is read from the view at click time, so the item itself holds no
            // Context.
            Context context = viewBinding.getRoot().getContext();
            NetworkUtils.dialPhoneNumber(context, driver.getCountryCode(), driver.getPhoneNumber());
        });

    }

    @Override
    public int getLayout() {
        return ResourceIds.driverItem;
    }

    @Override
    protected FabProductBinding initializeViewBinding(View view) {
        FabProductBinding bind = FabProductBinding.bind(view);
        return bind;
    }

    public interface DriverListener {
    }
}
