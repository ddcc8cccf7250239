/*
 * A checkable row for paying with cash; its selection state lives in the item, so it survives
 * rebinding. When cash is available, bind shows the check box, shows the action button if cash is
 * selected, and wires a row click that flips the selection and reports it through the Callback.
 * Otherwise bind shows the disabled message, hides the check box and button, and clears both click
 * listeners. A click on the action button reports onCashDisabled.
 */
package ui.items;

import android.view.View;

import app.R;
import app.binding.CheckableItemBinding;

import com.xwray.groupie.viewbinding.BindableItem;
import app.util.ViewUtils;

public final class PayWithCashItem extends BindableItem<CheckableItemBinding> {
  /**
   * This field is not final because row clicks toggle it, and a later bind of a recycled view
   * restores the current choice from it.
   */
  private boolean cashSelected;
  private final boolean cashAvailable;
  private final String cashDisabledMessage;
  private final Callback callback;

  public PayWithCashItem(boolean cashSelected, boolean cashAvailable, String cashDisabledMessage, Callback callback) {
    super();
    this.cashSelected = cashSelected;
    this.cashAvailable = cashAvailable;
    this.cashDisabledMessage = cashDisabledMessage;
    this.callback = callback;
  }

  private static void onToggleCashClick(final PayWithCashItem item, final CheckableItemBinding binding, View view) {
    // XOR with true flips the flag. For example, false becomes true, which then shows the action
    // button and checks the box before the callback runs.
    item.cashSelected ^= true;
    if (item.cashSelected) {
      ViewUtils.show(binding.actionButton);
    } else {
      ViewUtils.hide(binding.actionButton);
    }
    binding.checkBox.setChecked(item.cashSelected);
    item.callback.onCashChanged();
  }

  private static void onCashDisabledClick(final PayWithCashItem item, View view) {
    item.callback.onCashDisabled();
  }

  @Override
  protected CheckableItemBinding initializeViewBinding(final View view) {
    return CheckableItemBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_pay_with_cash;
  }

  @Override
  public void bind(final CheckableItemBinding binding, int position) {
    if (cashAvailable) {
      ViewUtils.show(binding.checkBox);
      ViewUtils.hide(binding.labelText);
      binding.checkBox.setChecked(cashSelected);

      if (cashSelected) {
        ViewUtils.show(binding.actionButton);
      } else {
        ViewUtils.hide(binding.actionButton);
      }

      // The lambdas capture this item and the binding, so a click always acts on the item most
      // recently bound to these views.
      binding.contentLayout.setOnClickListener(view -> PayWithCashItem.onToggleCashClick(this, binding, view));
      binding.actionButton.setOnClickListener(view -> PayWithCashItem.onCashDisabledClick(this, view));
    } else {
      ViewUtils.hide(binding.checkBox);
      ViewUtils.show(binding.labelText);
      binding.labelText.setText(cashDisabledMessage);
      // Views are reused across rows, so listeners set by an earlier bind are removed here.
      binding.contentLayout.setOnClickListener(null);
      binding.actionButton.setOnClickListener(null);
      ViewUtils.hide(binding.actionButton);
    }
  }

  public interface Callback {
    void onCashChanged();
    void onCashDisabled();
  }
}
