/*
 * Mutable holder of payment-option availability: bank pairs, wallet names, flags for card, UPI,
 * UPI intent, online payment and cash, and a message for when cash is disabled. The no-argument
 * constructor passes mask 255 to the masked constructor, which yields fresh empty ArrayLists, all
 * flags false and an empty message; clear() restores that same state in place. equals, hashCode
 * and toString all cover the eight fields, and since most fields are mutable, the hash changes
 * whenever a field or list changes.
 */
package app.payment.card;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RazorPayData {
    /**
     * The constructor stores the caller's list without copying, so changes made by the caller or
     * through getBanks show up here and in hashCode.
     */
    private final List<Pair<String, String>> banks;

    private final List<String> wallets;

    private boolean cardAvailable;

    private boolean upiAvailable;

    private boolean upiIntentAvailable;

    private boolean onlinePaymentAvailable;

    private boolean cashPaymentEnabled;

    private String cashPaymentDisabledMessage;

    public RazorPayData(List<Pair<String, String>> banks, List<String> wallets, boolean cardAvailable,
            boolean upiAvailable, boolean upiIntentAvailable, boolean onlinePaymentAvailable,
            boolean cashPaymentEnabled, String cashPaymentDisabledMessage) {
        // Banks, wallets and the message reject null; the boolean flags need no check.
        Intrinsics.checkNotNullParameter(banks, "banks");
        Intrinsics.checkNotNullParameter(wallets, "wallets");
        Intrinsics.checkNotNullParameter(cashPaymentDisabledMessage, "cashPaymentDisabledMessage");
        this.banks = banks;
        this.wallets = wallets;
        this.cardAvailable = cardAvailable;
        this.upiAvailable = upiAvailable;
        this.upiIntentAvailable = upiIntentAvailable;
        this.onlinePaymentAvailable = onlinePaymentAvailable;
        this.cashPaymentEnabled = cashPaymentEnabled;
        this.cashPaymentDisabledMessage = cashPaymentDisabledMessage;
    }

    /**
     * Empties the stored lists in place, which also empties any list the caller still holds. A
     * list that does not support clear, such as an immutable one, throws here.
     */
    public final void clear() {
        this.banks.clear();
        this.wallets.clear();
        this.cardAvailable = false;
        this.upiAvailable = false;
        this.upiIntentAvailable = false;
        this.onlinePaymentAvailable = false;
        this.cashPaymentEnabled = false;
        this.cashPaymentDisabledMessage = "";
    }

    // Each set bit of mask replaces the matching argument with its default.
    public RazorPayData(List banks, List wallets, boolean cardAvailable, boolean upiAvailable,
            boolean upiIntentAvailable, boolean onlinePaymentAvailable, boolean cashPaymentEnabled,
            String cashPaymentDisabledMessage, int mask, DefaultConstructorMarker marker) {
        // Bit n of the mask replaces the (n + 1)-th argument: 1 banks, 2 wallets, 4 card, 8 UPI,
        // 16 UPI intent, 32 online, 64 cash, 128 message. For example, mask 3 replaces only the
        // two lists with new ArrayLists.
        this((mask & 1) != 0 ? new ArrayList() : banks, (mask & 2) != 0 ? new ArrayList() : wallets, (mask & 4) != 0 ? false : cardAvailable, (mask & 8) != 0 ? false : upiAvailable, (mask & 16) != 0 ? false : upiIntentAvailable, (mask & 32) != 0 ? false : onlinePaymentAvailable, (mask & 64) != 0 ? false : cashPaymentEnabled, (mask & 128) != 0 ? "" : cashPaymentDisabledMessage);
    }

    public RazorPayData() {
        // 255 sets all eight bits, so every null or false argument is replaced, and the resulting
        // lists are mutable ArrayLists that clear() can empty.
        this(null, null, false, false, false, false, false, null, 255, null);
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<Pair<String, String>> getBanks() {
        return this.banks;
    }

    public final boolean isCardAvailable() {
        return this.cardAvailable;
    }

    public final String getCashPaymentDisabledMessage() {
        return this.cashPaymentDisabledMessage;
    }

    public final boolean isCashPaymentEnabled() {
        return this.cashPaymentEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RazorPayData))
            return false;
        RazorPayData razorPayData = (RazorPayData)other;
        // areEqual compares the lists element by element through their equals, so two distinct
        // lists with equal pairs in the same order match.
        if (!Intrinsics.areEqual(this.banks, razorPayData.banks))
            return false;
        if (!Intrinsics.areEqual(this.wallets, razorPayData.wallets))
            return false;
        if (this.cardAvailable != razorPayData.cardAvailable)
            return false;
        if (this.upiAvailable != razorPayData.upiAvailable)
            return false;
        if (this.upiIntentAvailable != razorPayData.upiIntentAvailable)
            return false;
        if (this.onlinePaymentAvailable != razorPayData.onlinePaymentAvailable)
            return false;
        if (this.cashPaymentEnabled != razorPayData.cashPaymentEnabled)
            return false;
        if (!Intrinsics.areEqual(this.cashPaymentDisabledMessage, razorPayData.cashPaymentDisabledMessage))
            return false;
        return true;
    }

    public final boolean isOnlinePaymentAvailable() {
        return this.onlinePaymentAvailable;
    }

    public final boolean isUpiAvailable() {
        return this.upiAvailable;
    }

    public final List<String> getWallets() {
        return this.wallets;
    }

    @Override
    public int hashCode() {
        // Each line adds one field and then multiplies by 31, with int overflow wrapping. With
        // empty lists (hash 1 each), all flags false and an empty message, the steps give 992,
        // 30752, 953312, 29552672, 916132832, then wrap to -1664653280, and adding the message
        // hash 0 leaves -1664653280.
        int result = this.banks.hashCode();
        result = (result * 31 + this.wallets.hashCode()) * 31;
        result = (result + (this.cardAvailable ? 1 : 0)) * 31;
        result = (result + (this.upiAvailable ? 1 : 0)) * 31;
        result = (result + (this.upiIntentAvailable ? 1 : 0)) * 31;
        result = (result + (this.onlinePaymentAvailable ? 1 : 0)) * 31;
        result = (result + (this.cashPaymentEnabled ? 1 : 0)) * 31;
        return result + this.cashPaymentDisabledMessage
                .hashCode();
    }

    public final void setCardAvailable(boolean cardAvailable) {
        this.cardAvailable = cardAvailable;
    }

    public final void setCashPaymentDisabledMessage(String message) {
        // Rejects null, matching the constructor's check on the message.
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.cashPaymentDisabledMessage = message;
    }

    public final void setCashPaymentEnabled(boolean cashPaymentEnabled) {
        this.cashPaymentEnabled = cashPaymentEnabled;
    }

    public final void setOnlinePaymentAvailable(boolean onlinePaymentAvailable) {
        this.onlinePaymentAvailable = onlinePaymentAvailable;
    }

    public final void setUpiAvailable(boolean upiAvailable) {
        this.upiAvailable = upiAvailable;
    }

    public final void setUpiIntentAvailable(boolean upiIntentAvailable) {
        this.upiIntentAvailable = upiIntentAvailable;
    }

    @Override
    public String toString() {
        return "RazorPayData(banks=" + this.banks + ", wallets=" + this.wallets + ", cardAvailable=" + this.cardAvailable + ", upiAvailable=" + this.upiAvailable + ", upiIntentAvailable=" + this.upiIntentAvailable + ", onlinePaymentAvailable=" + this.onlinePaymentAvailable + ", cashPaymentEnabled=" + this.cashPaymentEnabled + ", cashPaymentDisabledMessage=" + this.cashPaymentDisabledMessage + ")";
    }
}
