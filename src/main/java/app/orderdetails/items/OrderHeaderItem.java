package app.orderdetails.items;

import android.view.View;

import androidx.annotation.NonNull;

import adapter.BaseBindingAdapter;

import app.binding.TwoTextLinearBinding;
import app.res.ResourceIds;

/**
 * A header row with the order label as title and the toolbar subtitle below it. Both values are
 * fixed when the item is created.
 */
public final class OrderHeaderItem extends BaseBindingAdapter<TwoTextLinearBinding> {

    private final String orderLabel;
    private final String subtitle;

    public OrderHeaderItem(@NonNull String orderWithId, @NonNull String toolbarSubtitle) {
        this.orderLabel = orderWithId;
        this.subtitle = toolbarSubtitle;
    }

    @Override
    public void bindViewBinding(@NonNull TwoTextLinearBinding viewBinding, int position) {
        viewBinding.titleText.setText(orderLabel);
        viewBinding.subtitleText.setText(subtitle);
    }

    @Override
    protected TwoTextLinearBinding createBinding(View view) { return TwoTextLinearBinding.bind(view); }

    @Override
    public int getLayoutId() {
        return ResourceIds.orderHeaderLayout;
    }

}
