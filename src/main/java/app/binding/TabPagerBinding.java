/*
 * Binds a tabbed pager layout: a ConstraintLayout holding a header AppCompatTextView, a TabLayout,
 * a badge TextView and an RtlViewPager. inflate builds the tree from ResourceIds.tabPager and
 * passes the new root to bind. bind looks up header, tabs, badge and pager in that order and
 * throws on the first absent one. All four references are final and set once, at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.booking.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;
import app.res.WidgetIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
    public final AppCompatTextView title;
    public final TabLayout tabs;
    public final TextView badge;
    public final RtlViewPager pager;
    private final ConstraintLayout root;

    private TabPagerBinding(ConstraintLayout root, AppCompatTextView title, TabLayout tabs, TextView badge, RtlViewPager pager) {
        this.root = root;
        this.title = title;
        this.tabs = tabs;
        this.badge = badge;
        this.pager = pager;
    }

    public static TabPagerBinding bind(View rootView) {
        int id = WidgetIds.headerText;
        // title is cast to AppCompatTextView while badge only needs to be a TextView, so the
        // header view must be of the AppCompat class or the cast throws.
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.tabLayout;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // For example, a layout lacking both badgeText and viewPager fails here with badgeText's
        // resource name, and viewPager is never checked.
        id = WidgetIds.badgeText;
        TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = WidgetIds.viewPager;
        RtlViewPager pager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new TabPagerBinding((ConstraintLayout) rootView, title, tabs, badge, pager);
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the root itself, so bind receives the
        // ConstraintLayout rather than the parent.
        View root = inflater.inflate(ResourceIds.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
