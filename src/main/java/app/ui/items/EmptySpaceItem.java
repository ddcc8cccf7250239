/*
 * Defines a list row that only inflates the item_empty_space layout and binds no data.
 */
package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.ButtonBinding;

import com.xwray.groupie.viewbinding.BindableItem;

public final class EmptySpaceItem extends BindableItem<ButtonBinding>
{

    /**
     * Intentionally empty: the row shows only what its layout defines.
     */
    @Override
    public void bind(@NonNull final ButtonBinding viewBinding, int position)
    {

    }

    @NonNull
    @Override
    protected ButtonBinding initializeViewBinding(@NonNull final View view)
    {
        return ButtonBinding.bind(view);
    }

    @Override
    public int getLayout()
    {
        return R.layout.item_empty_space;
    }

    public EmptySpaceItem()
    {
    }

}
