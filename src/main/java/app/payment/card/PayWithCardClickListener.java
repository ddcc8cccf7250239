/*
 * Contract between the card-entry fragment and its host context: the host judges card numbers
 * through isCardNumberValid and receives the entered details through onPayWithCardClicked.
 * Defaults forwards to the listener after swapping in default note and amount values.
 */
package app.payment.card;

public interface PayWithCardClickListener {
    void onPayWithCardClicked(
            String holder,
            String cardNumber,
            String expiryMonth,
            String expiryYear,
            String cvv,
            String note,
            Integer amount
    );

    /**
     * PaymentCardFragment calls this before any expiry check and submits nothing when it returns
     * false.
     */
    boolean isCardNumberValid(String cardNumber);

    final class Defaults {
        // Bits 0x20 and 0x40 of mask select the defaults for note and amount.
        public static void onPayWithCardClicked(PayWithCardClickListener listener, String holder, String cardNumber,
                String expiryMonth, String expiryYear, String cvv, String note, Integer amount, int mask,
                Object marker) {
            // Any non-null marker rejects the call before the listener is reached.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onPayWithCardClicked");
            }
            // PaymentCardFragment passes mask 96, which is 0x20 | 0x40, so the listener always
            // gets a null note and Integer 0 as the amount, whatever values were supplied.
            listener.onPayWithCardClicked(holder, cardNumber, expiryMonth, expiryYear, cvv, (mask & 0x20) != 0 ? null : note, (mask & 0x40) != 0 ? Integer.valueOf(0) : amount);
        }
    }
}
