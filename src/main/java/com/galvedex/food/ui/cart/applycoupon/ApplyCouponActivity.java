/*
 * Lets the user pick or type a coupon code for a shop and delivery address and returns the chosen
 * code to the caller. A caller builds the launch intent with createIntent, which stores the shop
 * and address ids as extras; the activity reads them back lazily and passes them to the view
 * model's fetchCoupons. onCreate inflates the layout binding, wires listeners and the list
 * adapter, starts observing the view model's coupon state and then requests the list. Each
 * loading, success or error state switches the view flipper, and on success the adapter is filled
 * with a header and one row per coupon. Tapping a row or applying a typed code ends the activity
 * with a result carrying the code under EXTRA_COUPON_CODE.
 */
package com.galvedex.food.ui.cart.applycoupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ErrorListBinding;
import app.error.Result;
import app.network.errors.NetworkErrorsKt;
import app.res.Strings;
import app.ui.base.InjectableActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.CouponDto;
import com.galvedex.data.models.food.network.GetCouponsResponse;

import coupons.CategoryItem;
import coupons.CouponItem;

import kotlin.collections.CollectionsKt;

import utils.EditTextUtils;
import utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.GroupAdapter;

import kotlin.text.StringsKt;

/**
 * Implements CouponItem.CouponClickListener because each CouponItem row is built with this
 * activity as its listener. Row taps therefore arrive at onCouponSelected.
 */
public final class ApplyCouponActivity extends InjectableActivity implements CouponItem.CouponClickListener {
    public static final ApplyCouponActivity.Companion Companion = new ApplyCouponActivity.Companion(null);
    public static final String EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID";
    /**
     * Key of the result extra. onCouponSelected writes the same string as a literal, so changing
     * this value alone would not change the key actually sent.
     */
    public static final String EXTRA_COUPON_CODE = "EXTRA_COUPON_CODE";
    public static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";
    /**
     * The three Lazy delegates run their lambdas on first getValue. The intent and view model are
     * therefore first touched during onCreate, not in the constructor.
     */
    private final Lazy addressId$delegate;
    /**
     * Stays null until onCreate assigns it. Every access checks for null and throws
     * UninitializedPropertyAccessException instead of a NullPointerException.
     */
    private ErrorListBinding binding;
    private GroupAdapter<Object> couponAdapter;
    private final Lazy shopId$delegate;
    private final Lazy viewModel$delegate;

    public ApplyCouponActivity() {
        Lazy lazy = LazyKt.lazy(() -> viewModel_delegate$lambda$0(this));
        this.viewModel$delegate = lazy;
        this.shopId$delegate = LazyKt.lazy(() -> shopId_delegate$lambda$2(this));
        this.addressId$delegate = LazyKt.lazy(() -> addressId_delegate$lambda$3(this));
    }

