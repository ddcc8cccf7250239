package app.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Timer that calls {@link IntervalTimer#onTick(long)} repeatedly at a fixed interval.
 */
public abstract class IntervalTimer {
    /**
     * The interval in millis that the user receives callbacks.
     */
    private final long interval;
    private long baseTime;

    /**
     * @param interval The interval in millis that the user receives callbacks
     */
    public IntervalTimer(final long interval) {
        this.interval = interval;
    }

    /**
     * Callback fired on every interval.
     *
     * @param millisUntilFinished {@link SystemClock#elapsedRealtime()} minus the base time
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Starts the timer.
     *
     * @param millisInFuture The delay in millis before the first tick.
     */
    public void start(final long millisInFuture) {
        // Message code 1 is the only one used. stop removes every pending message with it, and
        // each start call begins another self-repeating chain, so calling start twice without stop
        // doubles the ticks.
        baseTime = SystemClock.elapsedRealtime();
        handler.sendMessageDelayed(handler.obtainMessage(1), millisInFuture);
    }

    /**
     * Stops further ticks.
     */
    public void stop() {
        handler.removeMessages(1);
    }

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the timer must be
     * created on such a thread, and onTick runs there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            // The next tick is queued only after onTick returns, so the real period is the
            // interval plus onTick's run time and drift accumulates.
            synchronized (IntervalTimer.this) {
                final long millisLeft = (SystemClock.elapsedRealtime() - baseTime);
                onTick(millisLeft);
                final Message msg2 = obtainMessage(1);
                sendMessageDelayed(msg2, interval);
            }
        }
    };
}
