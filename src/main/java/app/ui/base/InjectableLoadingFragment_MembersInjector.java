/*
 * Static helpers, each assigning one dependency into a public field of an
 * InjectableLoadingFragment. They must run before getters, androidInjector or handleError are
 * called.
 */
package app.ui.base;

import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import dagger.android.DispatchingAndroidInjector;

public final class InjectableLoadingFragment_MembersInjector {
  public static void injectAndroidInjector(InjectableLoadingFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectErrorHandler(InjectableLoadingFragment instance, ResultBinder errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectViewModelFactory(InjectableLoadingFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
