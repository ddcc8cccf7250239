// Stand-in for Groupie (com.xwray.groupie, not served here): Section, a group made of an optional
// header, a list of child groups and an optional footer. It holds and adds/removes its children and
// passes every change up to its parent (the adapter or an outer section) at the shifted position.
// With hideWhenEmpty set, header and footer are not shown while the section has no child rows.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group, GroupDataObserver {
    private GroupDataObserver parentDataObserver;
    private Group header;
    private Group footer;
    private final List<Group> children = new ArrayList<>();
    private boolean hideWhenEmpty = false;

    public Section() {
        this(null, new ArrayList<Group>());
    }

    public Section(Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(Group header, Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        addAll(children);
    }

    // --- flattening ---

    private int childrenItemCount() {
        int count = 0;
        for (Group group : children) {
            count += group.getItemCount();
        }
        return count;
    }

    private boolean decorationsShown() {
        return !hideWhenEmpty || childrenItemCount() > 0;
    }

    private int headerItemCount() {
        return header != null && decorationsShown() ? header.getItemCount() : 0;
    }

    private int footerItemCount() {
        return footer != null && decorationsShown() ? footer.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return headerItemCount() + childrenItemCount() + footerItemCount();
    }

    @Override
    public Item getItem(int position) {
        int index = position;
        int headerCount = headerItemCount();
        if (index < headerCount) {
            return header.getItem(index);
        }
        index -= headerCount;
        for (Group group : children) {
            int size = group.getItemCount();
            if (index < size) {
                return group.getItem(index);
            }
            index -= size;
        }
        if (index < footerItemCount()) {
            return footer.getItem(index);
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(Item item) {
        int previous = 0;
        for (Group group : visibleGroups()) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return position + previous;
            }
            previous += group.getItemCount();
        }
        return -1;
    }

    private List<Group> visibleGroups() {
        List<Group> groups = new ArrayList<>();
        if (headerItemCount() > 0) {
            groups.add(header);
        }
        groups.addAll(children);
        if (footerItemCount() > 0) {
            groups.add(footer);
        }
        return groups;
    }

    /** Position of the group's first row inside this section, or -1. */
    private int getPosition(Group group) {
        int previous = 0;
        for (Group visible : visibleGroups()) {
            if (visible == group) {
                return previous;
            }
            previous += visible.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
        this.parentDataObserver = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
        if (this.parentDataObserver == groupDataObserver) {
            this.parentDataObserver = null;
        }
    }

    // --- contents ---

    public void add(Group group) {
        int countBefore = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyCountChange(countBefore);
    }

    public void add(int index, Group group) {
        int countBefore = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(index, group);
        notifyCountChange(countBefore);
    }

    public void addAll(Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        int countBefore = getItemCount();
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyCountChange(countBefore);
    }

    public void remove(Group group) {
        if (!children.contains(group)) {
            return;
        }
        int countBefore = getItemCount();
        group.unregisterGroupDataObserver(this);
        children.remove(group);
        notifyCountChange(countBefore);
    }

    public void removeAll(Collection<? extends Group> groups) {
        int countBefore = getItemCount();
        for (Group group : groups) {
            if (children.remove(group)) {
                group.unregisterGroupDataObserver(this);
            }
        }
        notifyCountChange(countBefore);
    }

    public void clear() {
        removeAll(new ArrayList<>(children));
    }

    public void update(Collection<? extends Group> groups) {
        // Groupie's Section.update diffs the old and new children with DiffUtil and reports moves
        // and per-row changes. This stub swaps the children wholesale and reports only the change
        // in row count through notifyCountChange.
        int countBefore = getItemCount();
        for (Group group : children) {
            group.unregisterGroupDataObserver(this);
        }
        children.clear();
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        children.addAll(groups);
        notifyCountChange(countBefore);
    }

    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public void setHeader(Group header) {
        if (header == null) {
            throw new NullPointerException("Header can't be null.  Please use removeHeader() instead!");
        }
        int countBefore = getItemCount();
        if (this.header != null) {
            this.header.unregisterGroupDataObserver(this);
        }
        this.header = header;
        header.registerGroupDataObserver(this);
        notifyCountChange(countBefore);
    }

    public void removeHeader() {
        int countBefore = getItemCount();
        if (header != null) {
            header.unregisterGroupDataObserver(this);
        }
        header = null;
        notifyCountChange(countBefore);
    }

    public void setFooter(Group footer) {
        if (footer == null) {
            throw new NullPointerException("Footer can't be null.  Please use removeFooter() instead!");
        }
        int countBefore = getItemCount();
        if (this.footer != null) {
            this.footer.unregisterGroupDataObserver(this);
        }
        this.footer = footer;
        footer.registerGroupDataObserver(this);
        notifyCountChange(countBefore);
    }

    public void removeFooter() {
        int countBefore = getItemCount();
        if (footer != null) {
            footer.unregisterGroupDataObserver(this);
        }
        footer = null;
        notifyCountChange(countBefore);
    }

    public void setHideWhenEmpty(boolean hide) {
        if (hideWhenEmpty == hide) {
            return;
        }
        int countBefore = getItemCount();
        hideWhenEmpty = hide;
        notifyCountChange(countBefore);
    }

    /**
     * Tells the parent that the rows of this section changed from countBefore rows to the current
     * count. The parent rebinds the common rows and inserts or removes the difference at the end.
     */
    private void notifyCountChange(int countBefore) {
        if (parentDataObserver == null) {
            return;
        }
        int countAfter = getItemCount();
        // This stub reports changes differently from Groupie's Section, which sends an add or
        // remove as an insertion or removal at the child's own position. Here every case becomes
        // changed rows at the front plus inserted or removed rows at the end. For example, with no
        // header, adding a one-row child at index 0 of a two-row section takes the count from 2 to
        // 3. It sends changed rows 0 to 1, then one row inserted at 2.
        int common = Math.min(countBefore, countAfter);
        if (common > 0) {
            parentDataObserver.onItemRangeChanged(this, 0, common);
        }
        if (countAfter > countBefore) {
            parentDataObserver.onItemRangeInserted(this, countBefore, countAfter - countBefore);
        } else if (countBefore > countAfter) {
            parentDataObserver.onItemRangeRemoved(this, countAfter, countBefore - countAfter);
        }
    }

    // --- changes reported by the groups inside ---

    @Override
    public void onChanged(Group group) {
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }

    @Override
    public void onItemInserted(Group group, int position) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemInserted(this, start + position);
        }
    }

    @Override
    public void onItemChanged(Group group, int position) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemChanged(this, start + position);
        }
    }

    @Override
    public void onItemChanged(Group group, int position, Object payload) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemChanged(this, start + position, payload);
        }
    }

    @Override
    public void onItemRemoved(Group group, int position) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemRemoved(this, start + position);
        }
    }

    @Override
    public void onItemRangeChanged(Group group, int positionStart, int itemCount) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemRangeChanged(this, start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemRangeInserted(this, start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int start = getPosition(group);
        if (parentDataObserver != null && start >= 0) {
            parentDataObserver.onItemRangeRemoved(this, start + positionStart, itemCount);
        }
    }
}
