/*
 * Binds the label-pair layout, a RelativeLayout with a title and a subtitle TextView found by the
 * pairTitleText and pairSubtitleText ids. inflate builds it from ResourceIds.labelPair and calls
 * bind on the new root. bind resolves the title first, then the subtitle, and fails on the first
 * one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LabelPairBinding implements ViewBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    private final RelativeLayout root;

    private LabelPairBinding(RelativeLayout root, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static LabelPairBinding bind(View rootView) {
        int titleId = WidgetIds.pairTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            String name = rootView.getResources().getResourceName(titleId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        int subtitleId = WidgetIds.pairSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) {
            String name = rootView.getResources().getResourceName(subtitleId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new LabelPairBinding((RelativeLayout) rootView, titleText, subtitleText);
    }

    public static LabelPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false here so the call returns the inflated RelativeLayout; returning the
        // parent instead would make bind search and cast the wrong view.
        View root = inflater.inflate(ResourceIds.labelPair, parent, false);
        // When attachToParent is true, the root is added at the end of parent's children, and with
        // a null parent this throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
