/*
 * Hands a NearMeFiltersFragment its view model factory by assigning the field directly.
 */
package app.nearme2;

import app.viewmodel2.ViewModelFactory;

public final class NearMeFiltersFragmentMembersInjector {
    public static void injectViewModelFactory(NearMeFiltersFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory=viewModelFactory;
    }
}
