/*
 * Feeds a fixed list of fragments and matching titles to a ViewPager, so that page i shows
 * fragments[i] under the title titles[i].
 */
package ui.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public SearchPagerAdapter(
            FragmentManager fragmentManager,
            List<? extends Fragment> fragments,
            List<String> titles
    ) {
        // Mode 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed and the other pages stay started.
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragments = (List) fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments, so a shorter titles list makes getPageTitle throw
        // IndexOutOfBoundsException.
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance that was passed in for a position, each time that position is
        // asked for.
        return (Fragment) this.fragments.get(position);
    }
}
