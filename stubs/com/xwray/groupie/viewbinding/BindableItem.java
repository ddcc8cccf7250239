// Stand-in for Groupie's viewbinding module (com.xwray.groupie.viewbinding, not served here):
// BindableItem, an Item whose row is bound through a ViewBinding made once per view holder.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

import java.util.List;

public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    public BindableItem() {
        super();
    }

    public BindableItem(long id) {
        super(id);
    }

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        throw new IllegalStateException("Bound through bind(GroupieViewHolder, int, List)");
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position, List<Object> payloads) {
        bind(viewHolder.binding, position, payloads);
    }

    public abstract void bind(T viewBinding, int position);

    public void bind(T viewBinding, int position, List<Object> payloads) {
        bind(viewBinding, position);
    }

    protected abstract T initializeViewBinding(View view);
}
