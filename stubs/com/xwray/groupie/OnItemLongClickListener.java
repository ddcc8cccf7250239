// Stand-in for Groupie (com.xwray.groupie, not served here): OnItemLongClickListener, called with
// the long-pressed item and its row view; returns whether it consumed the press.
package com.xwray.groupie;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(Item item, View view);
}
