/*
 * Groupie row that shows one fixed title string in a label.
 */
package ui.menu.items;

import android.view.View;

import app.binding.ItemLabelBinding;
import app.res.ResourceIds;

public final class SectionTitleItem extends com.xwray.groupie.viewbinding.BindableItem<ItemLabelBinding> {
  private final String title;

  public SectionTitleItem(String title) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
    this.title = title;
  }

  @Override
  public void bind(ItemLabelBinding viewBinding, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
    // The title comes from the constructor, so rebinding always shows the same text.
    viewBinding.text.setText(this.title);
  }

  @Override
  protected ItemLabelBinding initializeViewBinding(View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
    ItemLabelBinding binding = ItemLabelBinding.bind(view);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemSectionTitle;
  }
}
