/*
 * Dialog fragment, placed at the bottom of the screen, for picking a date page and a time slot.
 * Once its view exists, it observes the view model's dates and asks the view model to load them.
 * Each emission refills the shared dates list, wires the confirm control, builds a
 * DatePagerAdapter over that list and restores the slot passed in the arguments. Confirming reads
 * the slot centred in the current page's SlotPickerView, sends that slot or null to the listener
 * set by setCallback, and dismisses the sheet.
 */
package scheduleorder;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding.TabPagerBinding;

import app.res.StringIds;

import app.viewmodel2.ViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.galvedex.data.models.food.network.ScheduleOrderDateDto;
import com.galvedex.data.models.food.network.ScheduleOrderSlotDto;
import com.galvedex.food.ui.scheduleorder.ScheduleOrderViewModel;

import kotlin.collections.CollectionsKt;

import app.util.NumberUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

public final class ScheduleOrderSheet extends dagger.android.support.DaggerDialogFragment {
    public static final Companion Companion;
    /**
     * Must be injected, for example through ScheduleOrderSheetInjector, before the view model is
     * first read; getViewModelFactory throws while it is null.
     */
    public ViewModelFactory viewModelFactory;
    private final Lazy viewModel$delegate;
    /**
     * Non-null only between onCreateView and onDestroyView, and getBinding asserts this.
     */
    private TabPagerBinding binding;
    /**
     * The same list instance the pager adapter reads, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final Lazy dates$delegate;
    private OnSlotSelectedListener listener;
    /**
     * Rebuilt on every dates emission; selectInitialSlot depends on setupPager having set it
     * first.
     */
    private DatePagerAdapter pagerAdapter;

    public ScheduleOrderSheet() {
        // Created on the first getViewModel call, which happens in onViewCreated after injection,
        // and scoped to this fragment.
        this.viewModel$delegate = LazyKt.lazy(() -> new ViewModelProvider(this, this.getViewModelFactory()).get(ScheduleOrderViewModel.class));
        this.dates$delegate = LazyKt.lazy(DatesProvider.INSTANCE);
    }

    private final List<ScheduleOrderDateDto> getDates() {
        return (List<ScheduleOrderDateDto>) this.dates$delegate.getValue();
    }

    private final ScheduleOrderViewModel getViewModel() {
        return (ScheduleOrderViewModel) this.viewModel$delegate.getValue();
    }

    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        if (viewModelFactory != null) return viewModelFactory;
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    private final void setupPager() {
        Bundle arguments = getArguments();
        // With arguments present but no service-type key, getInt yields 1; null is passed on only
        // when the fragment has no arguments at all.
        Integer serviceType = arguments != null ? arguments.getInt("ARGUMENT_SERVICE_TYPE", 1) : null;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        this.pagerAdapter = new DatePagerAdapter(requireActivity, getDates(), serviceType);
        getBinding().pager.setAdapter(this.pagerAdapter);
        // Ties the tab strip to the pager so the tab labels come from
        // DatePagerAdapter.getPageTitle.
        getBinding().tabs.setupWithViewPager(getBinding().pager);
    }

