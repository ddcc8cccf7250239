/*
 * Dagger-android injector that fills the injected fields of WalletActivity, with its creating
 * factory.
 */
package app.injection;

import com.galvedex.food.ui.wallet.WalletActivity;
import dagger.android.AndroidInjector;

public interface WalletSubcomponent extends AndroidInjector<WalletActivity> {

    public interface Builder extends AndroidInjector.Factory<WalletActivity> {

    }
}
