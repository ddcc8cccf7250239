/*
 * Dagger-android injector that fills the injected fields of ChangeLanguageActivity, with the
 * factory Dagger uses to create it.
 */
package app.injection;

import com.galvedex.food.ui.changeLanguage.ChangeLanguageActivity;
import dagger.android.AndroidInjector;

public interface ChangeLanguageSubcomponent extends AndroidInjector<ChangeLanguageActivity> {

    public interface Builder extends AndroidInjector.Factory<ChangeLanguageActivity> {

    }
}
