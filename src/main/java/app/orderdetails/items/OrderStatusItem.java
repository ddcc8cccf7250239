/*
 * Shows an order's status as one caption: a localised status word and the completion date
 * formatted without a year, put together by a format string. Text colour and start icon follow the
 * same status code. Codes 5, 6 and 7, which map to the cancellation texts, get the alert colour
 * and icon. Every other code, including null, gets the defaults. Each helper reads the status from
 * the order separately, so the three mappings must be kept in step by hand.
 */
package app.orderdetails.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.xwray.groupie.viewbinding.BindableItem;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;

import app.binding.CaptionBinding;

import app.common.DateTimeFormatters;

import com.galvedex.data.models.food.network.orderdetails.OrderDto;

public final class OrderStatusItem extends BindableItem<CaptionBinding> {

    private final OrderDto order;

    public OrderStatusItem(@NonNull OrderDto order) {
        this.order = order;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(@NonNull CaptionBinding viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        String statusText = getStatusText(order.getStatus(), context);
        String dateText = DateTimeFormatters.instance.formatDateOrTimeWithoutYear(
                order.getOrderCompletedDate());
        // An unknown status leaves the status part empty, so only the format text and the date
        // remain.
        viewBinding.text.setText(context.getString(
                Strings.labelOrderStatusFormat,
                statusText,
                dateText
        ));
        viewBinding.text.setTextColor(getStatusColor(order.getStatus(), context));
        // Only the start position gets a drawable; 0 leaves the top, end and bottom positions
        // empty.
        viewBinding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getStatusIcon(order.getStatus()), 0, 0, 0);
    }

    /**
     * The nested checks act as a lookup. 0 is pending, 1 preparing, 3 on the way, 4 delivered, 8
     * out of stock, 5 canceled, 6 canceled by the merchant and 7 canceled by the admin. Null, 2
     * and any other value give an empty string.
     */
    private String getStatusText(Integer status, Context context) {
        String statusText;
        if (status == null || status != 0) {
            if (status == null || status != 1) {
                if (status == null || status != 3) {
                    if (status == null || status != 4) {
                        if (status == null || status != 8) {
                            if (status == null || status != 5) {
                                if (status == null || status != 6) {
                                    if (status == null || status != 7) {
                                        statusText = "";
                                    } else {
                                        statusText = context.getString(Strings.labelOrderCanceledByAdmin);
                                    }
                                } else {
                                    statusText = context.getString(Strings.labelOrderCanceledByMerchant);
                                }
                            } else {
                                statusText = context.getString(Strings.account_label_canceled);
                            }
                        } else {
                            statusText = context.getString(Strings.labelOutOfStock);
                        }
                    } else {
                        statusText = context.getString(Strings.account_label_delivered);
                    }
                } else {
                    statusText = context.getString(Strings.labelOrderOnTheWay);
                }
            } else {
                statusText = context.getString(Strings.labelOrderPreparing);
            }
        } else {
            statusText = context.getString(Strings.labelOrderPending);
        }
        return statusText;
    }

    /**
     * Statuses 5 to 7 resolve to the alert colour, and everything else, including null, to the
     * default colour; the set matches getStatusIcon.
     */
    private int getStatusColor(Integer status, Context context) {
        if ((status != null && status.intValue() == 5) ||
                (status != null && status.intValue() == 6) ||
                (status != null && status.intValue() == 7)) {
            return ContextCompat.getColor(context, ColorRes.colorStatusAlert);
        } else {
            return ContextCompat.getColor(context, ColorRes.colorStatusDefault);
        }
    }

    /**
     * Uses the same 5 to 7 set as getStatusColor, so the icon and the colour always agree.
     */
    private int getStatusIcon(Integer status) {
        if ((status != null && status.intValue() == 5) ||
                (status != null && status.intValue() == 6) ||
                (status != null && status.intValue() == 7)) {
            return DrawableRes.iconStatusAlert;
        } else {
            return DrawableRes.iconStatusDefault;
        }
    }

    @Override
    protected CaptionBinding initializeViewBinding(View view) {
        return CaptionBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.orderStatusLayout;
    }

}
