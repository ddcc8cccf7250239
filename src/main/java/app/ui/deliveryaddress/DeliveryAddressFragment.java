/*
 * Inflates the shared list layout, adds one AddressItem row per address returned by the view
 * model, and reports a tap through the listener given to setCallback. The view model comes from
 * the factory the base class supplies, so injection must be done before onViewCreated runs.
 */
package app.ui.deliveryaddress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.food.R;
import com.galvedex.food.ui.deliveryaddress.choose.ChooseDeliveryAddressViewModel;
import com.xwray.groupie.GroupAdapter;

import app.binding.FragmentListBinding;
import app.ui.base.InjectableBottomSheet;
import app.ui.items.AddressItem;

/**
 * Bottom sheet listing the user's saved delivery addresses. A tapped address goes to the callback
 * and the sheet closes.
 */
public final class DeliveryAddressFragment extends InjectableBottomSheet {

    /**
     * Kept only in memory, so after the fragment is recreated it is null until setCallback is
     * called again; a tap then just closes the sheet.
     */
    private OnAddressSelectedListener callback;

    private FragmentListBinding binding;
    private final GroupAdapter<Object> adapter = new GroupAdapter<>();

    public final void setCallback(OnAddressSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * A new provider on each call, but scoped to this fragment, so every call returns the same
     * view model instance.
     */
    private ChooseDeliveryAddressViewModel getViewModel() {
        return new ViewModelProvider(this, getViewModelFactory()).get(ChooseDeliveryAddressViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText(R.string.choose_delivery_address_title);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // The addresses come from the cached profile, so the list is complete at once.
        for (DeliveryAddressDto address : getViewModel().getDeliveryAddresses()) {
            adapter.add(new AddressItem(address));
        }
        // Only AddressItem rows react; a tap on any other item type leaves the sheet open.
        adapter.setOnItemClickListener((item, itemView) -> {
            if (item instanceof AddressItem) {
                if (callback != null) {
                    callback.onAddressSelected(((AddressItem) item).getAddress());
                }
                // Dismissed after the callback, so the listener runs while the sheet is still
                // attached.
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the views are not held after they are destroyed; onViewCreated sets a new
        // binding for the next view.
        binding = null;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(DeliveryAddressDto deliveryAddress);
    }
}