    /**
     * Finds the date page and slot whose end time equals that of the slot in the arguments, then
     * shows that page and selects that slot.
     */
    private final void selectInitialSlot() {
        Bundle arguments = getArguments();
        ScheduleOrderSlotDto selectedSlot = arguments != null ? (ScheduleOrderSlotDto) arguments.getParcelable("ARGUMENT_SELECTED_SCHEDULE_SLOT") : null;
        ZonedDateTime endDateTime = selectedSlot != null ? selectedSlot.getEndDateTime() : null;
        // A missing slot, a slot without an end time, or one ending at or before now leaves the
        // pager on its default page.
        if (endDateTime == null || !endDateTime.isAfter(ZonedDateTime.now())) return;
        Iterator<ScheduleOrderDateDto> it = getDates().iterator();
        int i = 0;
        // i ends as the matching page index, or -1 when no page matches, and i2 is the slot index
        // within that page. For example, a match on the second slot of the third page stops with i
        // = 2 and i2 = 1.
        int i2 = -1;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            List<ScheduleOrderSlotDto> slots = it.next().getSlots();
            if (slots != null) {
                Iterator<ScheduleOrderSlotDto> it2 = slots.iterator();
                int i5 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i5 = -1;
                        break;
                    }
                    ZonedDateTime endDateTime2 = it2.next().getEndDateTime();
                    // isEqual compares instants, so equal times in different zones still match.
                    if (endDateTime2 != null ? endDateTime2.isEqual(endDateTime) : false) {
                        break;
                    }
                    i5++;
                }
                // A page with null slots leaves i2 at -1, so it counts as no match and the search
                // moves on.
                i2 = i5;
            }
            if (i2 != -1) {
                break;
            } else {
                i = i + 1;
            }
        }
        if (i == -1 || i2 == -1) return;
        getBinding().pager.setCurrentItem(i);
        // Right after setCurrentItem the page view may not exist yet, so this lookup can return
        // null.
        SlotPickerView slotPickerView = (SlotPickerView) getBinding().pager.findViewWithTag(Integer.valueOf(i));
        if (slotPickerView != null) {
            slotPickerView.setSelectedPosition(i2);
        }
        DatePagerAdapter datePagerAdapter = this.pagerAdapter;
        if (datePagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            datePagerAdapter = null;
        }
        // Also recorded as pending, so DatePagerAdapter selects the slot when it instantiates that
        // page later.
        datePagerAdapter.setPendingSelection(i, i2);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's content is
        // set.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and gravity 80, which is Gravity.BOTTOM, place the
            // sheet at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(80);
            window.getAttributes().windowAnimations = StringIds.stringSubtitle;
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = TabPagerBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || (window = dialog.getWindow()) == null) return;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
        // the content.
        window.setLayout(-1, -2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        observeDates();
        getViewModel().loadDates();
    }

    private final TabPagerBinding getBinding() {
        TabPagerBinding localBinding = binding;
        Intrinsics.checkNotNull(localBinding);
        return localBinding;
    }

    private final void observeDates() {
        getViewModel().getDates().observe(this, dates -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            // Clearing and refilling keeps the single list instance that the old and new adapters
            // share.
            this.getDates().clear();
            List<ScheduleOrderDateDto> dates2 = this.getDates();
            Intrinsics.checkNotNullExpressionValue(dates, "dates");
            dates2.addAll(dates);
            this.setupConfirmButton();
            // setupPager must run after the list is filled and before selectInitialSlot, which
            // reads pagerAdapter.
            this.setupPager();
            this.selectInitialSlot();
        });
    }

    private final void setupConfirmButton() {
        getBinding().title.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            int currentItem = getBinding().pager.getCurrentItem();
            // The picker is found through the page-index tag that DatePagerAdapter sets in
            // instantiateItem.
            SlotPickerView slotPickerView = (SlotPickerView) getBinding().pager.findViewWithTag(currentItem);
            if (slotPickerView != null) {
                int selectedSlotPosition = slotPickerView.getSelectedSlotPosition();
                List<ScheduleOrderSlotDto> slots = getDates().get(currentItem).getSlots();
                ScheduleOrderSlotDto scheduleOrderSlotDto = null;
                if (slots != null) {
                    // The selected position indexes the slot list directly because SlotPickerView
                    // builds one row per slot in order. getOrNull turns an out-of-range position
                    // into null; for example, position 3 on a date with two slots yields null.
                    scheduleOrderSlotDto = CollectionsKt.getOrNull(slots, selectedSlotPosition);
                }
                if (scheduleOrderSlotDto != null) {
                    if (NumberUtils.isTrue(scheduleOrderSlotDto.isDeliverNow())) {
                        OnSlotSelectedListener onSlotSelectedListener = listener;
                        if (onSlotSelectedListener != null) {
                            onSlotSelectedListener.onSlotSelected(scheduleOrderSlotDto);
                        }
                    } else {
                        OnSlotSelectedListener onSlotSelectedListener2 = listener;
                        if (onSlotSelectedListener2 != null) {
                            onSlotSelectedListener2.onSlotSelected(scheduleOrderSlotDto);
                        }
                    }
                } else {
                    // The listener receives null when no slot exists at the selected position.
                    OnSlotSelectedListener onSlotSelectedListener3 = listener;
                    if (onSlotSelectedListener3 != null) {
                        onSlotSelectedListener3.onSlotSelected(null);
                    }
                }

            }
            // The sheet is dismissed whether or not a picker or a slot was found.
            dismiss();
        });
    }

    public final void setCallback(OnSlotSelectedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "callback");
        this.listener = listener;
    }

    static {
        Companion = new Companion(null);
    }

    public static ScheduleOrderSheet newInstance(ScheduleOrderSlotDto selectedSlot, Integer serviceType) {
        return Companion.newInstance(selectedSlot, serviceType);
    }

    public interface OnSlotSelectedListener {
        void onSlotSelected(ScheduleOrderSlotDto arg1);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        // Default-argument bridge: bit 2 of the mask means serviceType was omitted.
        public static ScheduleOrderSheet b(Companion companion, ScheduleOrderSlotDto selectedSlot, Integer serviceType, int i, Object object) {
            // The single-argument newInstance passes mask 2, so serviceType becomes 1.
            if ((i & 2) != 0) {
                serviceType = 1;
            }
            return companion.newInstance(selectedSlot, serviceType);
        }

        public final ScheduleOrderSheet newInstance(ScheduleOrderSlotDto selectedSlot, Integer serviceType) {
            ScheduleOrderSheet dialog = new ScheduleOrderSheet();
            Bundle args = new Bundle();
            args.putParcelable("ARGUMENT_SELECTED_SCHEDULE_SLOT", selectedSlot);
            // A null service type stores no key, and setupPager then reads the default 1 from
            // getInt.
            if (serviceType != null) {
                args.putInt("ARGUMENT_SERVICE_TYPE", serviceType);
            }
            dialog.setArguments(args);
            return dialog;
        }

        public final ScheduleOrderSheet newInstance(ScheduleOrderSlotDto selectedSlot) {
            return b(this, selectedSlot, null, 2, null);
        }

        private Companion() {
        }
    }
}
