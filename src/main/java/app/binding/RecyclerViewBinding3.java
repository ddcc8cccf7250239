package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a bare RecyclerView, so getRoot and list return the same object.
 */
public final class RecyclerViewBinding3 implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private RecyclerViewBinding3(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding3 bind(@NonNull View rootView) {
    // A null root throws before the cast. A root that is not a RecyclerView throws
    // ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView list = (RecyclerView) rootView;
    return new RecyclerViewBinding3((RecyclerView) rootView, list);
  }
}
