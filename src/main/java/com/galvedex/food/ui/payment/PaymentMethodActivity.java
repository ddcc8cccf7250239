/*
 * Lets the user pick a payment method and returns the choice to the caller as an activity result.
 * The amount, currency, online visibility and cash enabled state and message all come from intent
 * extras. The list shows the amount, a header, a cash row with index 0 and an optional online row
 * with index 1. Tapping a disabled row shows its message. Cash asks for confirmation first, while
 * online notifies PaymentCallbacks and returns at once.
 */
package com.galvedex.food.ui.payment;

import com.xwray.groupie.Item;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.LoadingActivity;

import com.core.ui.custom.AppAlertDialogBuilder;

import app.binding.ListScreenBinding;

import items.AmountItem;
import items.MenuItem2;
import items.TitleSubtitleItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.notifications.PaymentCallbacks;

import app.res.DrawableRes;
import app.res.Strings;

import utils.NetworkUtils;
import app.util.ViewUtils;

public final class PaymentMethodActivity extends LoadingActivity {
    public static final Companion Companion = new Companion();

    private final Lazy<Double> amount;
    private final Lazy<String> currencyCode;
    private boolean resultSet;
    private ListScreenBinding binding;

    public PaymentMethodActivity() {
        // The amount defaults to 0.0 when the extra is absent. The currency code is null in that
        // case.
        amount = LazyKt.lazy(() -> getIntent().getDoubleExtra("EXTRA_AMOUNT", 0.0));
        currencyCode = LazyKt.lazy(() -> getIntent().getStringExtra("EXTRA_CURRENCY_CODE"));
    }

    private double getAmount() {
        return amount.getValue();
    }

    private String getCurrencyCode() {
        return currencyCode.getValue();
    }

    private List<Group> buildPaymentMethods() {
        List<Group> items = new ArrayList<>();

        // Amount Item
        items.add(new AmountItem(getAmount(), getCurrencyCode()));

        // Header
        items.add(new TitleSubtitleItem(
                "",
                getString(Strings.available_payment_methods)
        ));

        boolean onlinePaymentVisible = getIntent().getBooleanExtra("EXTRA_ONLINE_PAYMENT_VISIBLE", false);

        // Cash payment
        String cashDisabledMessage = getIntent().getStringExtra(
                "EXTRA_CASH_DISABLED_MESSAGE"
        );
        // The cash row uses index 0 and is enabled unless the caller passes false. An absent
        // disabled message becomes an empty string, which is what a tap on the disabled row then
        // shows.
        items.add(new MenuItem2(
                true,
                getString(Strings.payment_method_cash),
                cashDisabledMessage == null ? "" : cashDisabledMessage,
                0,
                DrawableRes.ic_cash,
                getIntent().getBooleanExtra("EXTRA_CASH_ENABLED", true)
        ));

        // The online row appears only when the caller sets the flag; the default is false.
        if (onlinePaymentVisible) {
            // Online payment
            items.add(new MenuItem2(
                    true,
                    getString(Strings.payment_method_online),
                    "",
                    1,
                    DrawableRes.ic_online_payment,
                    true
            ));
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(view ->
                onBackPressed()
        );

        GroupAdapter<Item> adapter = new GroupAdapter<>();
        adapter.addAll(buildPaymentMethods());
        binding.list.setAdapter(adapter);

        adapter.setOnItemClickListener((item, view) -> {
            // Amount and header rows are not MenuItem2, so taps on them are ignored.
            if (item instanceof MenuItem2) {
                MenuItem2 menuItem = (MenuItem2) item;
                if (!menuItem.isEnabled()) {
                    ViewUtils.showMessage(binding.list, menuItem.getMessage());
                    return;
                }

                // The row index is the value sent back, so 0 means cash and 1 means online.
                if (menuItem.getIndex() == 0) {
                    new AppAlertDialogBuilder(this, getLifecycle())
                            .title(Strings.payment_cash_confirm)
                            .positiveButton(Strings.confirm, (dialog, which) ->
                                    returnPaymentMethod(menuItem.getIndex())
                            )
                            .negativeButton(Strings.cancel, null)
                            .create()
                            .show();
                } else {
                    PaymentCallbacks.instance.onApplicationCreated(
                            getApplicationContext()
                    );
                    returnPaymentMethod(menuItem.getIndex());
                }

            }
        });
    }

    private void returnPaymentMethod(int index) {
        // resultSet makes repeated taps deliver only one result. When offline, nothing happens and
        // the flag stays false, so the user can tap again.
        if (!resultSet && NetworkUtils.isConnected(this)) {
            resultSet = true;
            Intent data = new Intent();
            data.putExtra(
                    "EXTRA_PAYMENT_METHOD", index
            );

            // The caller reads the chosen index from EXTRA_PAYMENT_METHOD in the RESULT_OK data.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
