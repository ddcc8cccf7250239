/*
 * Bottom-sheet dialog that searches one restaurant's menu and lets the user change cart quantities
 * from the results. Its view model is obtained through ViewModelProvider scoped to the host
 * activity, using the injected factory. The non-best-seller categories and the deliverable flag
 * are read from it lazily and cached. onViewCreated sets up a 12-span grid and passes the adapter
 * and this fragment to MenuSearchListener. The listener reaches the private lazies through the
 * static access methods and refills the shared item list. Cart callbacks forward to the view
 * model, then find the matching row in that list and redraw its quantity. viewModelFactory must be
 * set before the view model is first accessed.
 */
package app.restaurant;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;
import app.base.BaseBottomSheetFragment;
import app.binding.SearchListBinding2;
import app.common.InsetItemDecoration;
import app.food.cart.MenuItemActionListener;
import app.res.StringIds;
import app.res.StyleIds;
import utils.NetworkUtils;
import app.util.NumberUtils;
import app.util.ViewUtils;
import app.viewmodel2.ViewModelFactory;

import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsViewModel;

import food.restaurant.menuitems.MenuItemRow;
import food.restaurant.menuitems.SectionAdapter;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import menu.payloads.MenuItemQuantityChangedPayload;

/**
 * Dialog for searching the menu items of a restaurant
 */
