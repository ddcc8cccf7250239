/*
 * Shows the near-me feed and moves it between list, loading, paging, error and empty states, all
 * driven by LiveData from NearMeViewModel. onViewCreated builds the adapter, wires listeners and
 * observers, then asks for the first page. Observer callbacks switch a view flipper between the
 * list (child 0), a first-page loading pane (child 1) and an error pane (child 2) that showState
 * fills in. Address, filter, schedule-slot and service choices open dialogs or activities. Their
 * results come back through listener callbacks or onActivityResult and go into the view model. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package app.nearme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentNearMeBinding;
import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.domain.filter.AppliedRestaurantFilters;
import app.error.Result;
import app.nearme2.NearMeFiltersFragment;
import app.loading.LoadingListener;
import logging.Logger;
import app.network.errors.NetworkErrorsKt;
import app.res.DrawableRes;
import app.res.Layouts;
import app.res.Strings;
import app.search.items.ServiceSwitcherItem;
import app.ui.base.InjectableLoadingFragment;
import app.ui.deliveryaddress.DeliveryAddressFragment;
import utils.NetworkUtils;
import app.util.RecyclerViewUtils;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.common.PagingResult;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.PromotionDto;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.food.ui.deliveryaddress.confirm.ConfirmDeliveryAddressActivity;
import com.galvedex.food.ui.deliveryaddress.search.SearchDeliveryAddressActivity;
import com.galvedex.food.ui.fullscreenpromo.FullscreenPromoActivity;
import com.galvedex.food.ui.grocery.shopDetails.GroceryShopDetailsActivity;
import com.galvedex.food.ui.main.MainActivity;
import com.galvedex.food.ui.main.MainViewModel;
import com.galvedex.food.ui.nearme.NearMeViewModel;
import com.galvedex.food.ui.nearme.TimeAndLocationView;

import delivery.card.DeliveryTimeAndLocationCard;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import scheduleorder.ScheduleOrderSheet;

public final class NearMeFragment extends InjectableLoadingFragment implements
    NearMeFiltersFragment.OnFiltersAppliedListener,
    DeliveryAddressFragment.OnAddressSelectedListener,
    ServiceSwitcherItem.ServiceSelectListener,
    ScheduleOrderSheet.OnSlotSelectedListener, TimeAndLocationView.Callback {

    /**
     * The Glide request manager is created on first use and tied to this fragment, so image loads
     * follow the fragment's lifecycle.
     */
    private final Lazy glideManager$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return GlideRequestsProvider.getGlideRequests(NearMeFragment.this);
        }
    });

    private FragmentNearMeBinding binding;

    /**
     * This view model is scoped to the fragment, so its state lasts across view recreation but
     * belongs to this screen only.
     */
    private final Lazy nearMeViewModel$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ViewModelProvider(NearMeFragment.this, NearMeFragment.this.getViewModelFactory()).get(NearMeViewModel.class);
        }
    });

    /**
     * This view model is scoped to the hosting activity, so it is the same instance other
     * fragments of that activity get. Cart count and refresh signals pass through it.
     */
    private final Lazy mainViewModel$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ViewModelProvider(NearMeFragment.this.requireActivity(), NearMeFragment.this.getViewModelFactory()).get(MainViewModel.class);
        }
    });

    private NearMeSectionAdapter nearMeAdapter;

    /**
     * Stays null unless the host activity implements LoadingListener, which is why every use
     * checks it first.
     */
    private LoadingListener listener;

    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return Layouts.fragmentNearMe;
    }

    private void setupListeners() {
        // The error pane has a single button. onRetryClicked decides what it does from the state
        // type currently shown.
        getBinding().errorView.setButtonClickListener(it -> onRetryClicked(this, it));
        getBinding().locationView.setCallback(this);
        getBinding().refreshLayout
                .setOnRefreshListener(() -> onRefreshRequested(this));
    }

    /**
     * Each stream is observed with the view lifecycle owner, so callbacks stop at onDestroyView,
     * before the binding is nulled.
     */
    private void observeViewModel() {
        getNearMeViewModel().getItemsLiveData().observe(
                getViewLifecycleOwner(),
                it -> onNearMeResourceChanged(this, it)
        );
        getNearMeViewModel().getTopicNameLiveData().observe(
                getViewLifecycleOwner(),
                it -> showErrorMessage(this, it)
        );
        getNearMeViewModel().getSignalLiveData().observe(
                getViewLifecycleOwner(),
                it -> showEmptyState(this, it)
        );
        getNearMeViewModel().getPromoLiveData().observe(
                getViewLifecycleOwner(),
                it -> showPromo(this, it)
        );
        getNearMeViewModel().getViewStateLiveData().observe(
                getViewLifecycleOwner(),
                it -> updateDeliveryTimeAndLocation(this, it)
        );
        // A refresh signal from the shared activity view model, for example after saved addresses
        // change elsewhere, restarts the address-dependent load here.
        getMainViewModel().observeRefresh()
                .observe(
                        getViewLifecycleOwner(),
                        it -> onNearMeReset(this, it)
                );
    }

    /**
     * Returns without showing anything unless the view model has schedule order dates. The tag
     * lookup stops repeated taps from stacking sheets.
     */
    public void showScheduleOrderDialog() {
        if (!getNearMeViewModel().hasScheduleOrderDates()) {
            return;
        }
        if (getParentFragmentManager()
                .findFragmentByTag("ScheduleOrderFragment") == null) {
            ScheduleOrderSlotDto slot = getNearMeViewModel().getScheduledSlot();
            ScheduleOrderSheet dialogFragment = ScheduleOrderSheet.Companion.newInstance(slot);
            dialogFragment.setCallback(this);
            dialogFragment.show(
                    getParentFragmentManager(),
                    "ScheduleOrderFragment"
            );
        }
    }

    @Override
    public void onSlotSelected(ScheduleOrderSlotDto scheduleOrderSlot) {
        // The view model owns the chosen slot. showScheduleOrderDialog reads it back so the sheet
        // opens on the current choice.
        getNearMeViewModel().setScheduledSlot(scheduleOrderSlot);
    }

    @Override
    public void onAddressSelected(DeliveryAddressDto deliveryAddress) {
        Logger.e("Selected delivery address : " + deliveryAddress);
        // Hides any loading indicator the host may be showing before the view model reloads for
        // the new address.
        if (listener != null) {
            listener.hideLoading();
        }
        getNearMeViewModel().changeDeliveryAddress(deliveryAddress);
    }

    @Override
    public void onServiceSelected(AppService service) {
        // FOOD needs a full restart of MainActivity. If the cart is not empty, the user is asked
        // first because the cart will be cleared. GROCERY opens the shop screen instead, and any
        // other service does nothing.
        if (service == AppService.FOOD) {
            if (getNearMeViewModel().isCartEmpty()) {
                restartMainActivity(service);
            } else {
                FragmentActivity context = requireActivity();
                new AppAlertDialogBuilder(
                        context,
                        getLifecycle()
                )
                        .setTitle(Strings.switchServiceTitle)
                        .setMessage(Strings.switchServiceMessage)
                        .setPositiveButton(
                                Strings.switchServiceConfirm,
                                (dialog, which) -> {
                                    // Only the positive button clears the cart and restarts. The
                                    // negative button passes a null listener, which just dismisses
                                    // the dialog.
                                    onServiceConfirmed(this, service, dialog, which);
                                }
                        )
                        .setNegativeButton(Strings.cancel, null)
                        .create()
                        .show();
            }
        } else if (service == AppService.GROCERY) {
            GroceryShopDetailsActivity.Launcher launcher = GroceryShopDetailsActivity.launcher;
            FragmentActivity context2 = requireActivity();
            Long groceryId = getNearMeViewModel().getGroceryId();
            // A null grocery id is passed as -1, so the launcher always receives a primitive long.
            launcher.start(context2, groceryId != null ? groceryId.longValue() : -1L);
        }
    }

    @Override
    public void onLocationClicked() {
        // Taps are ignored during the first load, so no picker opens before the view model has its
        // address data.
        if (getNearMeViewModel().isInitialLoading()) {
            return;
        }
        // Signed-in users with saved addresses pick from a dialog, found by tag so it opens only
        // once. Guests, and users without saved addresses, go to an address activity instead.
        if (!getNearMeViewModel().isGuestUser() && getNearMeViewModel().hasSavedAddresses()) {
            if (getParentFragmentManager()
                    .findFragmentByTag("ChooseDeliveryAddressFragment") == null) {
                DeliveryAddressFragment dialogFragment = new DeliveryAddressFragment();
                dialogFragment.setCallback(this);
                dialogFragment.show(
                    getParentFragmentManager(),
                    "ChooseDeliveryAddressFragment"
                );
            }
        } else {
            FragmentActivity context = requireActivity();
            // With location services on, the confirm screen (request 118) can start from the
            // current position. Otherwise the search screen (request 117) is used.
            // onActivityResult treats both codes the same way.
            if (NetworkUtils.isLocationEnabled(context)) {
                startActivityForResult(
                        ConfirmDeliveryAddressActivity.Companion.createIntent(
                                requireActivity()
                        ),
                        118
                );
            } else {
                startActivityForResult(
                        SearchDeliveryAddressActivity.Companion.createIntent(
                                requireActivity()
                        ),
                        117
                );

            }
        }
    }

    private void setupRecyclerView() {
        FragmentActivity context = requireActivity();
        NearMeSectionAdapter nearMeSectionAdapter = new NearMeSectionAdapter(
                context,
                getGlide(),
                this
        );
        this.nearMeAdapter = nearMeSectionAdapter;
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects the
        // change once the adapter has observers.
        nearMeSectionAdapter.setHasStableIds(true);
        getBinding().rvNearMe.setHasFixedSize(true);
        RecyclerView recyclerView = getBinding().rvNearMe;
        NearMeSectionAdapter nearMeSectionAdapter2 = this.nearMeAdapter;
        recyclerView.setAdapter(nearMeSectionAdapter2);
        RecyclerView recyclerView2 = getBinding().rvNearMe;
        // Nested scrolling is turned off on the list, so the page it sits in does not take part in
        // its scroll.
        RecyclerViewUtils.setNestedScrollEnabled(recyclerView2, false);
        getBinding().rvNearMe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The location header is marked selected whenever the list can still scroll up,
                // that is, whenever it is not at the top.
                getBinding().locationView.setSelected(
                        recyclerView.canScrollVertically(-1)
                );

                // A page is requested only at the end of the list, when the view model reports
                // more pages and the network is up. Offline scrolls are ignored rather than sent
                // to loadData, which would replace the list with the offline error pane.
                if (RecyclerViewUtils.isAtEnd(recyclerView)
                        && getNearMeViewModel().canLoadMore()) {
                    FragmentActivity context2 = requireActivity();
                    if (NetworkUtils.isNetworkAvailable(context2)) {
                        loadData(false);
                    }
                }
            }
        });
    }

    /**
     * Sets the error pane's type first; onRetryClicked reads this type back. Type 0 asks to enable
     * location, 1 is the no-internet message, 2 is an error with the caller's message, and 3 is
     * the empty result. Any other value changes the type but leaves the old texts.
     */
    private void showState(int state, String message) {
        getBinding().errorView.setType(state);
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        getBinding().errorView.setDrawableResId(DrawableRes.errorIllustration);
                        getBinding().errorView.setTitle(null);
                        getBinding().errorView.setMessage(getString(Strings.emptyMessage));
                        getBinding().errorView.setButtonText(getString(Strings.emptyButton));
                    }
                } else {
                    getBinding().errorView.setDrawableResId(DrawableRes.errorIllustration);
                    getBinding().errorView.setTitle(getString(Strings.errorTitle));
                    getBinding().errorView.setMessage(message);
                    getBinding().errorView.setButtonText(getString(Strings.retryButton));
                }
            } else {
                getBinding().errorView.setDrawableResId(DrawableRes.errorIllustration);
                getBinding().errorView.setTitle(getString(Strings.errorTitle));
                getBinding().errorView.setMessage(getString(Strings.noInternetMessage));
                getBinding().errorView.setButtonText(getString(Strings.actionButton));
            }
        } else {
            getBinding().errorView.setDrawableResId(DrawableRes.locationIllustration);
            getBinding().errorView.setTitle(getString(Strings.enableLocationTitle));
            getBinding().errorView.setMessage(getString(Strings.enableLocationMessage));
            getBinding().errorView.setButtonText(getString(Strings.actionButton));
        }
    }

    /**
     * Callers pass true for the first load, refresh and retry, and false for paging. When offline
     * the view model is not called: the spinner stops and state 1 is shown.
     */
    private void loadData(boolean resetData) {
        FragmentActivity context = requireActivity();
        if (NetworkUtils.isNetworkAvailable(context)) {
            getNearMeViewModel().loadNearMeItems(resetData);
        } else {
            // Stops a pull-to-refresh spinner that onRefreshRequested may have started, since no
            // response will arrive to stop it.
            getBinding().refreshLayout.setRefreshing(false);
            getBinding().flipper.setDisplayedChild(2);
            showState(
                    1,
                    null
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 with RESULT_OK reloads using the saved address. Requests 117 and 118 with
        // RESULT_OK carry the chosen address in EXTRA_DELIVERY_ADDRESS. Other codes and results
        // are ignored.
        if (requestCode != 101) {
            if ((requestCode == 117 || requestCode == 118) && resultCode == Activity.RESULT_OK) {
                DeliveryAddressDto parcelableExtra = intent != null
                        ? (DeliveryAddressDto) intent.getParcelableExtra("EXTRA_DELIVERY_ADDRESS")
                        : null;
                Logger.e(parcelableExtra != null ? parcelableExtra.toString() : null);
                // A missing intent or missing extra leaves the current address unchanged.
                if (parcelableExtra != null) {
                    if (listener != null) {
                        listener.hideLoading();
                    }
                    getNearMeViewModel().setDeliveryAddress(parcelableExtra);
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            getNearMeViewModel().reloadWithSavedAddress();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context here is the host activity; the listener is taken only if the activity
        // implements LoadingListener.
        if (context instanceof LoadingListener) {
            listener = (LoadingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNearMeBinding.inflate(inflater, container, false);
        LinearLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. getBinding after this point throws, so
        // only view-lifetime code may call it.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes only if the view model says the data has expired, and
        // only when online.
        if (!hidden) {
            FragmentActivity context = requireActivity();
            if (NetworkUtils.isNetworkAvailable(context)) {
                getNearMeViewModel().refreshIfExpired();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity context = requireActivity();
        // Same expiry check as onHiddenChanged, covering a return from another activity or from
        // the background.
        if (NetworkUtils.isNetworkAvailable(context)) {
            getNearMeViewModel().refreshIfExpired();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is created in onViewCreated, which runs before onStart, so it is set here.
        // Auto-scroll runs only while the fragment is started.
        NearMeSectionAdapter nearMeSectionAdapter = nearMeAdapter;
        nearMeSectionAdapter.startPromotionAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        NearMeSectionAdapter nearMeSectionAdapter = nearMeAdapter;
        nearMeSectionAdapter.stopPromotionAutoScroll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before observers are registered, because every observer callback
        // uses nearMeAdapter. The first load is started last, after its results can be observed.
        setupRecyclerView();
        setupListeners();
        observeViewModel();
        loadData(true);
    }

    @Override
    public void onFiltersApplied(AppliedRestaurantFilters filters) {
        Logger.e("Applied filters: " + filters);
        getNearMeViewModel().setFilters(filters);
    }

    @Override
    public void onFiltersClicked() {
        // Filters cannot be opened during the first load. The tag lookup keeps repeated taps from
        // opening a second dialog.
        if (!getNearMeViewModel().isInitialLoading() && 
                getParentFragmentManager().findFragmentByTag("NearMeFiltersDialogFragment") == null) {
            NearMeFiltersFragment dialogFragment = NearMeFiltersFragment.Companion
                    .newInstance(getNearMeViewModel().getFilters());
            dialogFragment.setCallback(this);
            dialogFragment.show(
                getParentFragmentManager(),
                "NearMeFiltersDialogFragment"
            );
        }
    }

    /**
     * Holds no members; the public constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private static final void onNearMeResourceChanged(NearMeFragment this$0, Resource it) {
        PagingResult pagingResult = (PagingResult) it.getData();
        // A resource without data counts as a later page. For example, an ERROR carrying no
        // PagingResult takes the paging branches: it hides the placeholder and shows the list pane
        // rather than the full-screen error.
        boolean isFirstPage = pagingResult != null && pagingResult.isFirstPage();
        Status status = it.getStatus();
        if (Objects.equals(status, Status.LOADING.INSTANCE)) {
            if (isFirstPage) {
                // While pull-to-refresh is active, its spinner already shows progress, so the
                // loading pane is skipped.
                if (!this$0.getBinding().refreshLayout.isRefreshing()) {
                    this$0.getBinding().flipper.setDisplayedChild(1);
                }
            } else {
                NearMeSectionAdapter nearMeSectionAdapter = this$0.nearMeAdapter;
                nearMeSectionAdapter.showPlaceholder(true);
                RecyclerView recyclerView = this$0.getBinding().rvNearMe;
                NearMeSectionAdapter nearMeSectionAdapter2 = this$0.nearMeAdapter;
                // Paging shows a placeholder row and scrolls to the position returned by
                // getPlaceholderHeight, so the row is visible while the next page loads.
                recyclerView.scrollToPosition(nearMeSectionAdapter2.getPlaceholderHeight());
            }
        } else if (Objects.equals(status, Status.SUCCESS.INSTANCE)) {
            this$0.getBinding().refreshLayout.setRefreshing(false);
            PagingResult resultPage = (PagingResult) it.getData();
            List items = resultPage != null ? (List) resultPage.getResult() : null;
            // A successful page with no result list is treated as empty, so updateItems always
            // gets a list.
            if (items == null) {
                items = CollectionsKt.emptyList();
            }
            NearMeSectionAdapter nearMeSectionAdapter3 = this$0.nearMeAdapter;
            nearMeSectionAdapter3.updateItems(items, isFirstPage);
            NearMeSectionAdapter nearMeSectionAdapter4 = this$0.nearMeAdapter;
            // The check uses the adapter's total after the update. An empty later page therefore
            // keeps the list as long as earlier items remain. Only a list that ends up empty
            // switches to the error pane with state 1.
            if (nearMeSectionAdapter4.getItemCount() == 0) {
                this$0.getBinding().flipper.setDisplayedChild(2);
                this$0.showState(1, null);
            } else {
                this$0.getBinding().flipper.setDisplayedChild(0);
                if (isFirstPage) {
                    // A new first page replaces the list, so the view jumps back to the top.
                    // Appended pages keep the scroll position.
                    this$0.getBinding().rvNearMe.scrollToPosition(0);
                }
            }
        } else if (Objects.equals(status, Status.ERROR.INSTANCE)) {
            this$0.getBinding().refreshLayout.setRefreshing(false);
            // Only paging showed a placeholder, so only then is there one to remove.
            if (!isFirstPage) {
                NearMeSectionAdapter nearMeSectionAdapter5 = this$0.nearMeAdapter;
                nearMeSectionAdapter5.showPlaceholder(false);
            }
            // A network error on the first page shows the full-screen state 0 pane. On later
            // pages, and for every other error, the list stays visible and handleError reports the
            // error over it.
            if (NetworkErrorsKt.isNetworkError(it)) {
                if (isFirstPage) {
                    this$0.getBinding().flipper.setDisplayedChild(2);
                    this$0.showState(0, null);
                } else {
                    this$0.getBinding().flipper.setDisplayedChild(0);
                    Result error = it.getError();
                    RecyclerView recyclerView2 = this$0.getBinding().rvNearMe;
                    this$0.handleError(error, recyclerView2);
                }
            } else {
                this$0.getBinding().flipper.setDisplayedChild(0);
                Result error2 = it.getError();
                RecyclerView recyclerView3 = this$0.getBinding().rvNearMe;
                this$0.handleError(error2, recyclerView3);
            }
        }
    }

    /**
     * Fired by the view model's topic-name stream. It empties the list and shows state 2 with the
     * received text as the message.
     */
    private static final void showErrorMessage(NearMeFragment this$0, String it) {
        this$0.getBinding().refreshLayout.setRefreshing(false);
        NearMeSectionAdapter nearMeSectionAdapter = this$0.nearMeAdapter;
        nearMeSectionAdapter.clear();
        this$0.getBinding().flipper.setDisplayedChild(2);
        this$0.showState(2, it);
    }

    /**
     * Fired by the signal stream; the emitted value is not used. It empties the list and shows
     * state 3, whose button opens the schedule-order sheet.
     */
    private static final void showEmptyState(NearMeFragment this$0, Object it) {
        this$0.getBinding().refreshLayout.setRefreshing(false);
        NearMeSectionAdapter nearMeSectionAdapter = this$0.nearMeAdapter;
        nearMeSectionAdapter.clear();
        this$0.getBinding().flipper.setDisplayedChild(2);
        this$0.showState(3, null);
    }

    /**
     * Each promotion emitted opens the full-screen promo activity with that promotion.
     */
    private static final void showPromo(NearMeFragment this$0, PromotionDto it) {
        FullscreenPromoActivity.Companion companion = FullscreenPromoActivity.companion;
        FragmentActivity context = this$0.requireActivity();
        companion.start(context, it);
    }

    private static final void updateDeliveryTimeAndLocation(NearMeFragment this$0, DeliveryTimeAndLocationCard it) {
        TimeAndLocationView timeAndLocationView = this$0.getBinding().locationView;
        timeAndLocationView.setDeliveryTimeAndLocation(it);
    }

    private static final void onServiceConfirmed(NearMeFragment this$0, AppService service, DialogInterface dialog, int which) {
        // The shared activity view model's cart count is set to 0 along with clearing the cart, so
        // other screens reading that count agree before the restart.
        this$0.getNearMeViewModel().clearCart();
        this$0.getMainViewModel().setCartCount(0);
        this$0.restartMainActivity(service);
    }

    /**
     * Saves the service, closes this task's activities through finishAffinity, then starts
     * MainActivity on tab 0. The saved service is the one in effect after the restart.
     */
    private void restartMainActivity(AppService service) {
        if (service == AppService.GROCERY) {
            getNearMeViewModel()
                .saveAppService(service);
            // Result 0 is Activity.RESULT_CANCELED, so any caller waiting on this activity gets a
            // cancel.
            requireActivity().setResult(0);
            requireActivity().finishAffinity();
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra(
                    "KEY_TAB_INDEX",
                    0
            );

            startActivity(intent);
        } else {
            getNearMeViewModel()
                    .saveAppService(service);
            requireActivity().setResult(0);
            requireActivity().finishAffinity();
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra(
                    "KEY_TAB_INDEX",
                    0
            );

            startActivity(intent);
        }
    }

    private static final void onRetryClicked(NearMeFragment this$0, View it) {
        int type = this$0.getBinding().errorView.getType();
        // Types 0 and 1 (location, offline) retry the full load. Type 2 opens the address flow,
        // and type 3 opens the schedule-order sheet.
        if (type != 0 && type != 1) {
            if (type == 2) {
                this$0.onLocationClicked();
            } else if (type == 3) {
                this$0.showScheduleOrderDialog();
            }
        } else {
            this$0.loadData(true);
        }
    }

    private static final void onRefreshRequested(NearMeFragment this$0) {
        // The spinner is turned on by hand, so the loading-status branch sees it running and skips
        // the full-screen loading pane.
        this$0.getBinding().refreshLayout.setRefreshing(true);
        this$0.loadData(true);
    }

    private static final void onNearMeReset(NearMeFragment this$0, Object it) {
        // Hides the host's loader before the view model reloads for the updated saved address.
        if (this$0.listener != null) {
            this$0.listener.hideLoading();
        }
        this$0.getNearMeViewModel().onSavedAddressUpdated();
    }

    private FragmentNearMeBinding getBinding() {
        FragmentNearMeBinding it = this.binding;
        // Fails fast with NullPointerException if used outside the window between onCreateView and
        // onDestroyView.
        Objects.requireNonNull(it);
        return it;
    }

    private GlideRequests getGlide() {
        return (GlideRequests) this.glideManager$delegate.getValue();
    }

    private MainViewModel getMainViewModel() {
        return (MainViewModel) this.mainViewModel$delegate.getValue();
    }

    private NearMeViewModel getNearMeViewModel() {
        return (NearMeViewModel) this.nearMeViewModel$delegate.getValue();
    }
}
