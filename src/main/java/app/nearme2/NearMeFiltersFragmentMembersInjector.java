package app.nearme2;

import app.viewmodel2.ViewModelFactory;

import ih.a_2;

public final class NearMeFiltersFragmentMembersInjector implements a_2<NearMeFiltersFragment> {
    /**
     * Writes the field directly, so viewModelFactory must stay visible to this package.
     */
    public static void injectViewModelFactory(NearMeFiltersFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory=viewModelFactory;
    }
}
