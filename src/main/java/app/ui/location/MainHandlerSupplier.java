package app.ui.location;

import android.os.Handler;

import oi.a_2;

import pi.m_2;

final class MainHandlerSupplier extends m_2<Handler> implements a_2<Handler> {
  public static final MainHandlerSupplier INSTANCE = new MainHandlerSupplier();

  MainHandlerSupplier() {
    super(0);
  }

  @Override
  public final Handler invoke() {
    // new Handler() binds to the looper of the calling thread, so this must run on a thread that
    // has a looper.
    return new Handler();
  }
}
