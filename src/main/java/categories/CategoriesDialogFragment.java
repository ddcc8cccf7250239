/*
 * An instance comes from Companion.newInstance, which stores a bottom offset in the arguments.
 * onViewCreated adds that offset to the root's bottom padding, then fills a GroupAdapter with the
 * category summaries from the view model scoped to the activity. A tap passes the row's adapter
 * position to the activity when the activity implements CategorySelectionListener, and then closes
 * the sheet. requireArguments throws when the arguments are missing, so an instance made with the
 * plain constructor fails in onViewCreated.
 */
package categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galvedex.food.ui.restaurantdetails.RestaurantDetailsViewModel;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

import app.binding.FragmentListBinding;
import app.res.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Bottom sheet listing the restaurant's menu categories with their item counts. A tap reports the
 * category's position to the host activity and closes the sheet.
 */
public final class CategoriesDialogFragment extends BottomSheetDialogFragment {
    /**
     * Companion-object holder, so callers write
     * CategoriesDialogFragment.Companion.newInstance(...).
     */
    public static final Companion Companion = new Companion(null);
    /**
     * newInstance writes this argument key and onViewCreated reads it, so both must use the same
     * name.
     */
    private static final String ARG_BOTTOM_OFFSET = "ARG_BOTTOM_OFFSET";

    private FragmentListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentListBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is the one the restaurant screen already holds, so no factory is needed.
        RestaurantDetailsViewModel viewModel = new ViewModelProvider(requireActivity()).get(RestaurantDetailsViewModel.class);
        // Keeps the list above the cart footer of the screen beneath.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
            view.getPaddingBottom() + requireArguments().getInt(ARG_BOTTOM_OFFSET, 0));
        this.binding.titleText.setText(Strings.restaurant_menu);
        GroupAdapter<Item> adapter = new GroupAdapter<>();
        adapter.addAll(viewModel.getCategorySummaries());
        // The position is looked up at tap time and counted from 0, so a tap on the third row
        // sends 2.
        adapter.setOnItemClickListener((item, itemView) -> onCategoryClick(this, adapter.getAdapterPosition(item)));
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setAdapter(adapter);
    }

    private static void onCategoryClick(CategoriesDialogFragment fragment, int position) {
        // requireActivity throws if the sheet is already detached; an activity without the
        // interface is told nothing, but the sheet still closes.
        if (fragment.requireActivity() instanceof CategorySelectionListener) {
            ((CategorySelectionListener) fragment.requireActivity()).onCategorySelected(position);
        }
        fragment.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the views are not held after they are destroyed.
        this.binding = null;
    }

    public interface CategorySelectionListener {
        void onCategorySelected(int categoryPosition);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes the marker only to reach the private constructor; the value is ignored and is null
         * in the static field above.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The offset is added to padding, which is measured in pixels, so pass pixels; 0 leaves
         * the layout's own padding unchanged.
         */
        public final CategoriesDialogFragment newInstance(int bottomOffset) {
            CategoriesDialogFragment fragment = new CategoriesDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_BOTTOM_OFFSET, bottomOffset);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
