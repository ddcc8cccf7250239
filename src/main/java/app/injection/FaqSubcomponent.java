/*
 * Dagger-android injector that fills the injected fields of FaqActivity, with its factory.
 */
package app.injection;

import com.galvedex.food.ui.faq.FaqActivity;
import dagger.android.AndroidInjector;

public interface FaqSubcomponent extends AndroidInjector<FaqActivity> {

    interface Builder extends AndroidInjector.Factory<FaqActivity> {

    }
}
