/*
 * Shows one order as a list row with two buttons. The first cancels the order and is shown only
 * while its status is 0; the second opens the order's details. Both clicks pass the bound order to
 * the OrderActionListener given at construction.
 */
package app.orders;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.ButtonPairBinding;

import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.food.network.orderdetails.OrderDto;
import com.xwray.groupie.viewbinding.BindableItem;

import app.res.ResourceIds;

import app.util.ViewUtils;

public final class OrderItem extends BindableItem<ButtonPairBinding> {

    private final OrderDto order;
    private final OrderActionListener callback;

    public OrderItem(@NonNull OrderDto order, @NonNull OrderActionListener callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * A null status counts as not cancellable. The null check comes first so that comparing the
     * boxed status with 0 cannot throw.
     */
    @Override
    public void bind(@NonNull ButtonPairBinding viewBinding, int position) {

        //Only orders with status 0 can be cancelled
        if(order.getStatus() == null || order.getStatus() != 0){
            MaterialButton btnCancelOrder = viewBinding.firstButton;
            ViewUtils.hide(btnCancelOrder);
        }else{
            MaterialButton btnCancelOrder = viewBinding.firstButton;
            ViewUtils.show(btnCancelOrder);
        }

        // Listeners are attached again on every bind, so a recycled row always reports the order
        // it currently shows.
        viewBinding.firstButton.setOnClickListener(view -> {
            callback.cancelOrder(order);
        });
        viewBinding.secondButton.setOnClickListener(view -> {
            callback.viewDetails(order);
        });

    }

    @Override
    public int getLayout() {
        return ResourceIds.orderItem;
    }

    @Override
    protected ButtonPairBinding initializeViewBinding(View view) {
        ButtonPairBinding bind = ButtonPairBinding.bind(view);
        return bind;
    }

    public interface OrderActionListener {
        public void viewDetails(@NonNull OrderDto order);

        public void cancelOrder(@NonNull OrderDto order);
    }
}
