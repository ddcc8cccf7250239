package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.TextRowBinding2;

import app.adapter.BaseBindingAdapter;

/**
 * This row binds no data. It shows only the text_row layout.
 */
public final class SpacerItem extends BaseBindingAdapter<TextRowBinding2>
{

    @Override
    public void bindItem(@NonNull final TextRowBinding2 viewBinding, int position)
    {

    }

    @NonNull
    @Override
    protected TextRowBinding2 createBinding(@NonNull final View view)
    {
        return  TextRowBinding2.bind(view);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.text_row;
    }

    @Override
    public boolean isStandalone()
    {
        return true;
    }

    @Override
    public boolean isSticky()
    {
        return false;
    }


    /**
     * Every SpacerItem reports this same fixed id, so two spacers in one list share an id.
     */
    @Override
    public long getItemId()
    {
        return Long.MAX_VALUE;
    }

    public SpacerItem()
    {
    }

}
