// Stand-in for Groupie (com.xwray.groupie, not served here): GroupieViewHolder, the row holder
// that remembers its bound item and forwards row clicks to the adapter's listeners.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Unlike Groupie's own GroupieViewHolder, this stub has no getSwipeDirs or getDragDirs, so swipe
 * and drag directions cannot be read from the holder.
 */
public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(item, v);
            }
        }
    };

    private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                return onItemLongClickListener.onItemLongClick(item, v);
            }
            return false;
        }
    };

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    public void bind(Item item, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        this.item = item;
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener(onClickListener);
            this.onItemClickListener = onItemClickListener;
        }
        if (onItemLongClickListener != null && item.isLongClickable()) {
            itemView.setOnLongClickListener(onLongClickListener);
            this.onItemLongClickListener = onItemLongClickListener;
        }
    }

    public void unbind() {
        if (onItemClickListener != null && item != null && item.isClickable()) {
            itemView.setOnClickListener(null);
        }
        if (onItemLongClickListener != null && item != null && item.isLongClickable()) {
            itemView.setOnLongClickListener(null);
        }
        item = null;
        onItemClickListener = null;
        onItemLongClickListener = null;
    }

    public Item getItem() {
        return item;
    }

    public Map<String, Object> getExtras() {
        return item.getExtras();
    }

    public View getRoot() {
        return itemView;
    }
}
