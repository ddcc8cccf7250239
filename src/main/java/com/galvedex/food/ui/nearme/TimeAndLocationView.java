/*
 * A horizontal header that inflates its own layout into itself and fills two labels from a
 * DeliveryTimeAndLocationCard. It forwards taps on time, location and filters to one Callback. The
 * callback is optional: every listener checks it, so taps before setCallback, or after it is set
 * to null, do nothing. Each call to setDeliveryTimeAndLocation rewrites both labels from the card
 * alone.
 */
package com.galvedex.food.ui.nearme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.common.DateTimeFormatters;

import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.user.DeliveryAddressDto;

import delivery.card.DeliveryTimeAndLocationCard;

import kotlin.text.StringsKt;

/**
 * Header of the near-me list: when the order is delivered (now or a scheduled slot), where to, and
 * a filters button. Each part reports its click to the callback.
 */
public final class TimeAndLocationView extends LinearLayout {

    private final TextView timeView;

    private final TextView locationView;

    private Callback callback;

    public TimeAndLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.time_and_location_view, this, true);
        timeView = findViewById(R.id.time_and_location_time);
        locationView = findViewById(R.id.time_and_location_location);
        timeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.showScheduleOrderDialog();
            }
        });
        locationView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onLocationClicked();
            }
        });
        findViewById(R.id.time_and_location_filters).setOnClickListener(v -> {
            if (callback != null) {
                callback.onFiltersClicked();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDeliveryTimeAndLocation(DeliveryTimeAndLocationCard card) {
        ScheduleOrderSlotDto slot = card.getScheduleOrderSlot();
        // No slot, or the deliver-now slot, means the order goes out right away.
        if (slot == null || Integer.valueOf(1).equals(slot.isDeliverNow())) {
            timeView.setText(R.string.time_and_location_now);
        } else {
            // The slot's start and end times fill the string's two arguments in that order.
            timeView.setText(getContext().getString(R.string.time_and_location_slot,
                    DateTimeFormatters.instance.formatTime(slot.getStartDateTime()),
                    DateTimeFormatters.instance.formatTime(slot.getEndDateTime())));
        }

        DeliveryAddressDto address = card.getDeliveryAddress();
        // Loading takes precedence over any address already on the card. Without an address, the
        // user is asked to select one. A blank primary address, empty or whitespace only, falls
        // back to the secondary one, which is shown even if it is blank too.
        if (card.isDeliveryAddressLoading()) {
            locationView.setText(R.string.time_and_location_locating);
        } else if (address == null) {
            locationView.setText(R.string.time_and_location_select);
        } else if (!StringsKt.isBlank(address.getPrimaryAddress())) {
            locationView.setText(address.getPrimaryAddress());
        } else {
            locationView.setText(address.getSecondaryAddress());
        }
    }

    public interface Callback {
        void showScheduleOrderDialog();

        void onLocationClicked();

        void onFiltersClicked();
    }
}
