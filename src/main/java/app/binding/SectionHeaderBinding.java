package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binding for a section header: a LinearLayout root holding a top divider, a top space and the
 * title.
 */
public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space topSpace;

  private SectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull View dividerTop,
      @NonNull TextView title, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.title = title;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }
      // The root is cast only after all lookups succeed, so an absent child is reported before a
      // wrong root type.
      return new SectionHeaderBinding((LinearLayout) rootView, dividerTop, title, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
