/*
 * Static helpers, each assigning one dependency into a public field of an InjectableBottomSheet.
 * The error binder written here has no getter, so subclasses read the field directly.
 */
package app.ui.base;

import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import dagger.android.DispatchingAndroidInjector;

public final class InjectableBottomSheet_MembersInjector {
  public static void injectAndroidInjector(InjectableBottomSheet instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectErrorHandler(InjectableBottomSheet instance, ResultBinder errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectViewModelFactory(InjectableBottomSheet instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
