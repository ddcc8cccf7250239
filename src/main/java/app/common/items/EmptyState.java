package app.common.items;

import android.view.View;

import app.R;

import com.core.ui.custom.ErrorView;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * List row for an empty list: an illustration, a title, a message and an optional button, shown
 * through an ErrorView. A null or blank text hides its line, and a drawable of 0 hides the
 * illustration.
 */
public final class EmptyState extends Item<GroupieViewHolder> {
    private final int drawableResId;
    private final String title;
    private final String message;
    private final String buttonText;
    private final boolean clickable;
    private final View.OnClickListener buttonClickListener;
    private final int type;

    public EmptyState(int drawableResId, String title, String message, String buttonText, boolean clickable,
                      View.OnClickListener buttonClickListener, int type) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.clickable = clickable;
        this.buttonClickListener = buttonClickListener;
        this.type = type;
    }

    // Default-argument constructor: mask bits 8, 16, 32 and 64 leave buttonText null, clickable
    // false, buttonClickListener null and type 0
    public EmptyState(int drawableResId, String title, String message, String buttonText, boolean clickable,
                      View.OnClickListener buttonClickListener, int type, int mask, DefaultConstructorMarker marker) {
        this(drawableResId, title, message, (mask & 8) != 0 ? null : buttonText, (mask & 16) != 0 ? false : clickable,
                (mask & 32) != 0 ? null : buttonClickListener, (mask & 64) != 0 ? 0 : type);
    }

    @Override
    public int getLayout() {
        return R.layout.item_empty_state;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        ErrorView errorView = (ErrorView) viewHolder.itemView;
        errorView.setType(type);
        errorView.setDrawableResId(drawableResId);
        errorView.setTitle(title);
        errorView.setMessage(message);
        errorView.setButtonText(buttonText);
        errorView.setButtonClickListener(buttonClickListener);
    }
}
