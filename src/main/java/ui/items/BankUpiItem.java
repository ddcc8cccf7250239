/*
 * A list row that shows a bank's icon from a drawable resource next to its display name, and logs
 * the resource id on each bind. The extra value is kept for callers and returned by getExtra.
 */
package ui.items;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import binding.LogoTextBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class BankUpiItem extends BindableItem<LogoTextBinding> {
  private final int iconRes;
  private final String name;
  private final String displayName;
  private final int extra;

  public BankUpiItem(int iconRes, String name, String displayName, int extra) {
    super();
    this.iconRes = iconRes;
    this.name = name;
    this.displayName = displayName;
    this.extra = extra;
  }

  @Override
  protected LogoTextBinding initializeViewBinding(@NonNull final View view) {
    return LogoTextBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_logo_text;
  }

  @Override
  public void bind(@NonNull final LogoTextBinding binding, int position) {
    // iconRes is a drawable resource id that is set synchronously, unlike the URL-loaded logos in
    // the other logo rows.
    binding.logoImage.setImageResource(iconRes);
    Log.i("Bank UPI", String.valueOf(iconRes));
    // The row shows displayName, not name.
    binding.titleText.setText(displayName);
  }

  public int getExtra() {
    return extra;
  }
}
