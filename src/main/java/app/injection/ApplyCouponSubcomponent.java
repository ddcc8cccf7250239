/*
 * Dagger-android injector that fills the injected fields of ApplyCouponActivity, plus its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.cart.applycoupon.ApplyCouponActivity;
import dagger.android.AndroidInjector;

public interface ApplyCouponSubcomponent extends AndroidInjector<ApplyCouponActivity> {

    public interface Builder extends AndroidInjector.Factory<ApplyCouponActivity> {

    }
}
