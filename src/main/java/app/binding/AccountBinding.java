/*
 * Turns the account layout into a typed holder for its flipper, header ErrorView and account list.
 * Both inflate methods build the layout without attaching it, add it to the parent only when
 * asked, and then hand the root to bind. bind looks up each required child in a fixed order. It
 * either builds the binding or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.core.ui.custom.ErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the account screen: a flipper, the header ErrorView and the account list.
 */
public final class AccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final ErrorView header;

  @NonNull
  public final RecyclerView rvAccount;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes only
   * views it has already checked for null.
   */
  private AccountBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper flipper, @NonNull ErrorView header, @NonNull RecyclerView rvAccount) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.header = header;
    this.rvAccount = rvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root layout params that suit that parent,
    // and it returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.account, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is flipper, header, rvAccount. If header and rvAccount are both absent, the
    // error names header.
    missingId: {
      id = R.id.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.header;
      ErrorView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvAccount;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException only when every child is present.
      return new AccountBinding((LinearLayout) rootView, flipper, header, rvAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
