package app.injection;

import dagger.android.AndroidInjector;
import melretro.MelreTroFragment;

/**
 * Dagger-android injector that fills the injected fields of MelreTroFragment.
 */
public interface WishlistSubcomponent extends AndroidInjector<MelreTroFragment> {

    /**
     * Factory Dagger uses to create this injector per MelreTroFragment.
     */
    public interface Builder extends AndroidInjector.Factory<MelreTroFragment> {

    }
}
