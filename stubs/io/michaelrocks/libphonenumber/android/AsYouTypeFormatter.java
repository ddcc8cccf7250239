// Stand-in for libphonenumber-android (io.michaelrocks, not served here): formats a number digit by
// digit as it is typed, through Google libphonenumber's formatter for the region.
package io.michaelrocks.libphonenumber.android;

public class AsYouTypeFormatter {

    private final com.google.i18n.phonenumbers.AsYouTypeFormatter formatter;

    AsYouTypeFormatter(com.google.i18n.phonenumbers.AsYouTypeFormatter formatter) {
        this.formatter = formatter;
    }

    public void clear() {
        formatter.clear();
    }

    public String inputDigit(char nextChar) {
        return formatter.inputDigit(nextChar);
    }
}
