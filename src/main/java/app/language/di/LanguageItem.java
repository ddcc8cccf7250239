/*
 * A Groupie list row that shows one language name in the BadgeBinding label. A trailing check icon
 * appears only while the item is marked selected. The selected flag can change after construction
 * through setSelected, and the next bind shows the new value.
 */
package app.language.di;

import android.view.View;
import android.widget.TextView;

import app.binding.BadgeBinding;
import com.xwray.groupie.viewbinding.BindableItem;
import app.res.DrawableRes;
import app.res.Layouts;

import androidx.core.content.ContextCompat;

/**
 * Represents a language item to pick up language from list.
 */
public final class LanguageItem extends BindableItem<BadgeBinding> {

    private final String languageCode;
    private final String languageName;
    /**
     * This field is not final, unlike the code and name. The list can then move the check mark
     * between existing items without rebuilding them.
     */
    private boolean selected;

    public LanguageItem(String languageCode, String languageName, boolean selected) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.selected = selected;
    }

    @Override
    protected BadgeBinding initializeViewBinding(View view) {
        BadgeBinding bind = BadgeBinding.bind(view);
        return bind;
    }

    @Override
    public int getLayout() {
        return Layouts.itemLanguage;
    }

    @Override
    public void bind(BadgeBinding viewBinding, int position) {
        viewBinding.getRoot().getContext();
        TextView textView = viewBinding.label;
        textView.setText(languageName);

        // The drawable goes in the end slot (the third argument) of the relative compound
        // drawables, so it sits after the text in either layout direction.
        if (selected) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(viewBinding.getRoot().getContext(), DrawableRes.checkIcon),
                    null
            );
        } else {
            // Row views are recycled, so the icon must be cleared explicitly. Otherwise a row
            // bound earlier to a selected language would keep its check mark.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * This is the value a selection handler needs. The displayed name is kept private.
     */
    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
