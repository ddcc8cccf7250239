/*
 * Single-method callback that hands one long value to its implementer.
 */
package app.editphone.callback;

public interface LongCallback {
    void onProductQuantityChanged(long value);
}
