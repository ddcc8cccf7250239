/*
 * Dagger factory for the view model: get pulls a Gson and a CartStore from their providers on
 * every call and passes them to newInstance, so each call builds a new view model.
 */
package melretro;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.galvedex.food.ui.grocery.melreTro.MelreTroViewModel;

import dagger.internal.Factory;

import app.cart.CartStore;

public final class MelreTroViewModelFactory implements Factory<MelreTroViewModel> {
   private final Provider<Gson> gsonProvider;
   private final Provider<CartStore> prefsProvider;

   public MelreTroViewModelFactory(Provider<Gson> gsonProvider, Provider<CartStore> prefsProvider) {
      this.gsonProvider = gsonProvider;
      this.prefsProvider = prefsProvider;
   }

   public static MelreTroViewModelFactory create(Provider<Gson> gsonProvider, Provider<CartStore> prefsProvider) {
      return new MelreTroViewModelFactory(gsonProvider, prefsProvider);
   }

   public static MelreTroViewModel newInstance(Gson gson, CartStore prefs) {
      return new MelreTroViewModel(gson, prefs);
   }

   @Override
   public MelreTroViewModel get() {
      return newInstance(this.gsonProvider.get(), this.prefsProvider.get());
   }
}
