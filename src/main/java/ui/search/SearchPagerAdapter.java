package ui.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pages and tab titles are matched by index, so titles needs at least as many entries as
 * fragments.
 */
public final class SearchPagerAdapter extends w_2 {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public SearchPagerAdapter(
            FragmentManager fragmentManager,
            List<? extends Fragment> fragments,
            List<String> titles
    ) {
        super(fragmentManager, 1);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragments = (List) fragments;
        this.titles = titles;
    }

    @Override
    public int d() {
        // The page count comes from fragments, so a shorter titles list makes f throw
        // IndexOutOfBoundsException.
        return this.fragments.size();
    }

    @Override
    public CharSequence f(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment t(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
