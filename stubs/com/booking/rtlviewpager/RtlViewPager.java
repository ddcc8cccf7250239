// Stand-in for rtlviewpager (com.booking.rtlviewpager, not served here): RtlViewPager, a ViewPager
// that, in a right-to-left layout, shows its pages in reverse order so that page 0 is on the right.
// The callers use it as a plain ViewPager (setAdapter, page change listeners, TabLayout setup).
package com.booking.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int toInner(int position) {
        if (!isRtl() || getAdapter() == null) {
            return position;
        }
        return getAdapter().getCount() - 1 - position;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInner(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInner(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toInner(super.getCurrentItem());
    }
}
