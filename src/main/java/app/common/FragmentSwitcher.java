package app.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import logging.Logger;

/**
 * Utility that keeps track of the currently displayed fragment and swaps between
 * fragments while maintaining `hide`/`show` semantics used throughout the app.
 */
public final class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;

    /**
     * Tag of the fragment shown last; null before the first switch. The next switch uses it to
     * find the fragment to hide.
     */
    private String currentTag;

    public FragmentSwitcher(final FragmentManager fragmentManager, final int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Adds the provided fragment to the container and hides the previously selected one.
     */
    public void showFragment(final Fragment fragment, final String tag) {
        // Asking for the tag already shown does nothing, and the fragment that was passed in is
        // not added.
        if (Objects.equals(currentTag, tag)) {
            Logger.e("Selected fragment tag is same as provided one : " + tag);
            return;
        }

        Logger.e("Adding fragment : " + tag);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add(containerId, fragment, tag);

        // Looked up by tag, so a previous fragment that is no longer present is skipped and only
        // the new fragment is affected.
        if (currentTag != null) {
            final Fragment prevFragment = fragmentManager.findFragmentByTag(currentTag);
            if (prevFragment != null) {
                transaction.hide(prevFragment);
            }
        }

        transaction.commitAllowingStateLoss();
        // Updated only after a switch, so the early return above leaves the current tag as it was.
        currentTag = tag;
    }

    /**
     * Attempts to show an already added fragment that matches the provided tag.
     * Returns {@code true} when the target fragment could be found or is already selected.
     */
    public boolean showExistingFragment(final String tag) {
        // Returns true without any transaction when the tag is already the current one.
        if (Objects.equals(currentTag, tag)) {
            Logger.e("Selected fragment tag is same : " + currentTag);
            return true;
        }

        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            Logger.e("Fragment already exists : " + tag);

            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.show(fragment);

            if (currentTag != null) {
                final Fragment prevFragment = fragmentManager.findFragmentByTag(currentTag);
                if (prevFragment != null) {
                    transaction.hide(prevFragment);
                }
            }

            transaction.commitAllowingStateLoss();
            currentTag = tag;
        }

        // False means no fragment carries the tag; in that case currentTag stays unchanged.
        return fragment != null;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Touches no fragments; it only changes which tag the next switch compares against and hides.
     */
    public void setCurrentTag(final String currentTag) {
        this.currentTag = currentTag;
    }
}
