/*
 * Shows an editable suggestion field and keeps the typed text in the item rather than in the view.
 * bind tags the EditText with the item currently bound, sets its text and attaches one text
 * listener per view, which writes each change into whichever item the tag names. Losing focus
 * hides the keyboard, and getSuggestionText returns the latest text even after the row has
 * scrolled away.
 */
package app.food.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import app.binding.EditTextRowBinding;
import app.res.ResourceIds;
import utils.EditTextUtils;
import app.util.ViewUtils;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SuggestionItem extends BindableItem<EditTextRowBinding> {

    @NonNull
    private String suggestionText;

    public SuggestionItem(@NonNull final String suggestionText) {
        this.suggestionText = suggestionText;
    }

    @Override
    public void bind(@NonNull final EditTextRowBinding viewBinding, final int index) {
        // The tag is checked before it is replaced: a tag that is already a SuggestionItem means
        // an earlier bind has attached the text listener to this view.
        final boolean listening = viewBinding.editText.getTag() instanceof SuggestionItem;
        // The tag is set before setText, so any text callback fired by setText writes to this item
        // rather than to the item that last used the view.
        viewBinding.editText.setTag(this);
        viewBinding.editText.setText(suggestionText);
        viewBinding.editText.setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChanged(view, hasFocus);
        });
        final AppCompatEditText editText = viewBinding.editText;
        // Every text change is written to suggestionText of the item currently bound to the view,
        // so that item always holds the latest
        // typed text without reading the view.
        final class SuggestionTextListener extends Lambda<Unit> implements Function1<String, Unit> {
            SuggestionTextListener() {
                super(1);
            }

            public final void onTextChanged(String text) {
                final Object boundItem = editText.getTag();
                if (boundItem instanceof SuggestionItem) {
                    ((SuggestionItem) boundItem).setSuggestionText(text);
                }
            }

            @Override
            public Unit invoke(String p1) {
                onTextChanged(p1);
                return Unit.INSTANCE;
            }
        }

        // Adding the listener only once stops a recycled view from collecting one listener per
        // bind, each writing every keystroke.
        if (!listening) {
            EditTextUtils.onTextChanged(editText, new SuggestionTextListener());
        }

    }

    private static final void onFocusChanged(@NonNull final View view, final boolean hasFocus) {
        if (!hasFocus) {
            ViewUtils.hideKeyboard(view);
        }
    }

    @NonNull
    public final String getSuggestionText() {
        return suggestionText;
    }

    @NonNull
    @Override
    protected EditTextRowBinding initializeViewBinding(@NonNull final View view) {
        final EditTextRowBinding bind = EditTextRowBinding.bind(view);
        return bind;
    }

    @Override
    public int getLayout() {
        return ResourceIds.EDIT_TEXT_ROW;
    }

    public final void setSuggestionText(@NonNull String suggestionText) {
        this.suggestionText = suggestionText;
    }
}
