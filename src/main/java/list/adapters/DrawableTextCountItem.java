/*
 * Groupie list row that shows a start-side icon, a title and an optional numeric count, bound
 * through TwoTextRowBinding. The title, icon and badge resource are fixed at construction, while
 * the count can change through setCount. bind reads all of them again each time the row is bound.
 */
package list.adapters;

import android.view.View;
import android.widget.TextView;

import app.binding.TwoTextRowBinding;
import app.res.Layouts;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.ViewUtils;

public final class DrawableTextCountItem extends BindableItem<TwoTextRowBinding> {
    private final int badgeRes;
    private int count;
    private final int drawableRes;
    private final String title;

    @Override
    public int getLayout() {
        return Layouts.twoTextRow;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    public DrawableTextCountItem(String name, int drawableRes, int badgeRes, int count) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.title = name;
        this.drawableRes = drawableRes;
        this.badgeRes = badgeRes;
        this.count = count;
    }

    public DrawableTextCountItem(String name, int drawableRes, int badgeRes) {
        this(name, drawableRes, badgeRes, 0);
    }

    public final int getBadgeRes() {
        return this.badgeRes;
    }

    /**
     * The new value shows only after the row is bound again, because only bind reads it.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public void bind(TwoTextRowBinding twoTextRowBinding, int i) {
        Intrinsics.checkNotNullParameter(twoTextRowBinding, "viewBinding");
        // Places the drawable at the start position; passing 0 for the other three positions
        // leaves them without a drawable.
        twoTextRowBinding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(this.drawableRes, 0, 0, 0);
        twoTextRowBinding.titleText.setText(this.title);
        // A count of 0 or below hides the subtitle, and a positive count is shown as plain digits.
        // For example, 3 shows "3" and -2 hides the view.
        if (this.count <= 0) {
            TextView textView = twoTextRowBinding.subtitleText;
            Intrinsics.checkNotNullExpressionValue((Object) textView, "tvCount");
            ViewUtils.hide(textView);
            return;
        }
        TextView textView2 = twoTextRowBinding.subtitleText;
        Intrinsics.checkNotNullExpressionValue((Object) textView2, "tvCount");
        ViewUtils.show(textView2);
        twoTextRowBinding.subtitleText.setText((CharSequence) String.valueOf(this.count));
    }

    @Override
    protected TwoTextRowBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        TwoTextRowBinding bind = TwoTextRowBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue((Object) bind, "bind(view)");
        return bind;
    }

    /**
     * When bit 8 of mask is set, the count argument is ignored and 0 is used instead, matching the
     * three-argument constructor.
     */
    public DrawableTextCountItem(String name, int drawableRes, int badgeRes, int count, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(name, drawableRes, badgeRes, (mask & 8) != 0 ? 0 : count);
    }
}
