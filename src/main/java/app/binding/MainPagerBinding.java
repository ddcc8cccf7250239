/*
 * Binds the main screen: a CoordinatorLayout root holding a bottom navigation bar, a content
 * frame, a page indicator in its own container, and a ViewPager2. The inflate methods create the
 * layout from the mainPager resource and then call bind. Bind can also be used alone on a view
 * that is already inflated. In both cases, bind checks each child and builds the instance through
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rd.PageIndicatorView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class MainPagerBinding implements ViewBinding {

    public final BottomNavigationView bottomNavigationView;

    public final LinearLayout container;

    public final FrameLayout contentFrame;

    public final PageIndicatorView indicatorView;

    private final CoordinatorLayout root;

    /**
     * This field holds the ViewPager2 found under the viewPager id.
     */
    public final ViewPager2 vpCurrentOrders;

    private MainPagerBinding(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNavigationView, FrameLayout frameLayout, PageIndicatorView pageIndicatorView, LinearLayout linearLayout, ViewPager2 viewPager2) {
        this.root = coordinatorLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.contentFrame = frameLayout;
        this.indicatorView = pageIndicatorView;
        this.container = linearLayout;
        this.vpCurrentOrders = viewPager2;
    }

    /**
     * Finds five children in a fixed order: bottomNavigation, contentFrame, pageIndicator,
     * indicatorContainer, viewPager. The root is cast to CoordinatorLayout only in the final
     * return, after every child is found.
     */
    public static MainPagerBinding bind(View view) {
        int i = WidgetIds.bottomNavigation;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
        if (bottomNavigationView != null) {
            i = WidgetIds.contentFrame;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = WidgetIds.pageIndicator;
                PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(view, i);
                if (pageIndicatorView != null) {
                    i = WidgetIds.indicatorContainer;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = WidgetIds.viewPager;
                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                        if (viewPager2 != null) {
                            return new MainPagerBinding((CoordinatorLayout) view, bottomNavigationView, frameLayout, pageIndicatorView, linearLayout, viewPager2);
                        }
                    }
                }
            }
        }
        // Reports whichever of the five ids was being looked up when a null came back.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attach. The new view gets no layout params from a parent and
     * is returned detached.
     */
    public static MainPagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Passes false to the inflater, so the parent is used only for layout params. The view is then
     * added manually when z is true. With z true, viewGroup must be non-null, because addView is
     * called on it.
     */
    public static MainPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ResourceIds.mainPager, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Bind runs after any addView. If bind throws, the inflated view has already been attached
        // to the parent.
        return bind(inflate);
    }
}
