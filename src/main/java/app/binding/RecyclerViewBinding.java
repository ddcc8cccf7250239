/*
 * Binds a layout that is just a RecyclerView; bind rejects null with a NullPointerException, then
 * casts once for list and once for root, so both fields point at the same view and a
 * non-RecyclerView root throws ClassCastException.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {
  private final RecyclerView root;

  public final RecyclerView list;

  private RecyclerViewBinding(RecyclerView root, RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  public RecyclerView getRoot() {
    return root;
  }

  public static RecyclerViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView list = (RecyclerView) rootView;
    return new RecyclerViewBinding((RecyclerView) rootView, list);
  }
}
