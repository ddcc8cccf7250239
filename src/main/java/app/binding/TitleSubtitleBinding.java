/*
 * Wraps a RelativeLayout holding a title and a subtitle text view. bind looks up both by WidgetIds
 * ids. It returns the binding only if both exist, and otherwise throws naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class TitleSubtitleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    private TitleSubtitleBinding(RelativeLayout rootView, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The title is checked before the subtitle, so if both are absent only the title id appears in
     * the message.
     */
    public static TitleSubtitleBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.titleText;
            // The lookup searches the root's child subtrees, not the root itself, and returns null
            // for a root that is not a ViewGroup.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = WidgetIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The root is cast only after both lookups pass, so a ViewGroup root of another class
            // fails here with ClassCastException.
            return new TitleSubtitleBinding((RelativeLayout) rootView, titleText, subtitleText);
        }
        // id holds the lookup that failed, and it is converted to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
