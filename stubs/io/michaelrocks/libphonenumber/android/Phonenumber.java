// Stand-in for libphonenumber-android (io.michaelrocks, not served here): a phone number is Google
// libphonenumber's, so PhoneNumberUtil hands it straight to that library.
package io.michaelrocks.libphonenumber.android;

public final class Phonenumber {

    private Phonenumber() {
    }

    public static class PhoneNumber extends com.google.i18n.phonenumbers.Phonenumber.PhoneNumber {
    }
}
