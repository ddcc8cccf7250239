/*
 * Shares one background HandlerThread among camera users by counting them. open increments the
 * count and posts a task, post starts the thread on first use, and close decrements the count and
 * quits the thread when the count reaches zero. Every change to this state happens while holding
 * the lock object.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

class CameraThread {
  private static CameraThread instance;
    private HandlerThread thread;
  private Handler handler;
  private int openCount = 0;
  private final Object lock = new Object();

  private CameraThread() {
  }

  public static CameraThread getInstance() {
    if (instance == null) {
      instance = new CameraThread();
    }
    return instance;
  }

  private void ensureStarted() {
    synchronized (lock) {
      if (handler == null) {
		// A thread is started only after open has raised the count, so posting with no open users
		// throws instead of creating a thread.
		if (openCount <= 0) {
		  throw new IllegalStateException("CameraThread is not open");
		}
		thread = new HandlerThread("CameraThread");
		thread.start();
		handler = new Handler(thread.getLooper());
	  }
	}
  }

  private void stopThread(){
      synchronized(lock){
          thread.quit();
          thread = null;
          handler = null;
      }
  }

  protected void close() {
    synchronized (lock) {
      int n = this.openCount;
      this.openCount = n - 1;
      if (this.openCount == 0) {
        stopThread();
      }
    }
  }

  protected void post(Runnable task) {
    synchronized (lock) {
      ensureStarted();
      handler.post(task);
    }
  }

  protected void open(Runnable task) {
    synchronized (lock) {
      this.openCount++;
      // The lock is reentrant, so post can take it again while open still holds it.
      post(task);
    }
  }
}
