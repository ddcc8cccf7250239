package logging;

import app.support.callback.ErrorResponse;

import timber.log.Timber;

// The app's one logger: static calls that forward to Timber. Which trees receive them is decided
// where the trees are planted (the application class plants app.core.CrashlyticsTree, which sends
// error-level calls to Crashlytics).
public final class Logger {
  private Logger() {
  }

  // Debug level

  public static void d(String message) {
    Timber.d(message);
  }

  public static void debug(String message) {
    Timber.d(message);
  }

  public static void log(String message) {
    Timber.d(message);
  }

  // Info level

  public static void i(String message) {
    Timber.i(message);
  }

  public static void i(Throwable th) {
    Timber.i(th);
  }

  public static void info(String message) {
    Timber.i(message);
  }

  public static void logMessage(String tag, String message) {
    Timber.tag(tag).i(message);
  }

  // Warning level

  public static void w(String message) {
    Timber.w(message);
  }

  public static void warn(String message) {
    Timber.w(message);
  }

  public static void logWarning(Throwable th) {
    Timber.w(th);
  }

  // Error level

  public static void e(String message) {
    Timber.e(message);
  }

  public static void e(Throwable th) {
    Timber.e(th);
  }

  public static void error(String message) {
    Timber.e(message);
  }

  public static void error(Throwable th) {
    Timber.e(th);
  }

  public static void logError(String message) {
    Timber.e(message);
  }

  public static void logError(Throwable th) {
    Timber.e(th);
  }

  // A failed support request: its status, reason and URL are logged under the given tag.
  public static void logError(String tag, ErrorResponse error) {
    if (error == null) {
      Timber.tag(tag).e("Error response is null");
      return;
    }
    Timber.tag(tag).e("Error " + error.getStatus() + " " + error.getReason() + " for " + error.getUrl());
  }

  public static void logException(Throwable th) {
    Timber.e(th);
  }
}
