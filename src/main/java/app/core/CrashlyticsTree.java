/*
 * A Timber tree that turns error-priority log calls into Crashlytics non-fatal reports and
 * attaches the call's priority, tag and message to each report as custom keys; calls at any other
 * priority are dropped.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

// Sends error-level log calls to Crashlytics
public final class CrashlyticsTree extends Timber.Tree {
  public static final Companion Companion = new Companion(null);

  /**
   * The custom keys are set before recordException, so the report carries them. A null tag is
   * stored as an empty string. A call with no throwable is recorded as a new Exception whose
   * message is the log message.
   */
  @Override
  protected void log(int i, String str, String message, Throwable th) {
    Intrinsics.checkNotNullParameter(message, "message");
    // 6 is Log.ERROR
    if (i == 6) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      Intrinsics.checkNotNullExpressionValue(crashlytics, "getInstance()");
      crashlytics.setCustomKey("priority", i);
      String str2 = "";
      if (str == null) {
        str = str2;
      }
      crashlytics.setCustomKey("tag", str);
      crashlytics.setCustomKey("message", message);
      if (message != null) {
        str2 = message;
      }
      if (th == null) {
        crashlytics.recordException(new Exception(str2));
        return;
      }
      crashlytics.recordException(th);
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
