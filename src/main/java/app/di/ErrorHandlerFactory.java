/*
 * Exposes the AppErrorHandler as the ResultBinder binding. get resolves the handler and passes it
 * through ErrorHandlerModule, which returns the same object under the interface type.
 */
package app.di;

import app.error.ResultBinder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ErrorHandlerFactory implements Factory<ResultBinder> {
  private final Provider<AppErrorHandler> errorHandlerProvider;

  public ErrorHandlerFactory(Provider<AppErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ResultBinder get() {
    return provideErrorHandler(errorHandlerProvider.get());
  }

  public static ErrorHandlerFactory create(Provider<AppErrorHandler> errorHandlerProvider) {
    return new ErrorHandlerFactory(errorHandlerProvider);
  }

  /**
   * The not-null check turns a null handler into an immediate NullPointerException.
   */
  public static ResultBinder provideErrorHandler(AppErrorHandler errorHandler) {
    return Preconditions.checkNotNullFromProvides(ErrorHandlerModule.instance.provideErrorHandler(errorHandler));
  }
}
