/*
 * Binds six text views under a ConstraintLayout root, so callers can set the label, value, unit,
 * note, summary and extra text without repeated lookups. bind searches the root's children for
 * each WidgetIds id in turn. It constructs the binding, with the root cast to ConstraintLayout,
 * only when all six are found. Any absent view ends the search and raises a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.WidgetIds;

public final class DetailTextsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView noteText;

    public final TextView summaryText;

    public final TextView extraText;

    private DetailTextsBinding(ConstraintLayout rootView, TextView labelText, TextView valueText,
            TextView unitText, TextView noteText, TextView summaryText, TextView extraText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.noteText = noteText;
        this.summaryText = summaryText;
        this.extraText = extraText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The cast sits at the return, after all lookups. A ViewGroup root of the wrong class still
     * has all six children checked, and only then fails with ClassCastException. A root that is
     * not a ViewGroup makes the first lookup return null, so the error names the label id.
     */
    public static DetailTextsBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = WidgetIds.labelText;
            // Each lookup skips the root itself and returns the first match in child order, so a
            // duplicated id binds the view in the earliest child subtree.
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = WidgetIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = WidgetIds.unitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }
            id = WidgetIds.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }
            id = WidgetIds.summaryText;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = WidgetIds.extraText;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }
            return new DetailTextsBinding((ConstraintLayout) rootView, labelText, valueText, unitText, noteText, summaryText, extraText);
        }
        // id names the lookup that failed. For example, if the unit and note views are both
        // missing, only the unit id is reported, because the block exits at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
