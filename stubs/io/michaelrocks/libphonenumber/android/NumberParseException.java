// Stand-in for libphonenumber-android (io.michaelrocks, not served here): a number that could not be
// parsed, with the message of Google libphonenumber's exception.
package io.michaelrocks.libphonenumber.android;

public class NumberParseException extends Exception {

    NumberParseException(com.google.i18n.phonenumbers.NumberParseException cause) {
        super(cause.getMessage(), cause);
    }
}
