/*
 * Groupie row that shows one preformatted slot label. SlotPickerView creates one SlotItem per
 * slot, and bind writes the label into the title text of RelativeTextBinding.
 */
package scheduleorder;

import android.view.View;

import app.binding.RelativeTextBinding;

import app.res.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class SlotItem extends BindableItem<RelativeTextBinding> {
    /**
     * Already formatted by SlotPickerView.formatSlotLabel, and checked as non-null in the
     * constructor.
     */
    private final String displayValue;

    public SlotItem(String displayValue) {
        Intrinsics.checkNotNullParameter(displayValue, "displayValue");
        this.displayValue = displayValue;
    }

    @Override
    public void bind(RelativeTextBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.titleText.setText(this.displayValue);
    }

    @Override
    protected RelativeTextBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeTextBinding binding = RelativeTextBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
        return binding;
    }

    @Override
    public int getLayout() {
        return ResourceIds.idLowerY1;
    }

    /**
     * Returns true for every SlotItem.
     */
    public boolean q() {
        return true;
    }
}
