/*
 * Dagger-android injector that fills the injected fields of RazorPayActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.payment.razorPay.RazorPayActivity;
import dagger.android.AndroidInjector;

public interface RazorPaySubcomponent extends AndroidInjector<RazorPayActivity> {

    public interface Builder extends AndroidInjector.Factory<RazorPayActivity> {

    }
}
