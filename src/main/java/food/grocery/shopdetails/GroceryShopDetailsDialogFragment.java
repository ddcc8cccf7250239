/*
 * Builds a dialog that sits at the top of the screen with no title and a transparent window, and
 * shows an inflated binding as its content. onCreateDialog styles the window, onCreateView
 * inflates the binding and returns its root, and onStart sizes the window once the dialog is
 * showing. getBinding only works after onCreateView has stored the binding.
 */
package food.grocery.shopdetails;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.EmptyConstraintBinding;
import app.res.StringIds;

import app.ui.base.InjectableDialogFragment;

public final class GroceryShopDetailsDialogFragment extends InjectableDialogFragment {
  public static final Companion companion = new Companion();

  private EmptyConstraintBinding binding;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // No title bar, transparent background, shown at the top of the screen.
    dialog.requestWindowFeature(1);
    Window window = dialog.getWindow();
    // getWindow can return null, and then every window setting is skipped.
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0));
      window.setGravity(48);
      window.getAttributes().windowAnimations = StringIds.stringTitle;
    }

    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.binding = EmptyConstraintBinding.inflate(inflater, container, false);
    ConstraintLayout root = this.getBinding().getRoot();
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Width matches the parent (-1) and height wraps the content (-2), so the top-anchored
        // dialog spans the full screen width.
        window.setLayout(-1, -2);
      }
    }

  }

  /**
   * Throws NullPointerException if called before onCreateView has assigned the binding.
   */
  private final EmptyConstraintBinding getBinding() {
    EmptyConstraintBinding current = this.binding;
    if (current == null) {
      throw new NullPointerException();
    }

    return current;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
