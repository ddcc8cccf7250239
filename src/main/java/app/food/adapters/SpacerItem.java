package app.food.adapters;

import android.view.View;

import app.binding.SpacerItemBinding;

import app.res.ResourceIds;

import pi.l_2;

import rd.a_2;

/**
 * A row with no data of its own: binding touches no views, so every instance renders the same.
 */
public final class SpacerItem extends a_2<SpacerItemBinding> {
    @Override
    public int m() {
        return ResourceIds.itemSpacer;
    }

    @Override
    public void z(SpacerItemBinding viewBinding, int position) {
        // There is nothing to fill in; the argument is only checked.
        l_2.h(viewBinding,"viewBinding");
    }

    @Override
    public boolean q() {
        return true;
    }

    @Override
    protected SpacerItemBinding D(View view) {
        l_2.h(view,"view");
        SpacerItemBinding bind = SpacerItemBinding.bind(view);
        l_2.g(bind,"bind(view)");
        return bind;
    }
}
