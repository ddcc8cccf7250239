/*
 * Renders a list row with an optional title and subtitle. Each text view shows its string, or is
 * hidden when the string is blank, and the spacer between them appears only when both strings are
 * present. The constructor rejects null strings, so bind never sees null.
 */
package items;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import app.binding.ItemTitleBinding;
import app.res.ResourceIds;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.text.StringsKt;

public final class TitleSubtitleItem extends BindableItem<ItemTitleBinding> {
    private final String title;
    private final String subtitle;
    /**
     * Empty or whitespace-only strings are allowed and mean there is no text for that line.
     */
    public TitleSubtitleItem(String title, String subtitle) {
    super();
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(subtitle, "subtitle");
		this.title = title;
		this.subtitle = subtitle;
  }


    @Override
    public int getLayout() {
        // This layout's binding supplies tvTitle, tvSubTitle and spaceBetween, which bind reads.
        return ResourceIds.itemTitleSubtitle;
    }

    @Override
    protected ItemTitleBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ItemTitleBinding bind = ItemTitleBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(ItemTitleBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // Every branch sets visibility explicitly, so a recycled row that showed text before is
        // hidden again when this item's text is blank.
        if (StringsKt.isBlank(title)) {
            TextView textView = viewBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView,"viewBinding.tvTitle");
            ViewUtils.gone(textView);
        } else {
            TextView textView2 = viewBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView2,"viewBinding.tvTitle");
            ViewUtils.visible(textView2);
            // Text is set only in the visible branch.
            viewBinding.tvTitle.setText(title);
        }
        if (StringsKt.isBlank(subtitle)) {
            TextView textView3 = viewBinding.tvSubTitle;
            Intrinsics.checkNotNullExpressionValue(textView3,"viewBinding.tvSubTitle");
            ViewUtils.gone(textView3);
        } else {
            TextView textView4 = viewBinding.tvSubTitle;
            Intrinsics.checkNotNullExpressionValue(textView4,"viewBinding.tvSubTitle");
            ViewUtils.visible(textView4);
            viewBinding.tvSubTitle.setText(subtitle);
        }
        // The spacer is only shown when both title and subtitle are present.
        if (!StringsKt.isBlank(title) && !StringsKt.isBlank(subtitle)) {
            // For example, "Total" with "3 items" shows the spacer, while "Total" with "" or " "
            // hides it.
            Space space = viewBinding.spaceBetween;
            Intrinsics.checkNotNullExpressionValue(space,"viewBinding.spaceBetween");
            ViewUtils.visible(space);
        } else {
            Space space2 = viewBinding.spaceBetween;
            Intrinsics.checkNotNullExpressionValue(space2,"viewBinding.spaceBetween");
            ViewUtils.gone(space2);
        }
    }
}
