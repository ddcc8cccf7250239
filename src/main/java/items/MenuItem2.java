/*
 * Renders one menu row whose divider, title, message, thumbnail and enabled state are fixed at
 * construction. The primary constructor rejects a null title or message. bind then dims disabled
 * rows, hides blank texts and falls back to a default thumbnail when no icon id is given.
 */
package items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.OverlayItemBinding;
import app.res.ColorRes;
import app.res.ResourceIds;

import app.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.text.StringsKt;

public final class MenuItem2 extends BindableItem<OverlayItemBinding> {
    private final int iconRes;
    private final boolean enabled;
    private final boolean showDivider;
    private final String title;
    private final String message;
    /**
     * Stored only for callers through getIndex; bind never reads it, so it does not change what
     * the row shows.
     */
    private final int index;

    // Default-arguments constructor: bit 0x10 defaults iconRes to 0, bit 0x20 defaults enabled to true.
    public MenuItem2(boolean showDivider, String title, String message, int index, int iconRes, boolean enabled, int mask, DefaultConstructorMarker marker) {
    // Delegates to the primary constructor, so the null checks on title and message still run.
    // Mask bits other than 16 and 32 have no effect.
    this(showDivider, title, message, index, (mask & 16) != 0 ? 0 : iconRes, (mask & 32) != 0 ? true : enabled);
  }

    @Override
    public int getLayout() {
        return ResourceIds.itemMenu;
    }

    @Override
    protected OverlayItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        OverlayItemBinding bind = OverlayItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(OverlayItemBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // Disabled rows draw the title, subtitle and thumbnail at 40% opacity and hide the
        // trailing icon. Both branches set every value, so a recycled view never keeps the other
        // state.
        if (enabled) {
            viewBinding.title.setAlpha(1.0f);
            viewBinding.subtitle.setAlpha(1.0f);
            viewBinding.thumbnail.setAlpha(1.0f);
            ImageView imageView = viewBinding.icon;
            // The string only labels the error raised if the binding field is null.
            Intrinsics.checkNotNullExpressionValue(imageView,"ivArrowEnd");
            ViewUtils.visible(imageView);
        } else {
            viewBinding.title.setAlpha(0.4f);
            viewBinding.subtitle.setAlpha(0.4f);
            viewBinding.thumbnail.setAlpha(0.4f);
            ImageView imageView = viewBinding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView,"ivArrowEnd");
            ViewUtils.invisible(imageView);
        }
        // The divider uses the invisible helper, while blank texts below use gone.
        if (showDivider) {
            View view = viewBinding.divider;
            Intrinsics.checkNotNullExpressionValue(view,"dividerBottom");
            ViewUtils.visible(view);
        } else {
            View view2 = viewBinding.divider;
            Intrinsics.checkNotNullExpressionValue(view2,"dividerBottom");
            ViewUtils.invisible(view2);
        }
        // isBlank treats empty and whitespace-only strings alike, so a title of "  " hides the
        // view instead of showing spaces.
        if (StringsKt.isBlank(title)) {
            TextView textView = viewBinding.title;
            Intrinsics.checkNotNullExpressionValue(textView,"tvTitle");
            ViewUtils.gone(textView);
        } else {
            TextView textView2 = viewBinding.title;
            Intrinsics.checkNotNullExpressionValue(textView2,"tvTitle");
            ViewUtils.visible(textView2);
            viewBinding.title.setText(title);
        }
        if (StringsKt.isBlank(message)) {
            TextView textView3 = viewBinding.subtitle;
            Intrinsics.checkNotNullExpressionValue(textView3,"tvMessage");
            ViewUtils.gone(textView3);
        } else {
            TextView textView4 = viewBinding.subtitle;
            Intrinsics.checkNotNullExpressionValue(textView4,"tvMessage");
            ViewUtils.visible(textView4);
            viewBinding.subtitle.setText(message);
        }
        // Zero means no icon was supplied, which is also what the mask constructor passes when bit
        // 0x10 is set.
        if (iconRes == 0) {
            viewBinding.thumbnail.setImageResource(ColorRes.defaultIcon);
        } else {
            viewBinding.thumbnail.setImageResource(iconRes);
        }
    }

    public MenuItem2(boolean showDivider, String title, String message, int index, int iconRes, boolean enabled) {
    super();
		// Only null is rejected; blank strings are accepted and handled in bind.
		Intrinsics.checkNotNullParameter(title, "title");
		Intrinsics.checkNotNullParameter(message, "message");
		this.showDivider = showDivider;
		this.title = title;
		this.message = message;
		this.index = index;
		this.iconRes = iconRes;
		this.enabled = enabled;
  }


    public final boolean isEnabled() {
        return enabled;
    }

    public final String getMessage() {
        return message;
    }

    public final int getIndex() {
        return index;
    }
}
