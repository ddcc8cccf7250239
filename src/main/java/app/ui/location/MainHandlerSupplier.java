/*
 * Zero-argument Kotlin function used with LazyKt.lazy; each invoke builds a Handler bound to the
 * calling thread's Looper.
 */
package app.ui.location;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class MainHandlerSupplier extends Lambda<Handler> implements Function0<Handler> {
  public static final MainHandlerSupplier INSTANCE = new MainHandlerSupplier();

  MainHandlerSupplier() {
    super(0);
  }

  @Override
  public final Handler invoke() {
    return new Handler();
  }
}
