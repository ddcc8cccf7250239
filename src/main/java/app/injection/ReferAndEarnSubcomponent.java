/*
 * Dagger-android injector that fills the injected fields of ReferAndEarnActivity, with its
 * creating factory.
 */
package app.injection;

import com.galvedex.food.ui.referandearn.ReferAndEarnActivity;
import dagger.android.AndroidInjector;

public interface ReferAndEarnSubcomponent
        extends AndroidInjector<ReferAndEarnActivity> {

    public interface Builder extends AndroidInjector.Factory<ReferAndEarnActivity> {

    }
}
