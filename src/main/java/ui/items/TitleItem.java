/*
 * A section header row: each bind writes the title given at construction into the header's text
 * view, using the item_section_header layout.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import app.binding.ItemSectionHeaderBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class TitleItem extends BindableItem<ItemSectionHeaderBinding> {
  private final String title;

  public TitleItem(String title) {
    super();
    this.title = title;
  }

  @Override
  protected ItemSectionHeaderBinding initializeViewBinding(@NonNull final View view) {
    return ItemSectionHeaderBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_section_header;
  }

  @Override
  public void bind(@NonNull final ItemSectionHeaderBinding binding, int position) {
    // The title is final, so every rebinding shows the same text.
    binding.text.setText(title);
  }
}
