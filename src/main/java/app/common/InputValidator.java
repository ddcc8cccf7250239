/*
 * Checks user input by length or by the platform email pattern. Each check calls a method on the
 * string, so a null argument throws instead of returning false.
 */
package app.common;

import android.util.Patterns;

/**
 * Centralized input validators.
 */
public final class InputValidator {

    public static final InputValidator instance = new InputValidator();

    private InputValidator() { }

    public boolean isValidPhoneNumber(final String phoneNumber) {
        final int length = phoneNumber.length();
        // Accepts lengths 4 through 10; for example, "12345" passes, while 11 characters fail.
        return length >= 4 && length < 11;
    }

    public boolean isValidEmail(final String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidPassword(final String password) {
        return password.length() == 4;
    }

    public boolean isValidVerificationCode(final String verificationCode) {
        return verificationCode.length() == 4;
    }
}
