// Stand-in for Groupie (com.xwray.groupie, not served here): GroupAdapter, a RecyclerView adapter
// over a list of groups. Rows are the groups' items in order; the view type of a row is its item's
// layout, which is inflated in onCreateViewHolder and bound by the item. Groups report their
// changes back here and become the matching notify calls.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * VH has no bound and is never used; rows always get a GroupieViewHolder. In Groupie the adapter
 * is typed on its VH, which must extend GroupieViewHolder.
 */
public class GroupAdapter<VH> extends RecyclerView.Adapter<GroupieViewHolder> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int spanCount = 1;
    private Item lastItemForViewTypeLookup;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = getItemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return item.createViewHolder(itemView);
    }

    private Item getItemForViewType(int viewType) {
        if (lastItemForViewTypeLookup != null && lastItemForViewTypeLookup.getViewType() == viewType) {
            return lastItemForViewTypeLookup;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        // Bound through the payload variant below.
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(GroupieViewHolder holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        item.bind(holder, position, payloads, onItemClickListener, onItemLongClickListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(GroupieViewHolder holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(GroupieViewHolder holder) {
        Item item = holder.getItem();
        return item != null && item.isRecyclable();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(GroupieViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Item item = holder.getItem();
        if (item != null) {
            item.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(GroupieViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Item item = holder.getItem();
        if (item != null) {
            item.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewTypeLookup = getItem(position);
        return lastItemForViewTypeLookup.getViewType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public Item getItem(int position) {
        int previous = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + previous + " items");
    }

    public int getAdapterPosition(Item item) {
        int count = 0;
        for (Group group : groups) {
            int index = group.getPosition(item);
            if (index >= 0) {
                return index + count;
            }
            count += group.getItemCount();
        }
        return -1;
    }

    public int getAdapterPosition(Group group) {
        int index = groups.indexOf(group);
        if (index == -1) {
            return -1;
        }
        int position = 0;
        for (int i = 0; i < index; i++) {
            position += groups.get(i).getItemCount();
        }
        return position;
    }

    /** The top-level group that holds the item. */
    public Group getGroup(Item item) {
        for (Group group : groups) {
            if (group.getPosition(item) >= 0) {
                return group;
            }
        }
        throw new IndexOutOfBoundsException("Item is not present in adapter or in any group");
    }

    public Group getTopLevelGroup(int index) {
        return groups.get(index);
    }

    public void add(Group group) {
        if (group == null) {
            throw new RuntimeException("Group cannot be null");
        }
        int itemCountBeforeGroup = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(itemCountBeforeGroup, group.getItemCount());
    }

    public void add(int index, Group group) {
        if (group == null) {
            throw new RuntimeException("Group cannot be null");
        }
        group.registerGroupDataObserver(this);
        groups.add(index, group);
        notifyItemRangeInserted(getAdapterPosition(group), group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        if (newGroups.contains(null)) {
            throw new RuntimeException("List of groups can't contain null!");
        }
        int itemCountBeforeGroup = getItemCount();
        int additionalSize = 0;
        for (Group group : newGroups) {
            additionalSize += group.getItemCount();
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyItemRangeInserted(itemCountBeforeGroup, additionalSize);
    }

    public void remove(Group group) {
        if (group == null) {
            throw new RuntimeException("Group cannot be null");
        }
        int position = groups.indexOf(group);
        if (position == -1) {
            return;
        }
        int itemCountBeforeGroup = getAdapterPosition(group);
        group.unregisterGroupDataObserver(this);
        groups.remove(position);
        notifyItemRangeRemoved(itemCountBeforeGroup, group.getItemCount());
    }

    public void removeGroupAtAdapterPosition(int index) {
        remove(groups.get(index));
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    /** Replaces all groups with the given ones. */
    public void update(Collection<? extends Group> newGroups) {
        // Unlike Groupie, whose update diffs the old and new items with DiffUtil and sends
        // fine-grained insert, remove, move and change notifications, this stub drops every group
        // and calls notifyDataSetChanged. Item.isSameAs, hasSameContentAs and getChangePayload are
        // therefore never consulted, and replaceAll behaves exactly like update.
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public void replaceAll(Collection<? extends Group> newGroups) {
        update(newGroups);
    }

    @Override
    public void onChanged(Group group) {
        notifyItemRangeChanged(getAdapterPosition(group), group.getItemCount());
    }

    @Override
    public void onItemInserted(Group group, int position) {
        notifyItemInserted(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemChanged(Group group, int position) {
        notifyItemChanged(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        notifyItemChanged(getAdapterPosition(group) + position, payload);
    }

    @Override
    public void onItemRemoved(Group group, int position) {
        notifyItemRemoved(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount) {
        notifyItemRangeChanged(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getAdapterPosition(group) + positionStart, itemCount);
    }
}