public final class RestaurantDetailsFragment extends BaseBottomSheetFragment
    implements MenuItemActionListener {

  public static final Companion Companion = new Companion(null);

  /**
   * Non-null only between onCreateView and onDestroyView. getBinding throws outside that window.
   */
  private SearchListBinding2 binding;

  /**
   * Resolved on first getViewModel against requireActivity(). It is therefore shared with anything
   * else asking the same activity for this view model class.
   */
  private final Lazy restaurantViewModel;

  /**
   * The list reference is fetched once per fragment instance. Later replacements inside the view
   * model are not seen here.
   */
  private final Lazy categories;

  /**
   * Cached on first read. Rows built later reuse that same value even if deliverability changes.
   */
  private final Lazy availability;

  /**
   * Rows of the latest search. MenuSearchListener fills it, updateItemQuantity scans it, and
   * clearSelections empties it.
   */
  private final Lazy itemList;

  /**
   * One SectionAdapter per fragment. It is shown whenever there are no categories or no matches.
   */
  private final Lazy sectionAdapter;

  public ViewModelFactory viewModelFactory;

  public RestaurantDetailsFragment() {
    restaurantViewModel =
        LazyKt.lazy(
            new Function0<RestaurantDetailsViewModel>() {
              @Override
              public RestaurantDetailsViewModel invoke() {
                // requireActivity throws when the fragment is not attached, so the first
                // view-model access must happen while it is attached.
                FragmentActivity requiredActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(
                    requiredActivity, "requireActivity()");
                ViewModelFactory factory = getViewModelFactory();
                return new ViewModelProvider(requiredActivity, factory)
                    .get(RestaurantDetailsViewModel.class);
              }
            });

    categories =
        LazyKt.lazy(
            new Function0<List<MenuCategoryDto>>() {
              @Override
              public List<MenuCategoryDto> invoke() {
                // Only the non-best-seller categories are searchable.
                return RestaurantDetailsFragment.this.getViewModel().getNonBestSellerCategories();
              }
            });

    availability =
        LazyKt.lazy(
            new Function0<Boolean>() {
              @Override
              public final Boolean invoke() {
                return Boolean.valueOf(
                    RestaurantDetailsFragment.this.getViewModel().isRestaurantDeliverable());
              }
            });

    itemList = LazyKt.lazy(EmptyListSupplier.INSTANCE);

    sectionAdapter = LazyKt.lazy(SectionAdapterSupplier.INSTANCE);
  }

  private final SearchListBinding2 getBinding() {
    SearchListBinding2 currentBinding = this.binding;
    // Throws if the view has been destroyed or not yet created.
    Intrinsics.checkNotNull(currentBinding);
    return currentBinding;
  }

  private final RestaurantDetailsViewModel getViewModel() {
    return (RestaurantDetailsViewModel) this.restaurantViewModel.getValue();
  }

  private final List<MenuCategoryDto> getCategories() {
    return (List<MenuCategoryDto>) this.categories.getValue();
  }

  private final boolean isAvailable() {
    return ((Boolean) this.availability.getValue()).booleanValue();
  }

  private final List<MenuItemRow> getItemList() {
    return (List<MenuItemRow>) this.itemList.getValue();
  }

  public final ViewModelFactory getViewModelFactory() {
    ViewModelFactory factory = this.viewModelFactory;
    if (factory != null) {
      return factory;
    }
    // Throws when the factory was never injected, so the return null is never reached.
    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
    return null;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The view is not attached to the container here. The fragment framework adds the returned
    // root itself.
    this.binding = SearchListBinding2.inflate(inflater, container, false);
    LinearLayout root = getBinding().getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return (View) root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    SearchView searchView = getBinding().searchView;
    Intrinsics.checkNotNullExpressionValue(searchView, "binding.searchView");
    ViewUtils.setupSearchView(searchView);

    getBinding()
        .icon
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                RestaurantDetailsFragment.onCloseClicked(
                    RestaurantDetailsFragment.this, it);
              }
            });

    final GroupAdapter<Object> adapter = new GroupAdapter<Object>();
    // Twelve grid columns. How many each item spans comes from the adapter's lookup, installed on
    // the next lines.
    adapter.setSpanCount(12);
    GridLayoutManager layoutManager =
        new GridLayoutManager(requireActivity(), adapter.getSpanCount());
    layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
    getBinding().list.setLayoutManager(layoutManager);
    RecyclerView list = getBinding().list;
    FragmentActivity activity = requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // The inset is 16 dp converted to pixels for this activity's display density.
    list.addItemDecoration(
        new InsetItemDecoration(
            0, NetworkUtils.dpToPx(activity, 16), "INSET_KEY", "INSET_VALUE"));

    getBinding().list.setAdapter(adapter);
    getBinding()
        .searchView
        .setQueryHint(getString(StringIds.searchHint, getViewModel().getRestaurantName()));
    getBinding().searchView.setOnQueryTextListener(new MenuSearchListener(adapter, this));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
    dialog.requestWindowFeature(1);
    Window window = dialog.getWindow();
    // If the dialog has no window, none of the background, gravity or animation styling is
    // applied.
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0));
      // Gravity.TOP
      window.setGravity(48);
      window.getAttributes().windowAnimations = StyleIds.dialogAnimation;
    }

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Runs on every start, and is skipped when there is no dialog or no window.
        window.setLayout(-1, -2);
      }
    }
  }

  @Override
  public void onRemoveFromCart(MenuItemDto menuItem) {
    Intrinsics.checkNotNullParameter(menuItem, "menuItem");
    // The row is refreshed after the view model call, using the quantity read from menuItem at
    // that point.
    getViewModel().onRemoveFromCart(menuItem);
    this.updateItemQuantity(menuItem);
  }

  @Override
  public void onAddToCart(MenuItemDto menuItem) {
    Intrinsics.checkNotNullParameter(menuItem, "menuItem");
    getViewModel().onAddToCart(menuItem);
    this.updateItemQuantity(menuItem);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view hierarchy. Any getBinding call before the next onCreateView throws.
    this.binding = (SearchListBinding2) null;
  }

  /**
   * Scans only the rows of the current search and updates the first whose id equals the item's. An
   * item that is not shown is silently skipped.
   */
  private final void updateItemQuantity(MenuItemDto menuItem) {
    Iterator iterator = ((Iterable) this.getItemList()).iterator();

    Item found;
    while (true) {
      if (!iterator.hasNext()) {
        found = (Item) null;
        break;
      }

      Object element = iterator.next();
      MenuItemRow it = (MenuItemRow) element;
      // areEqual is null-safe, so two null ids also count as a match.
      if (Intrinsics.areEqual(it.getMenuItem().getId(), menuItem.getId())) {
        found = (Item) element;
        break;
      }
    }

    MenuItemRow row = (MenuItemRow) found;
    if (row != null) {
      // The payload lets the row redraw just its quantity rather than rebinding fully.
      row.notifyChanged(
          (Object) (new MenuItemQuantityChangedPayload(NumberUtils.orZero(menuItem.getQuantity()))));
    }
  }

  /** Clears the query, which also empties the search results. */
  public final void clearSelections() {
    // Setting an empty query fires onQueryTextChange, which clears the adapter. Emptying the item
    // list also stops quantity updates from reaching stale rows.
    getBinding().searchView.setQuery("", false);
    getItemList().clear();
  }

  /** Redraws the search results. */
  public final void notifyListChanged() {
    // Redraws every row. Nothing happens if no adapter has been set.
    RecyclerView.Adapter adapter = getBinding().list.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Target of the close icon's click listener. It closes the whole dialog.
   */
  private static final void onCloseClicked(RestaurantDetailsFragment fragment, View view) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.dismiss();
  }

  /**
   * Static accessors give MenuSearchListener access to private state. Each one forces its lazy on
   * first call.
   */
  public static final RestaurantDetailsViewModel access$getViewModel$p(
      RestaurantDetailsFragment fragment) {
    return fragment.getViewModel();
  }

  public static final List access$getCategories$p(RestaurantDetailsFragment fragment) {
    return fragment.getCategories();
  }

  public static final SectionAdapter access$getSectionAdapter$p(RestaurantDetailsFragment fragment) {
    return fragment.getSectionAdapter();
  }

  public static final List access$getItemList$p(RestaurantDetailsFragment fragment) {
    return fragment.getItemList();
  }

  public static final boolean access$isAvailable$p(RestaurantDetailsFragment fragment) {
    return fragment.isAvailable();
  }

  private final SectionAdapter getSectionAdapter() {
    // The lazy returns the same adapter on every call.
    return (SectionAdapter) this.sectionAdapter.getValue();
  }

  /**
   * Carries no members. It exists only as the static Companion instance.
   */
  public static final class Companion {

    private Companion() {}

    /**
     * The marker argument is ignored and only selects this constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
