/*
 * Runs the delivery address search screen: each change to the search text asks the view model for
 * place predictions. The predictions stream rebuilds the list with one row per prediction plus an
 * optional current-location row. Tapping a prediction resolves it into a delivery address through
 * the view model. Tapping the current-location row asks for location permission and, when location
 * is available, opens the confirm screen, whose result comes back under request code 101. Both
 * paths end in handleSelectedAddress, which uses the intent extras built by Companion to choose
 * between a guest login, saving and navigating, or returning the address to the caller.
 */
package com.galvedex.food.ui.deliveryaddress.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.galvedex.data.models.common.LoginDestination;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;

import app.binding.SearchListBinding;

import app.error.Result;

import app.ui.items.PlaceItem;
import app.ui.items.SpacerItem;

import java.util.List;
import java.util.Objects;

import app.location.LocationPermissionKt;

import logging.Logger;

import app.injection.LoginNavigator;

import kotlin.jvm.functions.Function1;

import com.xwray.groupie.GroupAdapter;

import app.res.Strings;

import utils.EditTextUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

public final class SearchDeliveryAddressActivity extends LocationAccessActivity {

    public static final Companion Companion = new Companion();

    /**
     * Read only through getFoodNavigator when leaving for the login destination. Nothing in this
     * class assigns it, so it must be set before navigateToDestination runs.
     */
    public LoginNavigator foodNavigator;

    /**
     * Null until getViewModel builds it with the factory from getViewModelFactory, so always read
     * it through that method.
     */
    private SearchDeliveryAddressViewModel viewModel;

    /**
     * Null means the extra has not been read yet; a missing extra reads as true.
     */
    private Boolean backEnabled;

    private SearchListBinding binding;
    private final GroupAdapter<Object> searchAdapter = new GroupAdapter<>();

