package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.ButtonBinding;

import app.adapter.BaseBindingAdapter;

/**
 * This row binds no data. It shows only what item_empty_space lays out.
 */
public final class EmptySpaceItem extends BaseBindingAdapter<ButtonBinding>
{

    @Override
    public void bindItem(@NonNull final ButtonBinding viewBinding, int position)
    {

    }

    @NonNull
    @Override
    protected ButtonBinding createBinding(@NonNull final View view)
    {
        return ButtonBinding.bind(view);
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_empty_space;
    }

    public EmptySpaceItem()
    {
    }

}
