/*
 * Writes the ViewModelFactory into the fragment's public field. The fragment's getter throws until
 * this has run.
 */
package app.restaurant;

import app.inject.InstanceInjector;
import app.viewmodel2.ViewModelFactory;

public final class FragmentInjector
    implements InstanceInjector<RestaurantDetailsFragment> {

  public static void injectViewModelFactory(
      RestaurantDetailsFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
