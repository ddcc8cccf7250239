/*
 * A list row that shows a bank's logo and name. Each bind loads the logo URL into the icon view
 * through the Glide request manager, logs the URL and sets the name text. The bank code is not
 * displayed; callers read it back through getBankCode.
 */
package ui.items;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import app.binding.ConstraintIconTextBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class BankLogoItem extends BindableItem<ConstraintIconTextBinding> {
  private final com.bumptech.glide.RequestManager imageLoader;
  private final String logoUrl;
  private final String bankName;
  private final String bankCode;

  public BankLogoItem(com.bumptech.glide.RequestManager glide, String logoUrl, String bankName, String bankCode) {
    super();
    this.imageLoader = glide;
    this.logoUrl = logoUrl;
    this.bankName = bankName;
    this.bankCode = bankCode;
  }

  @Override
  protected ConstraintIconTextBinding initializeViewBinding(@NonNull final View view) {
    return ConstraintIconTextBinding.bind(view);
  }

  @Override
  public int getLayout() {
    return R.layout.item_bank_logo;
  }

  @Override
  public void bind(@NonNull final ConstraintIconTextBinding binding, int position) {
    // Glide loads the image asynchronously, and into() on a reused view replaces any earlier
    // request for that view, so a recycled row does not end up showing the previous bank's logo.
    imageLoader.load(logoUrl).into(binding.iconView);
    Log.i("Bank Logo", logoUrl);
    binding.titleText.setText(bankName);
  }

  public String getBankCode() {
    return bankCode;
  }
}
