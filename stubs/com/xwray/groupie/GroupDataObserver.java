// Stand-in for Groupie (com.xwray.groupie, not served here): GroupDataObserver, how a group tells
// its parent (a Section or the adapter) that its rows changed. Positions are within the group.
package com.xwray.groupie;

public interface GroupDataObserver {
    void onChanged(Group group);

    void onItemInserted(Group group, int position);

    void onItemChanged(Group group, int position);

    void onItemChanged(Group group, int position, Object payload);

    void onItemRemoved(Group group, int position);

    void onItemRangeChanged(Group group, int positionStart, int itemCount);

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
