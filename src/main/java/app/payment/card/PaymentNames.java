/*
 * Turns bank codes and wallet keys into names for display, through one shared instance that holds
 * no changing state. The set of known bank codes and the bank switch list the same five codes, so
 * adding a bank means editing both.
 */
package app.payment.card;

import kotlin.collections.SetsKt;

import java.util.Set;

import kotlin.text.StringsKt;

public final class PaymentNames {
    public static final PaymentNames instance = new PaymentNames();

    private static final Set<String> knownBankCodes= SetsKt.setOf(new java.lang.String[]{"HDFC", "ICIC", "UTIB", "SBIN", "KKBK"});

    private PaymentNames() {
    }

    /**
     * Returns the shared set field itself, so every caller sees the same five codes.
     */
    public final Set<String> getBankCodes() {
        return knownBankCodes;
    }

    /**
     * Codes outside the five cases come back unchanged, so an unknown code such as "ABCD" is shown
     * as "ABCD"; a null code throws NullPointerException from the string switch.
     */
    public final String getBankDisplayName(String bankCode) {
        switch (bankCode) {
            case "HDFC":
                return "HDFC";
            case "ICIC":
                return "ICICI";
            case "SBIN":
                return "SBI";
            case "UTIB":
                return "Axis";
            case "KKBK":
                return "Kotak";
            default:
                return bankCode;
        }
    }

    /**
     * Keys match only in this exact lowercase form. Any other key goes to StringsKt.capitalize, and null throws.
     */
    public final String getWalletDisplayName(String wallet) {
        switch (wallet) {
            case "paypal":
                return "Paypal";
            case "payzapp":
                return "Payzapp";
            case "phonepe":
                return "PhonePe";
            case "freecharge":
                return "Freecharge";
            case "mobikwik":
                return "Mobikwik";
            case "olamoney":
                return "Ola Money";
            case "amazonpay":
                return "Amazon Pay";
            case "airtelmoney":
                return "Airtel Money";
            case "jiomoney":
                return "Jio Money";
            default:
                // Unlisted keys only get their first letter upper-cased, so "newwallet" is shown
                // as "Newwallet".
                return StringsKt.capitalize(wallet);
        }
    }
}
