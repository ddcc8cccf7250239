/*
 * Runs the screen where a user rates an order on three scales (delivery, food and packing) and
 * sends that rating. onCreate binds the layout, attaches the listeners, sets all three bars to
 * five stars and asks the view model for the rating options. onOptionsResult then builds one
 * flexbox list of tappable options for each scale. Tapping an option flips the selected flag on
 * the same object that sits in the lazily created option list, and submitRating later reads those
 * flags through collectSelectedIds. The results of both requests arrive through LiveData
 * observers, which switch the view flipper, show and hide loading, and finish the screen with a
 * result.
 */
package com.galvedex.food.ui.orders.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;
import app.binding.MainScreenBinding2;
import app.error.Result;
import app.rating.RatingOptionAdapter;
import app.res.LayoutIds;
import app.ui.base.InjectableActivity;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.button.MaterialButton;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.Status;
import com.galvedex.data.models.food.network.OrderRatingRequest;
import com.galvedex.data.models.food.network.RatingDto;
import com.galvedex.data.models.food.network.orderRatingOptions.OrderRatingOptionsResponse;
import com.galvedex.data.models.food.network.orderRatingOptions.RatingOptionsDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class OrderRatingActivity extends InjectableActivity {

    /**
     * Replaced by a new adapter each time setupDeliveryOptions runs and set on recyclerViewOne. It
     * stays null until a successful options response carries delivery options that are not an
     * empty list.
     */
    private GroupAdapter<Object> deliveryAdapter;

    private GroupAdapter<Object> packingAdapter;

    /**
     * A stateless intent factory. The static block creates it through the marker constructor.
     */
    public static final Launcher launcher;

    static {
        launcher = new Launcher(null);
    }

    /**
     * Delegates to launcher. The intent stores orderId under "EXTRA_ORDER_ID", the same key that
     * submitRating reads back.
     */
    public static Intent createIntent(Context context, long orderId) {
        return launcher.createIntent(context, orderId);
    }

    /**
     * Assigned at the start of onCreate. Every read below is guarded by a null check that throws
     * UninitializedPropertyAccessException, so the null assignments that follow those throws never
     * run.
     */
    private MainScreenBinding2 binding;

    private GroupAdapter<Object> foodAdapter;

    /**
     * Resolved on the first getViewModel call, which observeViewModel makes inside onCreate. After
     * that the same instance is returned.
     */
    private final Lazy viewModel;
    /**
     * Loaded from resources on first use. The three rating handlers index into it by star count.
     */
    private final Lazy ratingTexts;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // The binding must exist before any of the four setup calls below, because each of them
        // reads it.
        binding = MainScreenBinding2.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The listeners are attached before setInitialRatings runs. The platform RatingBar reports
        // programmatic setRating calls to its change listener, so the starting value of five
        // already hides the option lists and fills each label with the fifth text.
        observeViewModel();
        setupListeners();
        setInitialRatings();
        // Started last, so the observers and views are ready when the view model reports LOADING.
        fetchRatingOptions();
    }

    private OrderRatingViewModel getViewModel() {
        return (OrderRatingViewModel) viewModel.getValue();
    }

    private String[] getRatingTexts() {
        return (String[]) ratingTexts.getValue();
    }

    /**
     * Invoked by the error view's button. It runs fetchRatingOptions again, which checks the
     * network again before calling the view model.
     */
    private static final void onRetryClicked(OrderRatingActivity otherClass, View receiverView) {
        otherClass.fetchRatingOptions();
    }

    @SuppressWarnings("unchecked")
    private List<RatingOptionAdapter> getDeliveryOptions() {
        // Returns the same list object on every call. That list is filled by setupDeliveryOptions,
        // shown by deliveryAdapter and read by submitRating, so selections made in the UI are
        // visible at submit time.
        return (List<RatingOptionAdapter>) deliveryOptions.getValue();
    }

    private final Lazy deliveryOptions;

    @SuppressWarnings("unchecked")
    private List<RatingOptionAdapter> getFoodOptions() {
        return (List<RatingOptionAdapter>) foodOptions.getValue();
    }

    private final Lazy foodOptions;

    @SuppressWarnings("unchecked")
    private List<RatingOptionAdapter> getPackingOptions() {
        return (List<RatingOptionAdapter>) packingOptions.getValue();
    }

    private final Lazy packingOptions;

    {
        viewModel = LazyKt.lazy(new ViewModelInitializer());
        ratingTexts = LazyKt.lazy(new StringArrayInitializer());
        foodOptions = LazyKt.lazy(EmptyFoodList.INSTANCE);
        deliveryOptions = LazyKt.lazy(EmptyDeliveryList.INSTANCE);
        packingOptions = LazyKt.lazy(EmptyPackingList.INSTANCE);
    }

    /**
     * Collects the three star values, the chosen option ids and the comment into an
     * OrderRatingRequest. Pairing, as used below: ratingBarOne is delivery, ratingBarTwo is food,
     * ratingBarThree is packing. For example, with delivery at 2 stars and one selected option
     * whose id is 7, food at 5 and packing at 4, the request holds ratings 2, 5 and 4, deliveryIds
     * [7], and null foodIds and packingIds.
     */
    private static final void submitRating(OrderRatingActivity otherClass, View receiverView) {
        // Falls back to -1 when the launching intent has no "EXTRA_ORDER_ID", for example when it
        // was not built through Launcher.
        long orderId = otherClass.getIntent().getLongExtra("EXTRA_ORDER_ID", -1L);
        MainScreenBinding2 mainScreenBinding = otherClass.binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        AppCompatRatingBar appCompatRatingBar = mainScreenBinding.ratingBarTwo;
        Intrinsics.checkNotNullExpressionValue(appCompatRatingBar, "binding.ratingBarFood");
        // Each bar is paired with its own option list. Passing the wrong list would send ids from
        // another scale.
        List<Long> foodIds = otherClass.collectSelectedIds(appCompatRatingBar, otherClass.getFoodOptions());
        MainScreenBinding2 mainScreenBinding1 = otherClass.binding;
        if (mainScreenBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding1 = null;
        }
        AppCompatRatingBar appCompatRatingBar2 = mainScreenBinding1.ratingBarOne;
        Intrinsics.checkNotNullExpressionValue(appCompatRatingBar2, "binding.ratingBarDelivery");
        List<Long> deliveryIds = otherClass.collectSelectedIds(appCompatRatingBar2, otherClass.getDeliveryOptions());
        MainScreenBinding2 mainScreenBinding2 = otherClass.binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        AppCompatRatingBar appCompatRatingBar3 = mainScreenBinding2.ratingBarThree;
        Intrinsics.checkNotNullExpressionValue(appCompatRatingBar3, "binding.ratingBarPacking");
        List<Long> packingIds = otherClass.collectSelectedIds(appCompatRatingBar3, otherClass.getPackingOptions());
        MainScreenBinding2 mainScreenBinding3 = otherClass.binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        Editable text = mainScreenBinding3.editTextOne.getText();
        // Trims surrounding whitespace. For example, "  cold fries " becomes "cold fries".
        String trimmed = text != null ? StringsKt.trim(text.toString()).toString() : null;
        // A blank or missing comment is sent as null rather than as an empty string.
        String comment = (trimmed == null || StringsKt.isBlank(trimmed)) ? null : trimmed;
        MainScreenBinding2 mainScreenBinding4 = otherClass.binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        // The float rating is truncated, so 3.5 stars is sent as 3.
        Integer deliveryRating = Integer.valueOf((int) mainScreenBinding4.ratingBarOne.getRating());
        MainScreenBinding2 mainScreenBinding5 = otherClass.binding;
        if (mainScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding5 = null;
        }
        Integer foodRating = Integer.valueOf((int) mainScreenBinding5.ratingBarTwo.getRating());
        MainScreenBinding2 mainScreenBinding6 = otherClass.binding;
        if (mainScreenBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding6 = null;
        }
        OrderRatingRequest request = new OrderRatingRequest(
                orderId,
                deliveryRating,
                foodRating,
                Integer.valueOf((int) mainScreenBinding6.ratingBarThree.getRating()),
                comment,
                deliveryIds,
                foodIds,
                packingIds
        );
        // When NetworkUtils reports no connection, the request is built but not sent, and no
        // status change reaches onSubmitResult.
        if (NetworkUtils.isNetworkAvailable(otherClass)) {
            OrderRatingViewModel orderRatingViewModel = otherClass.getViewModel();
            orderRatingViewModel.rateOrder(request);
        }
    }

    /**
     * Builds the launch intent. It is reachable through the static launcher field.
     */
    public static final class Launcher {
        private Launcher() {}

        /**
         * The only constructor that code outside the class can reach. The marker argument is
         * ignored, and the static block passes null.
         */
        public /* synthetic */ Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, long orderId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, OrderRatingActivity.class).putExtra("EXTRA_ORDER_ID", orderId);
            // Verifies that putExtra returned a non-null intent before handing it back.
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, OrderRat\u2026(EXTRA_ORDER_ID, orderId)");
            return intent;
        }
    }

    /**
     * Supplies the Lazy behind viewModel. It creates the view model through a ViewModelProvider
     * scoped to this activity, so the same instance outlives configuration changes, using the
     * factory from getViewModelFactory.
     */
    private final class ViewModelInitializer extends Lambda<OrderRatingViewModel> implements Function0<OrderRatingViewModel> {
        @Override
        public final OrderRatingViewModel invoke() {
            ViewModelProvider provider = new ViewModelProvider(OrderRatingActivity.this, OrderRatingActivity.this.getViewModelFactory());
            return provider.get(OrderRatingViewModel.class);
        }

        ViewModelInitializer() {
            // Arity 0 matches the Function0 that this class implements.
            super(0);
        }
    }

    /**
     * Supplies the Lazy behind ratingTexts. The rating handlers read entry i as the label for a
     * rating of i+1 stars.
     */
    private final class StringArrayInitializer extends Lambda<String[]> implements Function0<String[]> {
        @Override
        public final String[] invoke() {
            return OrderRatingActivity.this.getResources().getStringArray(LayoutIds.mainLayoutId);
        }

        StringArrayInitializer() {
            super(0);
        }
    }

    /**
     * Subscribes to the two LiveData streams, options and rating, with this activity as the
     * lifecycle owner. Updates therefore stop while the activity is stopped and end when it is
     * destroyed.
     */
    private final void observeViewModel() {
        OrderRatingActivity that = this;
        OrderRatingViewModel optionsViewModel = getViewModel();
        optionsViewModel.getOptions().observe(this, resource -> onOptionsResult(that, resource));
        OrderRatingViewModel ratingViewModel = getViewModel();
        ratingViewModel.getRating().observe(this, resource -> onSubmitResult(that, resource));
    }

    /**
     * Maps the status of the options request to the view flipper: child 1 while loading, child 0
     * on success and child 2 on error. On success, each of the three sections is filled or hidden
     * on its own.
     */
    private static final void onOptionsResult(OrderRatingActivity otherClass, Resource resource) {
        Status status = resource.getStatus();
        MainScreenBinding2 mainScreenBinding = null;
        if (Intrinsics.areEqual(status, Status.LOADING.INSTANCE)) {
            MainScreenBinding2 mainScreenBinding2 = otherClass.binding;
            if (mainScreenBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                mainScreenBinding = mainScreenBinding2;
            }
            // While loading, nothing else changes. Any option lists built earlier stay in place.
            mainScreenBinding.viewFlipperOne.setDisplayedChild(1);
            return;
        }
        if (Intrinsics.areEqual(status, Status.SUCCESS.INSTANCE)) {
            MainScreenBinding2 mainScreenBinding3 = otherClass.binding;
            if (mainScreenBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                mainScreenBinding3 = null;
            }
            mainScreenBinding3.viewFlipperOne.setDisplayedChild(0);
            OrderRatingOptionsResponse data = (OrderRatingOptionsResponse) resource.getData();

            /* ---------- Food ---------- */
            List<RatingOptionsDto> foodFeedbackOptions = data != null ? data.getFoodFeedbackOptions() : null;
            // Only a non-null empty list hides the section's label and RecyclerView. A null list
            // or null data falls through to setup with an empty list, which attaches an adapter
            // with no items and leaves visibility to the rating handler.
            if (foodFeedbackOptions != null && foodFeedbackOptions.isEmpty()) {
                TextView textView = mainScreenBinding3.textTen;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelWhatDidYouLikeInFood");
                ViewUtils.hide(textView);
                RecyclerView recyclerView = mainScreenBinding3.recyclerViewTwo;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvFoodRatingOptions");
                ViewUtils.hide(recyclerView);
            } else {
                // Turns null into an empty list, because setupFoodOptions iterates its argument.
                otherClass.setupFoodOptions(foodFeedbackOptions == null ? CollectionsKt.<RatingOptionsDto>emptyList() : foodFeedbackOptions);
            }

            /* ---------- Delivery ---------- */
            List<RatingOptionsDto> deliveryFeedbackOptions = data != null ? data.getDeliveryFeedbackOptions() : null;
            if (deliveryFeedbackOptions != null && deliveryFeedbackOptions.isEmpty()) {
                TextView textView2 = mainScreenBinding3.textNine;
                Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvLabelWhatDidYouLikeInDelivery");
                ViewUtils.hide(textView2);
                RecyclerView recyclerView2 = mainScreenBinding3.recyclerViewOne;
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rvDeliveryRatingOptions");
                ViewUtils.hide(recyclerView2);
            } else {
                otherClass.setupDeliveryOptions(deliveryFeedbackOptions == null ? CollectionsKt.<RatingOptionsDto>emptyList() : deliveryFeedbackOptions);
            }

            /* ---------- Packing ---------- */
            List<RatingOptionsDto> packagingFeedbackOptions = data != null ? data.getPackagingFeedbackOptions() : null;
            if (packagingFeedbackOptions != null && packagingFeedbackOptions.isEmpty()) {
                TextView textView3 = mainScreenBinding3.textEleven;
                Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvLabelWhatDidYouLikeInPacking");
                ViewUtils.hide(textView3);
                RecyclerView recyclerView3 = mainScreenBinding3.recyclerViewThree;
                Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rvPackingRatingOptions");
                ViewUtils.hide(recyclerView3);
            } else {
                otherClass.setupPackingOptions(packagingFeedbackOptions == null ? CollectionsKt.<RatingOptionsDto>emptyList() : packagingFeedbackOptions);
            }
        } else if (Intrinsics.areEqual(status, Status.ERROR.INSTANCE)) {
            MainScreenBinding2 mainScreenBinding4 = otherClass.binding;
            if (mainScreenBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                mainScreenBinding4 = null;
            }
            // Child 2 is the same page that fetchRatingOptions shows when offline, and its retry
            // button calls fetchRatingOptions.
            mainScreenBinding4.viewFlipperOne.setDisplayedChild(2);
            Result error = resource.getError();
            MainScreenBinding2 mainScreenBinding5 = otherClass.binding;
            if (mainScreenBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                mainScreenBinding = mainScreenBinding5;
            }
            MaterialButton materialButton = mainScreenBinding.buttonOne;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnSubmit");
            // The submit button is passed along with the error, the same way onSubmitResult does
            // it.
            otherClass.handleError(error, materialButton);
        }
    }

    /**
     * Drives the submit request. LOADING shows the loading state, ERROR hides it and reports
     * through handleError, and SUCCESS closes the screen.
     */
    private static final void onSubmitResult(OrderRatingActivity otherClass, Resource resource) {
        if (Intrinsics.areEqual(resource.getStatus(), Status.LOADING.INSTANCE)) {
            otherClass.showLoading();
            return;
        }
        if (Intrinsics.areEqual(resource.getStatus(), Status.SUCCESS.INSTANCE)) {
            otherClass.hideLoading();
            Intent intent = new Intent();
            RatingDto dto = (RatingDto) resource.getData();
            if (dto != null) {
                // The returned RatingDto goes back to the caller only when the response carried
                // data. Otherwise the result intent has no extras.
                intent.putExtra("EXTRA_RATING", dto);
            }
            // -1 is Activity.RESULT_OK. finish then returns that result to the launching activity.
            otherClass.setResult(-1, intent);
            otherClass.finish();
            return;
        }
        if (Intrinsics.areEqual(resource.getStatus(), Status.ERROR.INSTANCE)) {
            otherClass.hideLoading();
            Result error = resource.getError();
            MainScreenBinding2 mainScreenBinding = otherClass.binding;
            if (mainScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                mainScreenBinding = null;
            }
            MaterialButton materialButton = mainScreenBinding.buttonOne;
            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnSubmit");
            otherClass.handleError(error, materialButton);
        }
    }

    /**
     * Wraps each delivery option in a RatingOptionAdapter, appends the wrappers to the list that
     * getDeliveryOptions returns and hands that same list to a new GroupAdapter on
     * recyclerViewOne. Because the adapter items and the list share objects, a toggle in the UI is
     * seen by collectSelectedIds.
     */
    private final void setupDeliveryOptions(List<RatingOptionsDto> rawDeliveryOptions) {
        /* ---------- Delivery ---------- */
        GroupAdapter newAdapter = new GroupAdapter();
        deliveryAdapter = newAdapter;
        List<RatingOptionAdapter> list = getDeliveryOptions();
        // Presizes the ArrayList to the input size, or to 10 when the input is not a Collection.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawDeliveryOptions, 10));
        Iterator it = rawDeliveryOptions.iterator();
        while (it.hasNext()) {
            RatingOptionsDto option = (RatingOptionsDto) it.next();
            // Copies id and option text into a new DTO with selected set to false. Every option
            // therefore starts unselected, whatever flag the server sent.
            arrayList.add(new RatingOptionAdapter(new RatingOptionsDto(option.getId(), option.getOption(), false)));
        }
        // Appends to the lazily created list rather than replacing it.
        list.addAll((List) arrayList);

        GroupAdapter adapter = null;
        if (deliveryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingDeliveryOptionsAdapter");
            deliveryAdapter = null;
        }
        // The adapter receives the same RatingOptionAdapter objects that are kept in the list.
        deliveryAdapter.addAll(getDeliveryOptions());
        if (deliveryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingDeliveryOptionsAdapter");
            deliveryAdapter = null;
        }
        // Any tap on an item goes to toggleDeliveryOption.
        deliveryAdapter.setOnItemClickListener((adapterItem, view) -> toggleDeliveryOption(adapterItem, view));

        // A FlexboxLayoutManager lets the option items wrap across rows instead of forming a
        // single column.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        MainScreenBinding2 mainScreenBinding = binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        mainScreenBinding.recyclerViewOne.setLayoutManager(flexboxLayoutManager);
        MainScreenBinding2 mainScreenBinding2 = binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        RecyclerView recyclerView = mainScreenBinding2.recyclerViewOne;
        if (deliveryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingDeliveryOptionsAdapter");
        } else {
            adapter = deliveryAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Flips the selected flag on the tapped item's DTO and rebinds that item. Taps on items that
     * are not RatingOptionAdapter are ignored.
     */
    private static final void toggleDeliveryOption(Item adapterItem, View receiverView) {
        if (adapterItem instanceof RatingOptionAdapter) {
            ((RatingOptionAdapter) adapterItem).getRatingOptions().setSelected(!((RatingOptionAdapter) adapterItem).getRatingOptions().getSelected());
            // notifyChanged redraws the item so its look matches the new flag.
            adapterItem.notifyChanged();
        }
    }

    /**
     * The food counterpart of setupDeliveryOptions. It fills the list from getFoodOptions, gives
     * it to foodAdapter on recyclerViewTwo and starts every option unselected.
     */
    private final void setupFoodOptions(List<RatingOptionsDto> rawFoodOptions) {
        /* ---------- Food ---------- */
        GroupAdapter newAdapter = new GroupAdapter();
        foodAdapter = newAdapter;
        List<RatingOptionAdapter> list = getFoodOptions();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawFoodOptions, 10));
        Iterator it = rawFoodOptions.iterator();
        while (it.hasNext()) {
            RatingOptionsDto option = (RatingOptionsDto) it.next();
            arrayList.add(new RatingOptionAdapter(new RatingOptionsDto(option.getId(), option.getOption(), false)));
        }
        list.addAll((List) arrayList);

        GroupAdapter adapter = null;
        if (foodAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingFoodOptionsAdapter");
            foodAdapter = null;
        }
        foodAdapter.addAll(getFoodOptions());
        if (foodAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingFoodOptionsAdapter");
            foodAdapter = null;
        }
        foodAdapter.setOnItemClickListener((adapterItem, view) -> toggleFoodOption(adapterItem, view));

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        MainScreenBinding2 mainScreenBinding = binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        mainScreenBinding.recyclerViewTwo.setLayoutManager(flexboxLayoutManager);
        MainScreenBinding2 mainScreenBinding2 = binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        RecyclerView recyclerView = mainScreenBinding2.recyclerViewTwo;
        if (foodAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingFoodOptionsAdapter");
        } else {
            adapter = foodAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Food counterpart of toggleDeliveryOption: flips selected and rebinds the item.
     */
    private static final void toggleFoodOption(Item adapterItem, View receiverView) {
        if (adapterItem instanceof RatingOptionAdapter) {
            ((RatingOptionAdapter) adapterItem).getRatingOptions().setSelected(!((RatingOptionAdapter) adapterItem).getRatingOptions().getSelected());
            adapterItem.notifyChanged();
        }
    }

    /**
     * Wires the retry button on the error view, the submit button and the three rating bars. The
     * rating listeners must be attached before setInitialRatings so its starting values reach
     * them.
     */
    private final void setupListeners() {
        MainScreenBinding2 mainScreenBinding = binding;
        MainScreenBinding2 mainScreenBinding2 = null;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        mainScreenBinding.errorView.setButtonClickListener(v -> onRetryClicked(OrderRatingActivity.this, v));
        MainScreenBinding2 mainScreenBinding3 = binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        mainScreenBinding3.buttonOne.setOnClickListener(v -> submitRating(OrderRatingActivity.this, v));
        MainScreenBinding2 mainScreenBinding4 = binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        mainScreenBinding4.ratingBarTwo.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onFoodRatingChanged(OrderRatingActivity.this, ratingBar, rating, fromUser));
        MainScreenBinding2 mainScreenBinding5 = binding;
        if (mainScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding5 = null;
        }
        mainScreenBinding5.ratingBarOne.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onDeliveryRatingChanged(OrderRatingActivity.this, ratingBar, rating, fromUser));
        MainScreenBinding2 mainScreenBinding6 = binding;
        if (mainScreenBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mainScreenBinding2 = mainScreenBinding6;
        }
        mainScreenBinding2.ratingBarThree.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onPackingRatingChanged(OrderRatingActivity.this, ratingBar, rating, fromUser));
    }

    /**
     * Handles changes on the food bar. It keeps the rating at 1 or more, shows the food options
     * only at 2 stars or less and sets textEight to the text for the star count.
     */
    private static final void onFoodRatingChanged(OrderRatingActivity otherClass, RatingBar ratingBar, float rating, boolean fromUser) {
        MainScreenBinding2 mainScreenBinding = null;
        // A value below 1, including 0, is raised to 1 and the method returns. The setRating call
        // comes back into this listener with 1, which then updates the views.
        if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
            return;
        }
        MainScreenBinding2 mainScreenBinding2 = otherClass.binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        TextView textView = mainScreenBinding2.textTen;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelWhatDidYouLikeInFood");
        MainScreenBinding2 mainScreenBinding3 = otherClass.binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        RecyclerView recyclerView = mainScreenBinding3.recyclerViewTwo;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvFoodRatingOptions");
        // At 2.0 or below the "what did you like" label and options are shown; above it they are
        // hidden. For example, 2.5 hides them.
        if (rating <= 2.0f) {
            ViewUtils.show(textView);
            ViewUtils.show(recyclerView);
        } else {
            ViewUtils.hide(textView);
            ViewUtils.hide(recyclerView);
        }
        // Truncates toward zero. For example, 4.5 gives 4, which selects texts[3].
        int index = (int) rating;
        MainScreenBinding2 mainScreenBinding4 = otherClass.binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        // Animates the coming visibility and text changes inside linearLayoutOne.
        TransitionManager.beginDelayedTransition(mainScreenBinding4.linearLayoutOne);
        MainScreenBinding2 mainScreenBinding5 = otherClass.binding;
        if (mainScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mainScreenBinding = mainScreenBinding5;
        }
        TextView textView2 = mainScreenBinding.textEight;
        String[] texts = otherClass.getRatingTexts();
        Intrinsics.checkNotNullExpressionValue(texts, "ratingTexts");
        // getOrNull returns null rather than throwing when index-1 falls outside the array, and
        // setText(null) then leaves the label empty.
        String ratingText = (String) ArraysKt.getOrNull(texts, index - 1);
        textView2.setText(ratingText);
    }

    /**
     * Delivery version of onFoodRatingChanged. It gates textNine and recyclerViewOne at 2 stars
     * and writes the star text into textSix.
     */
    private static final void onDeliveryRatingChanged(OrderRatingActivity otherClass, RatingBar ratingBar, float rating, boolean fromUser) {
        MainScreenBinding2 mainScreenBinding = null;
        if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
            return;
        }
        MainScreenBinding2 mainScreenBinding2 = otherClass.binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        TextView textView = mainScreenBinding2.textNine;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelWhatDidYouLikeInDelivery");
        MainScreenBinding2 mainScreenBinding3 = otherClass.binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        RecyclerView recyclerView = mainScreenBinding3.recyclerViewOne;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvDeliveryRatingOptions");
        if (rating <= 2.0f) {
            ViewUtils.show(textView);
            ViewUtils.show(recyclerView);
        } else {
            ViewUtils.hide(textView);
            ViewUtils.hide(recyclerView);
        }
        int index = (int) rating;
        MainScreenBinding2 mainScreenBinding4 = otherClass.binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        TransitionManager.beginDelayedTransition(mainScreenBinding4.linearLayoutOne);
        MainScreenBinding2 mainScreenBinding5 = otherClass.binding;
        if (mainScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mainScreenBinding = mainScreenBinding5;
        }
        TextView textView2 = mainScreenBinding.textSix;
        String[] texts = otherClass.getRatingTexts();
        Intrinsics.checkNotNullExpressionValue(texts, "ratingTexts");
        String ratingText = (String) ArraysKt.getOrNull(texts, index - 1);
        textView2.setText(ratingText);
    }

    /**
     * Packing version of onFoodRatingChanged. It gates textEleven and recyclerViewThree at 2 stars
     * and writes the star text into textSeven.
     */
    private static final void onPackingRatingChanged(OrderRatingActivity otherClass, RatingBar ratingBar, float rating, boolean fromUser) {
        MainScreenBinding2 mainScreenBinding = null;
        if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
            return;
        }
        MainScreenBinding2 mainScreenBinding2 = otherClass.binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        TextView textView = mainScreenBinding2.textEleven;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvLabelWhatDidYouLikeInPacking");
        MainScreenBinding2 mainScreenBinding3 = otherClass.binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        RecyclerView recyclerView = mainScreenBinding3.recyclerViewThree;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvPackingRatingOptions");
        if (rating <= 2.0f) {
            ViewUtils.show(textView);
            ViewUtils.show(recyclerView);
        } else {
            ViewUtils.hide(textView);
            ViewUtils.hide(recyclerView);
        }
        int index = (int) rating;
        MainScreenBinding2 mainScreenBinding4 = otherClass.binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        TransitionManager.beginDelayedTransition(mainScreenBinding4.linearLayoutOne);
        MainScreenBinding2 mainScreenBinding5 = otherClass.binding;
        if (mainScreenBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mainScreenBinding = mainScreenBinding5;
        }
        TextView textView2 = mainScreenBinding.textSeven;
        String[] texts = otherClass.getRatingTexts();
        Intrinsics.checkNotNullExpressionValue(texts, "ratingTexts");
        String ratingText = (String) ArraysKt.getOrNull(texts, index - 1);
        textView2.setText(ratingText);
    }

    /* Selected option ids are only sent for ratings of two stars or less. */
    private final List<Long> collectSelectedIds(RatingBar ratingBar, List<RatingOptionAdapter> list) {
        // Above 2.0 the method returns null, not an empty list, so that scale sends no option ids
        // even if options were ticked while it was lower.
        if (ratingBar.getRating() > 2.0f) {
            return null;
        }
        // Keeps only the wrappers whose DTO is currently marked selected.
        List selected = new ArrayList();
        for (Object it : list) {
            if (((RatingOptionAdapter) it).getRatingOptions().getSelected()) {
                selected.add(it);
            }
        }
        List ids = new ArrayList();
        Iterator it2 = selected.iterator();
        while (it2.hasNext()) {
            // Options without an id are dropped. For example, selected options with ids 7, null
            // and 9 give [7, 9], and no selections give an empty list.
            Long id = ((RatingOptionAdapter) it2.next()).getRatingOptions().getId();
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Starts the scale-in animation for imageOne and sets all three bars to 5. The change
     * listeners attached earlier then hide every option section and show the fifth rating text.
     */
    private final void setInitialRatings() {
        MainScreenBinding2 mainScreenBinding = binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        View imageView = mainScreenBinding.imageOne;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivOrderRating");
        // The listener waits until the image has been measured before animating it.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleInOnLayoutListener(imageView));
        MainScreenBinding2 mainScreenBinding2 = binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        mainScreenBinding2.ratingBarTwo.setRating(5.0f);
        MainScreenBinding2 mainScreenBinding3 = binding;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding3 = null;
        }
        mainScreenBinding3.ratingBarOne.setRating(5.0f);
        MainScreenBinding2 mainScreenBinding4 = binding;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding4 = null;
        }
        mainScreenBinding4.ratingBarThree.setRating(5.0f);
    }

    /**
     * With a network, it asks the view model for the options, and the result arrives through
     * onOptionsResult. Without one, it switches straight to the error page (child 2) and does not
     * call the view model.
     */
    private final void fetchRatingOptions() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            getViewModel().getOrderRatingOptions();
            return;
        }

        MainScreenBinding2 mainScreenBinding = binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        mainScreenBinding.viewFlipperOne.setDisplayedChild(2);
    }

    /**
     * The packing counterpart of setupDeliveryOptions. It fills getPackingOptions, attaches
     * packingAdapter to recyclerViewThree and starts every option unselected.
     */
    private final void setupPackingOptions(List<RatingOptionsDto> rawPackingOptions) {
        /* ---------- Packing ---------- */
        GroupAdapter newAdapter = new GroupAdapter();
        packingAdapter = newAdapter;
        List<RatingOptionAdapter> list = getPackingOptions();
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawPackingOptions, 10));
        Iterator it = rawPackingOptions.iterator();
        while (it.hasNext()) {
            RatingOptionsDto option = (RatingOptionsDto) it.next();
            arrayList.add(new RatingOptionAdapter(new RatingOptionsDto(option.getId(), option.getOption(), false)));
        }
        list.addAll((List) arrayList);

        GroupAdapter adapter = null;
        if (packingAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingPackingOptionsAdapter");
            packingAdapter = null;
        }
        packingAdapter.addAll(getPackingOptions());
        if (packingAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingPackingOptionsAdapter");
            packingAdapter = null;
        }
        packingAdapter.setOnItemClickListener((adapterItem, view) -> togglePackingOption(adapterItem, view));

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        MainScreenBinding2 mainScreenBinding = binding;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding = null;
        }
        mainScreenBinding.recyclerViewThree.setLayoutManager(flexboxLayoutManager);
        MainScreenBinding2 mainScreenBinding2 = binding;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mainScreenBinding2 = null;
        }
        RecyclerView recyclerView = mainScreenBinding2.recyclerViewThree;
        if (packingAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratingPackingOptionsAdapter");
        } else {
            adapter = packingAdapter;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Packing counterpart of toggleDeliveryOption: flips selected and rebinds the item.
     */
    private static final void togglePackingOption(Item adapterItem, View receiverView) {
        if (adapterItem instanceof RatingOptionAdapter) {
            ((RatingOptionAdapter) adapterItem).getRatingOptions().setSelected(!((RatingOptionAdapter) adapterItem).getRatingOptions().getSelected());
            adapterItem.notifyChanged();
        }
    }
}
