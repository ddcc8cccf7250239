/*
 * A text row that draws the given icon at the start of its text view and a chevron at the end,
 * then sets the label. The extra value is stored and returned unchanged by getExtra.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import app.binding.PlainTextBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class IconTextItem extends BindableItem<PlainTextBinding> {
  private final int iconRes;
  private final String label;
  private final int extra;

  public IconTextItem(int iconRes, String name, int extra) {
    super();
    this.iconRes = iconRes;
    label = name;
    this.extra = extra;
  }

  @Override
  protected PlainTextBinding initializeViewBinding(@NonNull final View view) {
    return PlainTextBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_icon_text;
  }

  @Override
  public void bind(@NonNull final PlainTextBinding binding, int position) {
    // The relative variant places drawables at start and end, so in right-to-left layouts the icon
    // and chevron swap sides. Passing 0 leaves the top and bottom without a drawable.
    binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, R.drawable.chevron_right, 0);
    binding.textView.setText(label);
  }

  public int getExtra() {
    return extra;
  }
}
