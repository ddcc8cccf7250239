/*
 * MutableLiveData that delivers each setValue at most once. setValue raises a pending flag, and
 * every wrapped observer clears it atomically before forwarding the value. With several observers,
 * only the first one to run receives the value.
 */
package app.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link MutableLiveData} that only dispatches changes to observers if the value has not been
 * consumed yet.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, value -> dispatchIfPending(SingleLiveEvent.this, observer, value));
    }

    private static <T>  void dispatchIfPending(
        final SingleLiveEvent<T> owner,
        final Observer<? super T> observer,
        final T value
    ) {
        // compareAndSet lets exactly one dispatch per setValue succeed. Later or repeated
        // dispatches of the same value find the flag false and are skipped.
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
