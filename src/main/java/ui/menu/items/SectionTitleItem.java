package ui.menu.items;

import android.view.View;

import app.binding.ItemLabelBinding;
import app.res.ResourceIds;

/**
 * Single text row whose title is fixed when the item is built.
 */
public final class SectionTitleItem extends rd.a_2<ItemLabelBinding> {
  private final String title;

  public SectionTitleItem(String title) {
    pi.l_2.h(title, "title");
    this.title = title;
  }

  @Override
  public void z(ItemLabelBinding viewBinding, int position) {
    pi.l_2.h(viewBinding, "viewBinding");
    viewBinding.text.setText(this.title);
  }

  @Override
  protected ItemLabelBinding D(View view) {
    pi.l_2.h(view, "view");
    ItemLabelBinding binding = ItemLabelBinding.bind(view);
    pi.l_2.g(binding, "bind(view)");
    return binding;
  }

  @Override
  public int m() {
    return ResourceIds.itemSectionTitle;
  }
}
