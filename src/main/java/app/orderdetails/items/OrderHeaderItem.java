/*
 * Displays two strings given at construction, the order label as the title and the second string
 * as the subtitle, setting both on every bind so a reused view keeps no text from an earlier row.
 */
package app.orderdetails.items;

import android.view.View;

import androidx.annotation.NonNull;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.TwoTextLinearBinding;
import app.res.ResourceIds;

public final class OrderHeaderItem extends BindableItem<TwoTextLinearBinding> {

    private final String orderLabel;
    private final String subtitle;

    public OrderHeaderItem(@NonNull String orderWithId, @NonNull String toolbarSubtitle) {
        this.orderLabel = orderWithId;
        this.subtitle = toolbarSubtitle;
    }

    @Override
    public void bind(@NonNull TwoTextLinearBinding viewBinding, int position) {
        viewBinding.titleText.setText(orderLabel);
        viewBinding.subtitleText.setText(subtitle);
    }

    @Override
    protected TwoTextLinearBinding initializeViewBinding(View view) { return TwoTextLinearBinding.bind(view); }

    @Override
    public int getLayout() {
        return ResourceIds.orderHeaderLayout;
    }

}
