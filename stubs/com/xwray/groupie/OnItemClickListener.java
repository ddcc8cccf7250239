// Stand-in for Groupie (com.xwray.groupie, not served here): OnItemClickListener, called with the
// clicked item and its row view.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(Item item, View view);
}
