/*
 * Single-method callback that hands a CartDetails value to its implementer.
 */
package app.editphone.callback;

import com.galvedex.data.models.delivery.CartDetails;

public interface CartDetailsCallback {
    void onCartDetailsChanged(CartDetails cart);
}
