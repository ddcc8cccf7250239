/*
 * Dagger-android injector that fills the injected fields of app.search.ui.SearchFragment.
 */
package app.injection;

import app.search.ui.SearchFragment;
import dagger.android.AndroidInjector;

public interface SupportSubcomponent
        extends AndroidInjector<SearchFragment> {
    public interface Builder extends AndroidInjector.Factory<SearchFragment> {

    }
}
