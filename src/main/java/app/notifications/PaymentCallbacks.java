/*
 * Holds payment-related hooks for app creation, context readiness and a payment response together
 * with its order id and number; every method body here is empty, so calling them has no effect.
 */
package app.notifications;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.galvedex.data.models.payment.RazorPayResponse;

public final class PaymentCallbacks {

    public static final PaymentCallbacks instance = new PaymentCallbacks();

    private PaymentCallbacks() {
    }

    public void onApplicationCreated(@NonNull Context applicationContext) {
    }

    public void onContextReady(@NonNull Context context) {
    }

    /**
     * Receives the activity, the payment response and the order identifiers, but does nothing with
     * them.
     */
    public void onPaymentResponse(
        @NonNull Activity activity,
        @NonNull RazorPayResponse response,
        String orderId,
        String orderNumber
    ) {
    }

}
