/*
 * Wraps a view that is itself a RecyclerView; root and recyclerView both point at that one object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding2 implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerViewBinding2(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding2 bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding with
    // null fields; a root that is not a RecyclerView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;
    return new RecyclerViewBinding2((RecyclerView) rootView, recyclerView);
  }
}
