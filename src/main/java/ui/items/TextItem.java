/*
 * A list row that puts the given text on the layout's button. The extra value is stored and
 * returned unchanged by getExtra.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.ButtonBinding2;

import com.xwray.groupie.viewbinding.BindableItem;

import app.R;

public final class TextItem extends BindableItem<ButtonBinding2> {
  private final String text;
  private final int extra;

  public TextItem(String name, int extra) {
    super();
    text = name;
    this.extra = extra;
  }

  @Override
  protected ButtonBinding2 initializeViewBinding(@NonNull final View view) {
    return ButtonBinding2.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_text;
  }

  @Override
  public void bind(@NonNull final ButtonBinding2 binding, int position) {
    // Only the label is set here; this item attaches no click listener to the button.
    binding.button.setText(text);
  }

  public int getExtra() {
    return extra;
  }
}
