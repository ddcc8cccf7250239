/*
 * Groupie adapter for the search results list that also drives sticky headers: an item sticks only
 * when it is a Checkable2 that reports itself checked. When a header view is pinned, setup hides
 * its header text, shows its more icon and raises it by 2dp. Teardown resets both child views and
 * drops the elevation back to zero before the view goes back to normal use.
 */
package food.search;

import android.content.Context;
import android.view.View;

import app.res.R;
import app.search.items.Checkable2;

import com.jay.widget.StickyHeaders;

import utils.NetworkUtils;
import app.util.ViewUtils;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;

public final class DishAdapter extends GroupAdapter<Object> implements StickyHeaders, StickyHeaders.ViewSetup {
    @Override
    public boolean isStickyHeader(int i) {
        Item item = getItem(i);
        return (item instanceof Checkable2) && ((Checkable2) item).isChecked();
    }

    @Override
    public void setupStickyHeaderView(View view) {
        if (view != null) {
            View headerText = view.findViewById(R.id.tv_header_text);
            if (headerText != null) {
                ViewUtils.hide(headerText);
            }
        }
        if (view != null) {
            View moreIcon = view.findViewById(R.id.iv_more);
            if (moreIcon != null) {
                ViewUtils.show(moreIcon);
            }
        }
        if (view != null) {
            Context context = view.getContext();
            // The 2dp value is converted to pixels with the view's own context, so the shadow
            // scales with screen density.
            view.setElevation(NetworkUtils.dpToPx(context, 2));
        }
    }

    @Override
    public void teardownStickyHeaderView(View view) {
        if (view != null) {
            View headerText = view.findViewById(R.id.tv_header_text);
            if (headerText != null) {
                ViewUtils.reset(headerText);
            }
        }
        if (view != null) {
            View moreIcon = view.findViewById(R.id.iv_more);
            if (moreIcon != null) {
                ViewUtils.reset(moreIcon);
            }
        }
        if (view != null) {
            view.setElevation(0.0f);
        }
    }
}
