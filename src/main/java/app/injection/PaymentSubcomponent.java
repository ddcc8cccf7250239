/*
 * Dagger-android injector that fills the injected fields of PaymentActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.payment.PaymentActivity;
import dagger.android.AndroidInjector;

public interface PaymentSubcomponent extends AndroidInjector<PaymentActivity> {

    public interface Builder extends AndroidInjector.Factory<PaymentActivity> {

    }
}