    // Created on first use
    private SearchDeliveryAddressViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, getViewModelFactory())
                    .get(SearchDeliveryAddressViewModel.class);
        }
        return viewModel;
    }

    // Read from the intent on first use
    private boolean isBackEnabled() {
        if (backEnabled == null) {
            backEnabled = getIntent().getBooleanExtra("EXTRA_BACK_ENABLED", true);
        }
        return backEnabled;
    }

    /**
     * Static accessor so KeyboardShowOnLayoutListener can reach the private binding; it returns
     * null before onCreate has inflated it.
     */
    public static final SearchListBinding getBinding(SearchDeliveryAddressActivity activity) {
        return activity.binding;
    }

    public final LoginNavigator getFoodNavigator() {
        return foodNavigator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, setupSearchInput and observeViewModel, which
        // all read its views.
        binding = SearchListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupViews();
        setupSearchInput();
        observeViewModel();
        // One request with a null query fills the list before the user types anything.
        getViewModel().getAutoCompletePredictions(null);
    }

    private void setupViews() {
        if (isBackEnabled()) {
            ViewUtils.show(binding.toolbar);
            // With the toolbar visible the input needs no top margin. Without back navigation the
            // toolbar is hidden and a 24dp margin takes its place.
            ViewUtils.setTopMargin(binding.inputLayout, 0);
        } else {
            ViewUtils.invisible(binding.toolbar);
            ViewUtils.setTopMargin(binding.inputLayout, NetworkUtils.dpToPx(this, 24));
        }
        binding.recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((item, view) -> {
            if (item instanceof PlaceItem) {
                // Without a connection, a tap on a prediction does nothing here.
                if (NetworkUtils.isConnected(binding.recyclerView)) {
                    getViewModel().getPlace(((PlaceItem) item).getPrediction());
                }
            } else if (item instanceof SpacerItem) {
                // The current-location row leads to a permission request; the outcome arrives in
                // onLocationAvailable or onLocationUnavailable.
                LocationPermissionKt.requestLocationPermission(this);
            }
        });
    }

    private void setupSearchInput() {
        ClearFocusTextInputEditText etSearch = binding.searchText;
        EditTextUtils.onTextChanged(etSearch, new Function1() {
            @Override
            public Object invoke(Object o) {
                String query = (String) o;
                // Every text change issues a request; nothing here debounces the input or filters
                // out empty text.
                getViewModel().getAutoCompletePredictions(query);
                // Returns Unit because the callback is a Kotlin Function1.
                return Unit.INSTANCE;
            }
        });
        View searchView = binding.searchText;
        // The keyboard can only be shown once the field has a size, so the request waits for a
        // layout pass.
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardShowOnLayoutListener(searchView, this));
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void observeViewModel() {
        getViewModel().getPredictions().observe(this, resource -> {
            Status status = resource.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                ViewUtils.show(binding.progressBar);
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                ViewUtils.hide(binding.progressBar);
                // Each success replaces the whole list, so rows from an earlier query never
                // linger.
                searchAdapter.clear();
                List<AutocompletePrediction> predictions = (List<AutocompletePrediction>) resource.getData();
                if (predictions != null) {
                    for (AutocompletePrediction prediction : predictions) {
                        searchAdapter.add(new PlaceItem(prediction));
                    }
                }
                // The current-location row always comes after the predictions and appears even
                // when the data is null. The extra defaults to true when absent.
                if (getIntent().getBooleanExtra("EXTRA_SHOW_CURRENT_LOCATION_OPTION", true)) {
                    searchAdapter.add(new SpacerItem());
                }
                searchAdapter.notifyDataSetChanged();
                // Scrolls to the top so the first prediction of the new query is visible.
                binding.recyclerView.scrollToPosition(0);
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                // On error the previous rows stay as they were.
                ViewUtils.hide(binding.progressBar);
            }
        });
        getViewModel().getDeliveryAddress().observe(this, resource -> {
            Status status = resource.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                ViewUtils.show(binding.progressBar);
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                ViewUtils.hide(binding.progressBar);
                // A resolved prediction is handled the same way as an address returned from the
                // confirm screen.
                handleSelectedAddress((DeliveryAddressDto) resource.getData());
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                ViewUtils.hide(binding.progressBar);
            }
        });

        getViewModel().getCartStateLiveData().observe(this, result -> {
            Status status = result.getStatus();
            if (Objects.equals(status, Status.LOADING.INSTANCE)) {
                showLoading();
            } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
                hideLoading();
                // A success on the cart state leads straight to the login destination; an error is
                // reported against the list.
                navigateToDestination();
            } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
                hideLoading();
                Result error = result.getError();
                handleError(error, binding.recyclerView);
            }
        });
    }

    @Override
    public void onLocationAvailable() {
        boolean guestLogin = getIntent().getBooleanExtra("EXTRA_GUEST_LOGIN_ON_SELECTION", false);
        boolean openLoginDestinationOnSelection = getIntent().getBooleanExtra(
                "EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION", false);
        // The confirm screen receives the same login extras. The address and back flag take their
        // defaults, null and true.
        Intent intent = ConfirmDeliveryAddressActivity.Companion.createIntent(
                this, null, true, guestLogin, openLoginDestinationOnSelection);
        // CLEAR_TOP together with SINGLE_TOP reuses a confirm screen already in the task rather
        // than stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_LOCATE_CURRENT_ADDRESS", true);
        // Request code 101 is the only one onActivityResult acts on.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onLocationUnavailable() {
        ViewUtils.showMessage(binding.recyclerView, Strings.locationUnavailable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 that carries data is used; cancelled or other results
        // are ignored.
        if (data != null && requestCode == 101 && resultCode == Activity.RESULT_OK) {
            DeliveryAddressDto address = (DeliveryAddressDto) data.getParcelableExtra("EXTRA_DELIVERY_ADDRESS");
            Logger.debug(String.valueOf(address));
            handleSelectedAddress(address);
        }
    }

    private void handleSelectedAddress(DeliveryAddressDto address) {
        // A null address, whether from the confirm screen or from the view model, is ignored.
        if (address != null) {
            boolean guestLogin = getIntent().getBooleanExtra("EXTRA_GUEST_LOGIN_ON_SELECTION", false);
            boolean openLoginDestinationOnSelection = getIntent().getBooleanExtra(
                    "EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION", false);
            // Guest login wins over openLoginDestinationOnSelection when both are set. Without a
            // network nothing happens and the screen stays open.
            if (guestLogin) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    getViewModel().guestLogin(address);
                }
            } else if (openLoginDestinationOnSelection) {
                // The address is saved and navigation starts right away, without waiting for the
                // cart state.
                getViewModel().saveDeliveryAddress(address);
                navigateToDestination();
            } else {
                // With neither flag set, the address goes back to the caller under
                // EXTRA_DELIVERY_ADDRESS and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DELIVERY_ADDRESS", address);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void navigateToDestination() {
        // Destination and cart shop id are read before the reset below. This navigation therefore
        // uses the stored destination, while later ones start from FOOD_MAIN.
        LoginDestination loginDestination = getViewModel().getLoginDestination();
        Long cartShopId = getViewModel().getCartShopId();
        getViewModel().setLoginDestination(LoginDestination.FOOD_MAIN);
        getViewModel().enableLocationUpdates();
        getFoodNavigator().navigateToLogin(this, loginDestination, cartShopId);
    }

    // Static form for Kotlin callers, which cannot reach the Java Companion instance by name.
    public static Intent createIntent(Context context, boolean backEnabled, boolean loginOnSelection,
            boolean openLoginDestinationOnSelection, boolean showCurrentLocationOption) {
        return Companion.createIntent(context, backEnabled, loginOnSelection,
                openLoginDestinationOnSelection, showCurrentLocationOption);
    }

    public static final class Companion {

        /**
         * Private so Companion stays the single instance held in the static field.
         */
        private Companion() {
        }

        // Every argument after the context takes its default.
        public final Intent createIntent(Context context) {
            // Mask 0x1e sets bits 2, 4, 8 and 0x10. That gives back enabled true, both login flags
            // false and the current-location option true.
            return createIntent$default(this, context, false, false, false, false, 0x1e, null);
        }

        public final Intent createIntent(Context context, boolean backEnabled, boolean loginOnSelection,
                boolean openLoginDestinationOnSelection, boolean showCurrentLocationOption) {
            // The readers of these extras use the same defaults when one is missing: true for back
            // and for the current-location option, false for the two login flags.
            return new Intent(context, SearchDeliveryAddressActivity.class)
                    .putExtra("EXTRA_BACK_ENABLED", backEnabled)
                    .putExtra("EXTRA_GUEST_LOGIN_ON_SELECTION", loginOnSelection)
                    .putExtra("EXTRA_OPEN_LOGIN_DESTINATION_ON_SELECTION", openLoginDestinationOnSelection)
                    .putExtra("EXTRA_SHOW_CURRENT_LOCATION_OPTION", showCurrentLocationOption);
        }

        // Uses the default value for every argument whose bit is set in mask
        public static Intent createIntent$default(Companion companion, Context context, boolean backEnabled,
                boolean loginOnSelection, boolean openLoginDestinationOnSelection,
                boolean showCurrentLocationOption, int mask, Object marker) {
            return companion.createIntent(context, (mask & 2) != 0 ? true : backEnabled,
                    (mask & 4) != 0 ? false : loginOnSelection,
                    (mask & 8) != 0 ? false : openLoginDestinationOnSelection,
                    (mask & 0x10) != 0 ? true : showCurrentLocationOption);
        }
    }
}
