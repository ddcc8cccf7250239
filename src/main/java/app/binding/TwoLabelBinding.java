/*
 * Binds a RelativeLayout holding two TextViews. It has the same shape as LabelPairBinding but
 * looks up the titleText and subtitleText ids instead of the pair ids.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLabelBinding implements ViewBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    private final RelativeLayout root;

    private TwoLabelBinding(RelativeLayout root, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The title is checked first, so when both are absent only its id is reported, and the cast to
     * RelativeLayout follows both lookups. Views are only read, never changed, while binding.
     */
    public static TwoLabelBinding bind(View rootView) {
        int titleId = WidgetIds.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            String name = rootView.getResources().getResourceName(titleId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        int subtitleId = WidgetIds.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) {
            String name = rootView.getResources().getResourceName(subtitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new TwoLabelBinding((RelativeLayout) rootView, titleText, subtitleText);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
