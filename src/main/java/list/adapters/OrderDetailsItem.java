/*
 * Groupie list row that renders one OrderDetailsResponse. It shows the restaurant thumbnail, order
 * id, status view, restaurant name and address, formatted total, the joined list of items, and a
 * date line. bind copes with a missing order or restaurant by using null text, a status of -1 or a
 * total of 0. isOrderActive decides whether the date line shows a schedule description under the
 * scheduled label or the order time under the ordered label. The payload overload skips rebinding
 * for menu quantity payloads.
 */
package list.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.OrderItemBinding;
import app.common.DateTimeFormatters;
import app.common.GlideRequests;
import app.notifications.AddressFormatter;
import app.res.Layouts;
import app.res.Strings;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.food.network.RestaurantDto;
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse;
import com.galvedex.data.models.food.network.orderdetails.OrderDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.custom.OrderStatusView;

import com.xwray.groupie.viewbinding.BindableItem;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import menu.payloads.MenuItemQuantityChangedPayload;

import pricing.PriceFormatter;

import app.util.NumberUtils;

public final class OrderDetailsItem extends BindableItem<OrderItemBinding> {
    private final GlideRequests glide;
    private final OrderDetailsResponse orderDetails;

    public OrderDetailsItem(GlideRequests glideRequests, OrderDetailsResponse orderDetailsResponse) {
        super();
        Intrinsics.checkNotNullParameter(glideRequests, "glide");
        Intrinsics.checkNotNullParameter(orderDetailsResponse, "orderDetails");
        this.glide = glideRequests;
        this.orderDetails = orderDetailsResponse;
    }

    public final OrderDetailsResponse getOrderDetails() {
        return this.orderDetails;
    }

    @Override
    public int getLayout() {
        return Layouts.orderItem;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void bind(OrderItemBinding orderItemBinding, int i) {
        Intrinsics.checkNotNullParameter(orderItemBinding, "viewBinding");
        Context context = orderItemBinding.getRoot().getContext();
        OrderDto order = this.orderDetails.getOrder();
        GlideRequests glideRequests = this.glide;
        RestaurantDto restaurant = this.orderDetails.getRestaurant();
        ImageDto image;
        String thumbnail = null;
        // The thumbnail stays null when the restaurant or its image is missing; Glide is still
        // asked to load that value into the view.
        if (restaurant != null && (image = restaurant.getImage()) != null) {
            thumbnail = image.getThumbnail();
        }
        glideRequests.load(thumbnail).into(orderItemBinding.thumbnail);
        orderItemBinding.idText.setText(context.getString(Strings.orderIdText, String.valueOf(order == null ? null : order.getOrderId())));
        OrderStatusView orderStatusView = orderItemBinding.statusView;
        // Passes -1 to updateStatus when the order or its status is missing.
        int statusValue = -1;
        Integer status;
        if (order != null && (status = order.getStatus()) != null) {
            statusValue = status.intValue();
        }
        RestaurantDto restaurant2 = this.orderDetails.getRestaurant();
        orderStatusView.updateStatus(statusValue, restaurant2 == null ? null : restaurant2.getServiceType());
        TextView textView = orderItemBinding.titleText;
        RestaurantDto restaurant3 = this.orderDetails.getRestaurant();
        textView.setText(restaurant3 == null ? null : restaurant3.getName());
        TextView textView2 = orderItemBinding.addressText;
        RestaurantDto restaurant4 = this.orderDetails.getRestaurant();
        textView2.setText(restaurant4 == null ? null : restaurant4.getAddress());
        TextView textView3 = orderItemBinding.totalText;
        PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
        // A missing total is formatted as 0, using the order's currency code, which may itself be
        // null.
        Double totalPrice = NumberUtils.orZero(order == null ? null : order.getTotalPrice());
        textView3.setText(PriceFormatter.format$default(priceFormatter, totalPrice, null, null, order == null ? null : order.getCurrencyCode(), 0, 22, null));
        TextView textView4 = orderItemBinding.quantityText;
        List<MenuItemDto> items = this.orderDetails.getItems();
        // Items are separated by " · ", and a limit of -1 means no truncation, so every item
        // appears. For two items with quantities 1 and 2 the text is the format of ("1", name)
        // followed by " · " and the format of ("2", name). A null list sets null text.
        textView4.setText(items != null ? CollectionsKt.joinToString(items, " · ", "", "", -1, "...", new MenuItemFormatter(context)) : null);
        // For an active scheduled order the label and date describe the schedule; every other
        // order shows when it was placed.
        if (isOrderActive()) {
            orderItemBinding.statusLabel.setText(Strings.scheduledLabel);
            TextView textView5 = orderItemBinding.dateText;
            AddressFormatter addressFormatter = AddressFormatter.instance;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textView5.setText(addressFormatter.orderScheduleDescription(context, order));
            return;
        }
        orderItemBinding.statusLabel.setText(Strings.orderedLabel);
        TextView textView6 = orderItemBinding.dateText;
        DateTimeFormatters dateTimeFormatters = DateTimeFormatters.instance;
        textView6.setText(dateTimeFormatters.formatTimeOrDateTime(order == null ? null : order.getOrderDateTime()));
    }

    @Override
    public void bind(OrderItemBinding orderItemBinding, int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(orderItemBinding, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (!(CollectionsKt.firstOrNull(list) instanceof MenuItemQuantityChangedPayload)) {
            super.bind(orderItemBinding, i, list);
        }
    }

    // True for a scheduled order whose status is none of 4 to 8.
    private final boolean isOrderActive() {
        // Traces: a scheduled order with status 3 returns true, status 6 returns false, and a null
        // status returns true. An order whose isScheduled is not true returns false whatever its
        // status is.
        OrderDto order = this.orderDetails.getOrder();
        if (NumberUtils.isTrue(order == null ? null : order.isScheduled())) {
            OrderDto order2 = this.orderDetails.getOrder();
            if (!((order2 == null ? null : order2.getStatus()) != null && order2.getStatus().intValue() == 4)) {
                OrderDto order3 = this.orderDetails.getOrder();
                if (!((order3 == null ? null : order3.getStatus()) != null && order3.getStatus().intValue() == 5)) {
                    OrderDto order4 = this.orderDetails.getOrder();
                    if (!((order4 == null ? null : order4.getStatus()) != null && order4.getStatus().intValue() == 6)) {
                        OrderDto order5 = this.orderDetails.getOrder();
                        if (!((order5 == null ? null : order5.getStatus()) != null && order5.getStatus().intValue() == 7)) {
                            OrderDto order6 = this.orderDetails.getOrder();
                            if (!((order6 == null ? null : order6.getStatus()) != null && order6.getStatus().intValue() == 8)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected OrderItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        OrderItemBinding bind = OrderItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue((Object) bind, "bind(view)");
        return bind;
    }
}
