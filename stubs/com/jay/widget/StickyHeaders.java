// Stand-in for sticky headers (com.jay.widget, not served here): StickyHeaders, implemented by an
// adapter to say which positions are headers that stay pinned at the top while the list scrolls.
package com.jay.widget;

import android.view.View;

public interface StickyHeaders {
    boolean isStickyHeader(int position);

    /** Optional: lets the adapter dress a header view while it is pinned, and undo it after. */
    interface ViewSetup {
        void setupStickyHeaderView(View stickyHeader);

        void teardownStickyHeaderView(View stickyHeader);
    }
}
