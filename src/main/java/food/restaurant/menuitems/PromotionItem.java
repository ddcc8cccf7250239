/*
 * A groupie row that shows a promotion's description and, when there is one, its code. Tapping the
 * code copies it to the clipboard and shows a confirmation toast. The row as a whole is not
 * clickable, so only the code view reacts to taps.
 */
package food.restaurant.menuitems;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.binding.TwoLabelBinding;
import app.res.ResourceIds;
import app.res.Strings;

import com.galvedex.data.models.food.network.PromotionDto;

import utils.NetworkUtils;
import app.util.ViewUtils;

import com.xwray.groupie.viewbinding.BindableItem;

public final class PromotionItem extends BindableItem<TwoLabelBinding> {
  private final PromotionDto promotion;

  @Override
  protected TwoLabelBinding initializeViewBinding(View view) {
    TwoLabelBinding binding = TwoLabelBinding.bind(view);
    return binding;
  }

  @Override
  public int getLayout() {
    return ResourceIds.itemPromotion2;
  }

  @Override
  public boolean isClickable() {
    // Turns off the adapter-level item click, so the code view's own listener handles the only tap
    // action.
    return false;
  }

  @Override
  public void bind(TwoLabelBinding viewBinding, int position) {
    Context context = viewBinding.getRoot().getContext();
    viewBinding.titleText.setText(this.promotion.getDescription());
    String code = this.promotion.getCode();
    TextView promoCodeText;
    // When the code is null or kotlin.text.StringsKt.isBlank(code) is true, the code view turns invisible but keeps its
    // space.
    if (code != null && !kotlin.text.StringsKt.isBlank(code)) {
      promoCodeText = viewBinding.subtitleText;
      ViewUtils.show(promoCodeText);
      viewBinding.subtitleText.setText(this.promotion.getCode());
    } else {
      promoCodeText = viewBinding.subtitleText;
      ViewUtils.invisible(promoCodeText);
    }

    // Attached even when the code view is invisible. Invisible views receive no touches, so in
    // practice only a shown code can be copied.
    viewBinding.subtitleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PromotionItem item = PromotionItem.this;
        // The code serves as both the clipboard label and the copied text, and a null code becomes
        // "" in both places.
        String label = item.promotion.getCode();
        if (label == null) {
          label = "";
        }

        String copiedCode = item.promotion.getCode();
        if (copiedCode == null) {
          copiedCode = "";
        }

        NetworkUtils.copyToClipboard(context, label, copiedCode);
        NetworkUtils.showToast(context, Strings.promoCodeCopied);
      }
    });
  }

  public PromotionItem(PromotionDto promotion) {
    this.promotion = promotion;
  }
}
