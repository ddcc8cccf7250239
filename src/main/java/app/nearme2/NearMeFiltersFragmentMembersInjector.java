package app.nearme2;

import app.viewmodel2.ViewModelFactory;

import dagger.MembersInjector;

public final class NearMeFiltersFragmentMembersInjector implements MembersInjector<NearMeFiltersFragment> {
    /**
     * Writes the field directly, so viewModelFactory must stay visible to this package.
     */
    public static void injectViewModelFactory(NearMeFiltersFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory=viewModelFactory;
    }
}
