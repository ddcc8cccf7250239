/*
 * Binds a horizontally scrolling row of three MaterialCheckBox views under a HorizontalScrollView
 * root. Only bind is offered, so the caller must already hold the inflated root. bind resolves
 * each check box by id and throws, naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.WidgetIds;

public final class FilterChipsBinding implements ViewBinding {
  /**
   * Typed as HorizontalScrollView, so getRoot gives callers the scroll methods without a cast.
   */
  private final HorizontalScrollView rootView;

  public final MaterialCheckBox checkBoxOne;

  public final MaterialCheckBox checkBoxTwo;

  public final MaterialCheckBox checkBoxThree;

  private FilterChipsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialCheckBox checkBoxOne, @NonNull MaterialCheckBox checkBoxTwo,
      @NonNull MaterialCheckBox checkBoxThree) {
    this.rootView = rootView;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * The check boxes are searched for among the root's children and their descendants, so each must
   * sit below the root. The root is cast to HorizontalScrollView only after all three are found.
   */
  @NonNull
  public static FilterChipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = WidgetIds.filterChipsCheckBoxOne;
      MaterialCheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = WidgetIds.filterChipsCheckBoxTwo;
      MaterialCheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = WidgetIds.filterChipsCheckBoxThree;
      MaterialCheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      return new FilterChipsBinding((HorizontalScrollView) rootView, checkBoxOne, checkBoxTwo,
          checkBoxThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
