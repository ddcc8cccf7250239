/*
 * Groupie row showing one action button and a bottom separator. bind sets the button label and a
 * click listener that reports this item's itemId to the OnActionClickListener given at
 * construction, then shows the separator or makes it invisible based on showDividerBottom. Because
 * the listener is replaced on every bind, a reused view always reports the id of the item
 * currently bound to it.
 */
package app.restaurant2;

import android.view.View;

import app.res.ResourceIds;
import app.res.Strings;

import app.binding.ButtonBarBinding;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * View item.
 */
public final class ActionItem extends BindableItem<ButtonBarBinding> {

    /**
     * Passed unchanged to onActionClick on each click.
     */
    private final long itemId;
    private final OnActionClickListener callback;
    private final boolean showDividerBottom;

    /**
     * Initializes the view item.
     */
    public ActionItem(long itemId, OnActionClickListener callback, boolean showDividerBottom) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.itemId = itemId;
        this.callback = callback;
        this.showDividerBottom = showDividerBottom;
    }


    @Override
    public int getLayout() {
        return ResourceIds.itemAction;
    }

    @Override
    public void bind(ButtonBarBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        viewBinding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onRowClick(ActionItem.this, view);
            }
        });
        viewBinding.actionButton.setText(Strings.actionLabel);
        // Invisible, unlike gone, keeps the separator's space, so the row takes the same room
        // whichever branch runs.
        if (showDividerBottom) {
            View view2 = viewBinding.separator;
            Intrinsics.checkNotNullExpressionValue(view2, "dividerBottom");
            ViewUtils.show(view2);
        } else {
            View view3 = viewBinding.separator;
            Intrinsics.checkNotNullExpressionValue(view3, "dividerBottom");
            ViewUtils.invisible(view3);
        }

    }

    /**
     * Ignores the clicked view and reports only the stored itemId.
     */
    private static final void onRowClick(ActionItem this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onActionClick(this$0.itemId);
    }

    @Override
    protected ButtonBarBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ButtonBarBinding bind = ButtonBarBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    /**
     * OnClickListener callback.
     */
    public interface OnActionClickListener {

        /**
         * Callback on click.
         */
        void onActionClick(long itemId);
    }
}
