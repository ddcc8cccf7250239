/*
 * Binds AppErrorHandler to ResultBinder by returning the handler unchanged from one shared module
 * instance.
 */
package app.di;

import app.error.ResultBinder;

public final class ErrorHandlerModule {
  public static final ErrorHandlerModule instance = new ErrorHandlerModule();

  private ErrorHandlerModule() {
  }

  public final ResultBinder provideErrorHandler(AppErrorHandler errorHandler) {
    return errorHandler;
  }
}
