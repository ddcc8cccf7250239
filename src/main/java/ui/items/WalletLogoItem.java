/*
 * A list row that shows a wallet's logo, loaded from a URL through Glide, next to its display
 * name, and logs the URL on each bind. The name and extra values are not displayed; callers read
 * them back through their getters.
 */
package ui.items;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.R;
import binding.LogoTextBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class WalletLogoItem extends BindableItem<LogoTextBinding> {
  private final com.bumptech.glide.RequestManager imageLoader;
  private final String logoUrl;
  private final String name;
  private final String displayName;
  private final int extra;

  public WalletLogoItem(com.bumptech.glide.RequestManager glide, String logoUrl, String name, String displayName, int extra) {
    super();
    this.imageLoader = glide;
    this.logoUrl = logoUrl;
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
    imageLoader.load(logoUrl).into(binding.logoImage);
    Log.i("Wallet Logo", logoUrl);
    // The title uses displayName, while getName returns the separate name value given at
    // construction.
    binding.titleText.setText(displayName);
  }

  public String getName() {
    return name;
  }

  public int getExtra() {
    return extra;
  }
}