    /**
     * Despite its name, this loads the coupon list. With no network it switches straight to child
     * 4 without calling the view model, so no LOADING state follows. The retry button calls this
     * again.
     */
    private final void applyCoupon() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().fetchCoupons(getShopId(), getAddressId());
            return;
        }
        ErrorListBinding errorListBinding = this.binding;
        if (errorListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            errorListBinding = null;
        }
        errorListBinding.flipper.setDisplayedChild(4);
    }

    private static final ApplyCouponViewModel viewModel_delegate$lambda$0(ApplyCouponActivity applyCouponActivity) {
        // The ViewModelProvider is scoped to this activity, so the same ApplyCouponViewModel and
        // its coupon state survive a configuration change.
        return
                new ViewModelProvider(applyCouponActivity, applyCouponActivity.getViewModelFactory()).get(ApplyCouponViewModel.class);
    }

    private static final long shopId_delegate$lambda$2(ApplyCouponActivity applyCouponActivity) {
        // A missing extra yields -1, which is passed unchanged to fetchCoupons. The same applies
        // to the address id below.
        return applyCouponActivity.getIntent().getLongExtra(EXTRA_SHOP_ID, -1L);
    }

    private static final long addressId_delegate$lambda$3(ApplyCouponActivity applyCouponActivity) {
        return applyCouponActivity.getIntent().getLongExtra(EXTRA_ADDRESS_ID, -1L);
    }

    /**
     * Observer for the coupon Resource. A status other than LOADING, SUCCESS or ERROR leaves the
     * screen as it is.
     */
    private static final void handleCouponState$lambda$8(ApplyCouponActivity applyCouponActivity, Resource resource) {
        List<CouponDto> coupons;
        Intrinsics.checkNotNullParameter(applyCouponActivity, "this$0");
        Status status = resource.getStatus();
        ErrorListBinding errorListBinding = null;
        // Flipper children: 0 content, 1 loading, 3 empty, 4 no connection
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            ErrorListBinding currentBinding = applyCouponActivity.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                errorListBinding = currentBinding;
            }
            errorListBinding.flipper.setDisplayedChild(1);
        } else if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            GetCouponsResponse response = (GetCouponsResponse) resource.getData();
            if (response != null) {
                coupons = response.getCoupons();
            } else {
                coupons = null;
            }
            // Both a null response and an empty coupon list show the empty child 3, and the
            // adapter keeps its previous items.
            if (coupons == null || coupons.isEmpty()) {
                ErrorListBinding currentBinding = applyCouponActivity.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    errorListBinding = currentBinding;
                }
                errorListBinding.flipper.setDisplayedChild(3);
                return;
            }
            String label = applyCouponActivity.getString(Strings.label_available_coupons);
            Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.apply…_label_available_coupons)");
            GroupAdapter<Object> adapter = applyCouponActivity.couponAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("couponAdapter");
                adapter = null;
            }
            // The capacity is the coupon count. The list then holds that count plus one entry,
            // because the header comes first.
            Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(coupons, 10));
            items.add(new CategoryItem(label));
            int i = 0;
            // The running index i decides the second CouponItem argument, which is false only for
            // the first coupon. For example, three coupons get false, true, true. The i >= 0 check
            // catches int overflow of the index.
            for (CouponDto coupon : coupons) {
                int next = i + 1;
                if (i >= 0) {
                    items.add(new CouponItem(coupon, i != 0, applyCouponActivity));
                    i = next;
                } else {
                    CollectionsKt.throwIndexOverflow();
                }
            }
            // Replaces the adapter's contents with the header plus rows in one update. It relies
            // on couponAdapter having been created in setupRecyclerView first.
            adapter.update(items);
            ErrorListBinding currentBinding = applyCouponActivity.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                errorListBinding = currentBinding;
            }
            errorListBinding.flipper.setDisplayedChild(0);
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            Intrinsics.checkNotNullExpressionValue(resource, "resource");
            // Network errors show the no-connection child. Any other error is handed to
            // handleError with the apply button as its view, and the flipper returns to content.
            // The user can then still type a code by hand.
            if (NetworkErrorsKt.isNetworkError(resource)) {
                ErrorListBinding currentBinding = applyCouponActivity.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    errorListBinding = currentBinding;
                }
                errorListBinding.flipper.setDisplayedChild(4);
                return;
            }
            Result error = resource.getError();
            ErrorListBinding buttonBinding = applyCouponActivity.binding;
            if (buttonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                buttonBinding = null;
            }
            MaterialButton materialButton = buttonBinding.button;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnApplyCoupon");
            applyCouponActivity.handleError(error, materialButton);
            ErrorListBinding flipperBinding = applyCouponActivity.binding;
            if (flipperBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                errorListBinding = flipperBinding;
            }
            errorListBinding.flipper.setDisplayedChild(0);
        }
    }

    private static final void onBackClicked$lambda$4(ApplyCouponActivity applyCouponActivity, View view) {
        Intrinsics.checkNotNullParameter(applyCouponActivity, "this$0");
        applyCouponActivity.onBackPressed();
    }

    private static final void onRetryClicked$lambda$5(ApplyCouponActivity applyCouponActivity, View view) {
        Intrinsics.checkNotNullParameter(applyCouponActivity, "this$0");
        applyCouponActivity.applyCoupon();
    }

    /**
     * Enables the apply button only while the text has a non-whitespace character. For example, "
     * " disables it and " A1" enables it.
     */
    private static final Unit onTextChanged$lambda$6(ApplyCouponActivity applyCouponActivity, String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        ErrorListBinding errorListBinding = applyCouponActivity.binding;
        if (errorListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            errorListBinding = null;
        }
        errorListBinding.button.setEnabled(!StringsKt.isBlank(str));
        return Unit.INSTANCE;
    }

    private static final void setupListeners$lambda$7(ApplyCouponActivity applyCouponActivity, View view) {
        Intrinsics.checkNotNullParameter(applyCouponActivity, "this$0");
        ErrorListBinding binding = applyCouponActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The code is trimmed before both the blank check and the result. For example, "  SAVE10 "
        // is returned as "SAVE10".
        String couponCode = StringsKt.trim(String.valueOf(binding.input.getText())).toString();
        // This check is independent of the button's enabled state, so a blank code never reaches
        // onCouponSelected from this listener.
        if (StringsKt.isBlank(couponCode)) {
            NetworkUtils.showToast(applyCouponActivity, Strings.enter_coupon_code);
        } else {
            applyCouponActivity.onCouponSelected(couponCode);
        }
    }

    /**
     * Creates the adapter and attaches it to the list. handleCouponState needs couponAdapter to be
     * set, or it throws.
     */
    private final void setupRecyclerView() {
        GroupAdapter<Object> itemAdapter = new GroupAdapter<>();
        this.couponAdapter = itemAdapter;
        // Stable ids must be set before the adapter is attached to the RecyclerView. RecyclerView
        // throws if this changes while observers are registered.
        itemAdapter.setHasStableIds(true);
        ErrorListBinding errorListBinding = this.binding;
        GroupAdapter<Object> adapter = null;
        if (errorListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            errorListBinding = null;
        }
        RecyclerView recyclerView = errorListBinding.list;
        GroupAdapter<Object> currentAdapter = this.couponAdapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("couponAdapter");
        } else {
            adapter = currentAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    private final long getAddressId() {
        return ((Number) this.addressId$delegate.getValue()).longValue();
    }

    private final long getShopId() {
        return ((Number) this.shopId$delegate.getValue()).longValue();
    }

    private final ApplyCouponViewModel getViewModel() {
        return (ApplyCouponViewModel) this.viewModel$delegate.getValue();
    }

    private final void observeViewModel() {
        // The activity is the lifecycle owner, so the observer stops receiving updates when the
        // activity is destroyed.
        getViewModel().getCoupons().observe(this, resource -> handleCouponState$lambda$8(this, resource));
    }

    @Override
    public void onCouponSelected(String couponCode) {
        Intrinsics.checkNotNullParameter(couponCode, "couponCode");
        // Both typed codes and tapped rows end here. setResult(-1) is Activity.RESULT_OK, so the
        // caller receives the code together with a success result.
        Intent resultIntent = new Intent().putExtra("EXTRA_COUPON_CODE", couponCode);

        setResult(-1, resultIntent);
        finish();
    }

    private final void setupListeners() {
        ErrorListBinding errorListBinding = this.binding;
        ErrorListBinding retryBinding = null;
        if (errorListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            errorListBinding = null;
        }
        // The toolbar's navigation icon behaves like the system back press and returns no result.
        errorListBinding.toolbar.setNavigationOnClickListener(view -> onBackClicked$lambda$4(this, view));
        ErrorListBinding inputBinding = this.binding;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputBinding = null;
        }
        AppCompatEditText editText = inputBinding.input;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.etCouponCode");
        EditTextUtils.onTextChanged(editText, text -> onTextChanged$lambda$6(this, text));
        ErrorListBinding buttonBinding = this.binding;
        if (buttonBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            buttonBinding = null;
        }
        buttonBinding.button.setOnClickListener(view -> setupListeners$lambda$7(this, view));
        ErrorListBinding errorViewBinding = this.binding;
        if (errorViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            retryBinding = errorViewBinding;
        }
        // The retry button on the error view runs the same network check and fetch as the first
        // load.
        retryBinding.primaryError.setButtonClickListener(view -> onRetryClicked$lambda$5(this, view));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is inflated without a parent, and its root becomes the whole content view.
        ErrorListBinding inflatedBinding = ErrorListBinding.inflate(LayoutInflater.from(this));
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(LayoutInflater.from(this))");
        this.binding = inflatedBinding;
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        setContentView(inflatedBinding.getRoot());
        // Listeners and the adapter are set up before observing, because a state delivered to
        // handleCouponState uses both. The fetch runs last so that its states reach a ready
        // screen.
        setupListeners();
        setupRecyclerView();
        observeViewModel();
        applyCoupon();
    }

    /**
     * Static shortcut so Java callers can write ApplyCouponActivity.createIntent instead of going
     * through Companion.
     */
    public static Intent createIntent(Context context, long shopId, long addressId) {
        return Companion.createIntent(context, shopId, addressId);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that ignores its marker argument. It is used to build the Companion
         * field while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context, long shopId, long addressId) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Stores the shop and address ids under the same keys that the lazy delegates read
            // back in the activity.
            Intent intent = new Intent(context, ApplyCouponActivity.class).putExtra(ApplyCouponActivity.EXTRA_SHOP_ID, shopId).putExtra(ApplyCouponActivity.EXTRA_ADDRESS_ID, addressId);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, ApplyCou…RA_ADDRESS_ID, addressId)");
            return intent;
        }
    }
}
