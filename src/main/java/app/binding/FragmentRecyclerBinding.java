/*
 * Binds a ConstraintLayout root to its guideline, a content LinearLayout, a RecyclerView and a
 * title TextView. inflate builds the view from ResourceIds.fragmentRecycler and passes it to bind.
 * bind resolves the four children in that order and returns a binding only when all were found;
 * otherwise it throws a NullPointerException with the first missing child's resource name. The
 * public container field and getRoot return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class FragmentRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind passes the root view for both rootView and container, so the two
     * are the same object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final LinearLayout panelContent;

    @NonNull
    public final RecyclerView panelList;

    @NonNull
    public final TextView panelTitle;

    private FragmentRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull Guideline guideline, @NonNull LinearLayout panelContent, @NonNull RecyclerView panelList,
            @NonNull TextView panelTitle) {
        this.rootView = rootView;
        this.container = container;
        this.guideline = guideline;
        this.panelContent = panelContent;
        this.panelList = panelList;
        this.panelTitle = panelTitle;
    }

    @NonNull
    public static FragmentRecyclerBinding bind(@NonNull View view) {
        // The cast happens before the lookups, so a root of another type throws ClassCastException
        // before any child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id starts at the guideline's id, so a missing guideline needs no else branch and falls
        // straight through to the throw with the right id.
        int id = WidgetIds.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            int panelContentId = WidgetIds.panelContent;
            LinearLayout panelContent = (LinearLayout) ViewBindings.findChildViewById(view, panelContentId);
            if (panelContent != null) {
                int panelListId = WidgetIds.panelList;
                RecyclerView panelList = (RecyclerView) ViewBindings.findChildViewById(view, panelListId);
                if (panelList != null) {
                    int panelTitleId = WidgetIds.panelTitle;
                    TextView panelTitle = (TextView) ViewBindings.findChildViewById(view, panelTitleId);
                    if (panelTitle != null) {
                        return new FragmentRecyclerBinding(constraintLayout, constraintLayout, guideline,
                                panelContent, panelList, panelTitle);
                    }
                    // Only the first failing check assigns id. If panelContent exists but
                    // panelList is missing, id becomes panelListId, panelTitle is never searched,
                    // and the message names panelList.
                    id = panelTitleId;
                } else {
                    id = panelListId;
                }
            } else {
                id = panelContentId;
            }
        }
        // Converts the failing numeric id to its package:type/entry resource name for the message.
        // getResourceName throws Resources.NotFoundException if the id is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // attachToRoot is false, so a non-null parent is used only for layout params. The explicit
        // addView below decides attachment.
        View inflate = layoutInflater.inflate(ResourceIds.fragmentRecycler, viewGroup, false);
        // With z true, viewGroup must not be null, since addView is called on it without a check.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing child throws even though the view may already
        // be in the parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
