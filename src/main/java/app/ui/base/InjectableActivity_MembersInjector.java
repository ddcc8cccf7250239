/*
 * Static helpers, each writing one dependency straight into the matching public field of an
 * InjectableActivity. They must run before that activity's getters or handleError are used, or
 * those see null.
 */
package app.ui.base;

import app.viewmodel2.ViewModelFactory;
import app.error.ResultBinder;
import dagger.android.DispatchingAndroidInjector;

public final class InjectableActivity_MembersInjector {
  public static void injectAndroidInjector(InjectableActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectErrorHandler(InjectableActivity instance, ResultBinder errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectViewModelFactory(InjectableActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
