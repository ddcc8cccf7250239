/*
 * Shows one formatted monetary amount in a list row. The constructor stores the amount and
 * currency, getLayout and initializeViewBinding supply the row layout and its binding, and bind
 * formats the amount and places it into a localized label string.
 */
package items;

import android.view.View;

import app.binding.SingleTextBinding;
import app.res.ResourceIds;
import app.res.Strings;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;
import pricing.PriceFormatter;

public final class AmountItem extends BindableItem<SingleTextBinding> {
    private final double amount;
    private final String currency;
    public AmountItem(double amount, String currency) {
    super();
		this.amount = amount;
		this.currency = currency;
  }


    @Override
    public int getLayout() {
        return ResourceIds.itemAmount;
    }

    @Override
    protected SingleTextBinding initializeViewBinding(View view) {
        // Throws if the view is null, before any binding work starts.
        Intrinsics.checkNotNullParameter(view, "view");
        SingleTextBinding bind = SingleTextBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(SingleTextBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // Goes through the formatter's default-arguments bridge, where the mask decides which of
        // the passed placeholder arguments are replaced by defaults.
        String format = PriceFormatter.format$default(PriceFormatter.INSTANCE, amount, null, null, currency, 0, 22, null);
        // The formatted amount fills the label's format argument, using the context of the bound
        // row.
        viewBinding.text.setText(viewBinding.getRoot().getContext().getString(Strings.amountLabel, format));
    }
}
