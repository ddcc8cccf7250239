/*
 * Declares the Dagger Android injector for QrScannerActivity, with a factory creating one per
 * instance.
 */
package app.di;

import com.galvedex.food.ui.qrScanner.QrScannerActivity;
import dagger.android.AndroidInjector;

public interface QrScannerActivitySubcomponent extends AndroidInjector<QrScannerActivity> {

  public interface Builder extends AndroidInjector.Factory<QrScannerActivity> {

  }

}
