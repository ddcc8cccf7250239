/*
 * Shows the items of one menu category in a dialog, built from a GroceryCategoryItemsParams
 * argument and the host activity. The host must implement MenuCategoryProvider to supply the
 * category and receive add and remove cart actions. onAttach captures the provider, onCreateView
 * inflates the binding, and onViewCreated fills the list, sets the title and scrolls to the
 * product that opened the dialog. The rows built there are also kept in items so highlightItem can
 * refresh one row later. The binding exists only between onCreateView and onDestroyView, and
 * getBinding throws outside that span.
 */
package ui.menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentRecyclerBinding;

import app.common.GlideRequests;
import app.common.GlideRequestsProvider;
import app.common.InsetItemDecoration;

import app.domain.filter.GroceryCategoryItemsParams;

import app.food.cart.MenuItemActionListener;

import app.res.StringIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.restaurantdetails.MenuCategoryDto;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import kotlin.collections.CollectionsKt;

import utils.NetworkUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import menu.payloads.MenuItemQuantityChangedPayload;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;

public final class MenuCategoryDialogFragment extends AppCompatDialogFragment implements MenuItemActionListener {
    public static final Companion Companion;

    private FragmentRecyclerBinding binding;
    private MenuCategoryProvider provider;
    /**
     * Holds the same rows that are handed to the adapter, so highlightItem can find a row by
     * product id; it is refilled each time setupRecyclerView builds the list.
     */
    private final List<MenuItemRow> items;

    static {
        Companion = new Companion(null);
    }

    public MenuCategoryDialogFragment() {
        items = new ArrayList<MenuItemRow>();
    }

    private void setupRecyclerView() {
        GroupAdapter adapter = new GroupAdapter();
        adapter.setHasStableIds(true);
        RecyclerView recyclerView = this.getBinding().panelList;
        Context context = this.requireContext();
        int inset = NetworkUtils.dpToPx(context, 20);
        recyclerView.addItemDecoration(new InsetItemDecoration(0, inset, "INSET_KEY", "INSET_VALUE"));
        this.getBinding().panelList.setAdapter(adapter);
        // Without params the method returns before setting the title or rows, leaving the list
        // empty.
        GroceryCategoryItemsParams groceryCategoryItemsParams = (GroceryCategoryItemsParams) this.requireArguments().getParcelable("ARGUMENT_PARAMS");
        if (groceryCategoryItemsParams == null) {
            return;
        }
        MenuCategoryProvider menuCategoryProvider = this.provider;
        // If the host did not implement MenuCategoryProvider, or getCategory returns null, nothing
        // is shown.
        MenuCategoryDto categoryDto = menuCategoryProvider != null ? menuCategoryProvider.getCategory(groceryCategoryItemsParams) : null;
        if (categoryDto != null) {
            this.getBinding().panelTitle.setText(categoryDto.getName());
            GlideRequests glideRequests = GlideRequestsProvider.getGlideRequests(this);
            // -1 means no row matched the clicked product, so no scroll happens.
            int clickedPosition = -1;
            List list = null;
            List<MenuItemDto> menuItems = categoryDto.getItems();
            if (menuItems != null) {
                // collectionSizeOrDefault returns the list's own size here, so the list is sized
                // exactly; 10 is used only for non-collection iterables.
                list = new ArrayList(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
                int index = 0;
                for (MenuItemDto menuItem : menuItems) {
                    long clickedProductId = groceryCategoryItemsParams.getClickedProductId();
                    Long id = menuItem.getId();
                    // Remember the row of the product that opened this dialog
                    if (id != null && clickedProductId == id.longValue()) {
                        // There is no break, so if several items share the id the last one wins:
                        // ids 5, 7, 5 with clicked id 5 give position 2. Items with a null id
                        // never match.
                        clickedPosition = index;
                    }
                    list.add(new MenuItemRow(menuItem, glideRequests, this, "1.75"));
                    // index counts every item, so it equals the row's adapter position used for
                    // scrolling.
                    ++index;
                }
            }
            // A category with no item list still replaces any earlier rows, using the list from
            // CollectionsKt.emptyList().
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            // Clearing first keeps items identical to what the adapter shows, instead of adding to
            // rows from an earlier view.
            this.items.clear();
            this.items.addAll(list);
            adapter.update(list);
            if (clickedPosition != -1) {
                this.getBinding().panelList.scrollToPosition(clickedPosition);
            }
        }
    }

    private FragmentRecyclerBinding getBinding() {
        FragmentRecyclerBinding fragmentRecyclerBinding = this.binding;
        // Throws NullPointerException before onCreateView or after onDestroyView, so
        // view-dependent calls such as setupItemAnimator must run while the view exists.
        Objects.requireNonNull(fragmentRecyclerBinding);
        return fragmentRecyclerBinding;
    }

    private static final void onDismissClick(MenuCategoryDialogFragment menuCategoryDialogFragment, View view) {
        menuCategoryDialogFragment.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        // getWindow can return null; the window styling is then skipped and the dialog is returned
        // as it is.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(80);
            window.getAttributes().windowAnimations = StringIds.stringSubtitle;
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity provides the category and takes the cart changes.
        if (context instanceof MenuCategoryProvider) {
            // Without a matching host, provider stays null, and the category lookup and cart
            // callbacks are silently skipped.
            this.provider = (MenuCategoryProvider) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the dialog places the returned root view itself.
        this.binding = FragmentRecyclerBinding.inflate(inflater, container, false);
        ConstraintLayout constraintLayout = this.getBinding().getRoot();
        return constraintLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the destroyed view; getBinding
        // throws from here until the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the binding from onCreateView and runs on each new view, so a recreated view gets
        // a fresh adapter and rows.
        this.setupRecyclerView();
        this.getBinding().container.setOnClickListener(clickedView -> onDismissClick(this, clickedView));
    }

    public final void highlightItem(long n) {
        MenuItemRow itemRow = null;
        Iterator<MenuItemRow> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            MenuItemRow row = iterator.next();
            Long productId = row.getProduct().getId();
            // The first row whose product id equals n is chosen; rows with a null id are skipped.
            if (productId != null && productId.longValue() == n) {
                itemRow = row;
                break;
            }
        }
        Item adapterItem = itemRow;
        if (adapterItem != null) {
            // The payload asks the adapter for a partial rebind of that one row; if no row
            // matches, nothing changes.
            adapterItem.notifyChanged(new MenuItemQuantityChangedPayload(0));
        }
    }

    public final void setupItemAnimator() {
        RecyclerView recyclerView = this.getBinding().panelList;
        ViewUtils.applyLayoutAnimation(recyclerView, Strings.itemsAnimation);
    }

    @Override
    public void onRemoveFromCart(MenuItemDto menuItem) {
        MenuCategoryProvider menuCategoryProvider = this.provider;
        if (menuCategoryProvider != null) {
            MenuItemActionListener menuItemActionListener = menuCategoryProvider;
            // Cart actions are forwarded to the host and dropped when no provider was attached.
            menuItemActionListener.onRemoveFromCart(menuItem);
        }
    }

    @Override
    public void onAddToCart(MenuItemDto menuItemDto) {
        MenuCategoryProvider menuCategoryProvider = this.provider;
        if (menuCategoryProvider != null) {
            menuCategoryProvider.onAddToCart(menuItemDto);
        }
    }

    /**
     * Implemented by the host activity; when getCategory returns null, the dialog stays empty.
     */
    public interface MenuCategoryProvider
    extends MenuItemActionListener {
        MenuCategoryDto getCategory(GroceryCategoryItemsParams params);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the static initializer creates the single
         * Companion instance through it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
