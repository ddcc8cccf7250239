/*
 * A list row that hosts a nested recycler view; on each bind it gives the recycler a shared
 * GroupAdapter and a fixed bottom padding.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import app.binding.RecyclerListBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class WalletListItem extends BindableItem<RecyclerListBinding> {
  private final com.xwray.groupie.GroupAdapter<Object> adapter;
  private final int bottomPadding;

  public WalletListItem(com.xwray.groupie.GroupAdapter<Object> adapter, int bottomPadding) {
    super();
    this.adapter = adapter;
    this.bottomPadding = bottomPadding;
  }

  @Override
  protected RecyclerListBinding initializeViewBinding(@NonNull final View view) {
    return RecyclerListBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_wallet_list;
  }

  @Override
  public void bind(@NonNull final RecyclerListBinding binding, int position) {
    binding.recyclerView.setAdapter(adapter);

    View v = binding.recyclerView;
    // Keeps the view's current left, top and right padding and replaces only the bottom, in
    // pixels. For example, bottomPadding 24 on a view padded 8 on every side gives 8, 8, 8, 24.
    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPadding);
  }
}
