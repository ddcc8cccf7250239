/*
 * Defines a list row that only inflates the text_row layout and binds no data, so it acts as a
 * fixed spacer.
 */
package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.TextRowBinding2;

import com.xwray.groupie.viewbinding.BindableItem;

public final class SpacerItem extends BindableItem<TextRowBinding2>
{

    /**
     * Nothing is bound; the row's look comes from the layout alone.
     */
    @Override
    public void bind(@NonNull final TextRowBinding2 viewBinding, int position)
    {

    }

    @NonNull
    @Override
    protected TextRowBinding2 initializeViewBinding(@NonNull final View view)
    {
        return  TextRowBinding2.bind(view);
    }

    @Override
    public int getLayout()
    {
        return R.layout.text_row;
    }

    public boolean isStandalone()
    {
        return true;
    }

    public boolean isSticky()
    {
        return false;
    }


    /**
     * Every SpacerItem returns the same id, so Groupie's id-based comparison treats any two
     * spacers as the same item.
     */
    @Override
    public long getId()
    {
        return Long.MAX_VALUE;
    }

    public SpacerItem()
    {
    }

}
