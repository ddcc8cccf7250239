// Stand-in for Groupie (com.xwray.groupie, not served here): Group, a run of one or more items
// that an adapter shows as consecutive rows.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
