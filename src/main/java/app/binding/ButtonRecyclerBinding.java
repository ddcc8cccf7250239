/*
 * Gives typed access to a button, a list and a text view inside a constraint-layout root. The
 * static bind method does every id lookup once, and the private constructor only stores the
 * results. Because bind is the only caller of that constructor and it checks each lookup first,
 * every instance holds non-null references.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.WidgetIds;

public final class ButtonRecyclerBinding implements ViewBinding {

    public final MaterialButton actionButton;

    public final TextView emptyText;

    public final RecyclerView recyclerView;

    private final ConstraintLayout root;

    private ButtonRecyclerBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, RecyclerView recyclerView, TextView textView) {
        this.root = constraintLayout;
        this.actionButton = materialButton;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
    }

    /**
     * Looks up the children in a fixed order: button, list, then text. The variable i always holds
     * the id being searched, so when a lookup returns null, the throw below names that id. The
     * root cast happens only once all three children are found.
     */
    public static ButtonRecyclerBinding bind(View view) {
        int i = WidgetIds.actionButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = WidgetIds.itemList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = WidgetIds.labelText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new ButtonRecyclerBinding((ConstraintLayout) view, materialButton, recyclerView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
