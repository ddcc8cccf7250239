/*
 * A list row that hosts a nested recycler view: it binds the row's layout and gives the recycler
 * the GroupAdapter passed in at construction.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import app.binding.RecyclerListBinding2;

import com.xwray.groupie.viewbinding.BindableItem;

public final class AdapterItem extends BindableItem<RecyclerListBinding2> {
  private final com.xwray.groupie.GroupAdapter<Object> adapter;

  public AdapterItem(com.xwray.groupie.GroupAdapter<Object> adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  protected RecyclerListBinding2 initializeViewBinding(@NonNull final View view) {
    return RecyclerListBinding2.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_nested_list;
  }

  @Override
  public void bind(@NonNull final RecyclerListBinding2 binding, int position) {
    // Each bind sets the same adapter instance, so every row built from this item shows the same
    // nested content.
    binding.recyclerView.setAdapter(adapter);
  }
}
