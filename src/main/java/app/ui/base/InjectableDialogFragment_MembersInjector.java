/*
 * Sets the error handler and view model factory on an InjectableDialogFragment by writing its
 * fields directly, one static method per field.
 */
package app.ui.base;

import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;

public final class InjectableDialogFragment_MembersInjector {
  public static void injectErrorHandler(InjectableDialogFragment instance, ResultBinder errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectViewModelFactory(InjectableDialogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
