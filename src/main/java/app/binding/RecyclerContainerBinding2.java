/*
 * Inflates or binds a layout whose LinearLayout root contains a required RecyclerView. inflate
 * hands the new root to bind, which looks up the recycler and throws a NullPointerException with
 * its resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class RecyclerContainerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView containerRecycler;

  private RecyclerContainerBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView containerRecycler) {
    this.rootView = rootView;
    this.containerRecycler = containerRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the new root rather than parent, and parent
    // only supplies layout params.
    View root = inflater.inflate(ResourceIds.recyclerContainer, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerContainerBinding2 bind(@NonNull View rootView) {
    // Each missing required child breaks out of the block to report its id.
    int id;
    missingId: {
      id = WidgetIds.containerRecycler;
      RecyclerView containerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (containerRecycler == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a root of another type throws ClassCastException
      // here.
      return new RecyclerContainerBinding2((LinearLayout) rootView, containerRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
