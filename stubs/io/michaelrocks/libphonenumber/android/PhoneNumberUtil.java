// Stand-in for libphonenumber-android (io.michaelrocks, not served here; the country code picker
// needs it): the same API over Google's libphonenumber (com.googlecode.libphonenumber), whose
// metadata ships inside its jar, so createInstance needs nothing from the context.
package io.michaelrocks.libphonenumber.android;

import android.content.Context;

/**
 * Wraps Google libphonenumber's shared instance, mapping enums by name and filling numbers of this
 * package's type.
 */
public class PhoneNumberUtil {

    public enum PhoneNumberFormat { E164, INTERNATIONAL, NATIONAL, RFC3966 }

    public enum PhoneNumberType {
        FIXED_LINE, MOBILE, FIXED_LINE_OR_MOBILE, TOLL_FREE, PREMIUM_RATE, SHARED_COST, VOIP,
        PERSONAL_NUMBER, PAGER, UAN, VOICEMAIL, UNKNOWN
    }

    private final com.google.i18n.phonenumbers.PhoneNumberUtil util =
            com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

    private PhoneNumberUtil() {
    }

    /**
     * The context is ignored here, unlike libphonenumber-android, which loads its metadata through
     * it.
     */
    public static PhoneNumberUtil createInstance(Context context) {
        return new PhoneNumberUtil();
    }

    public static String normalizeDigitsOnly(CharSequence number) {
        return com.google.i18n.phonenumbers.PhoneNumberUtil.normalizeDigitsOnly(number);
    }

    public Phonenumber.PhoneNumber parse(CharSequence numberToParse, String defaultRegion) throws NumberParseException {
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
        try {
            util.parse(numberToParse, defaultRegion, number);
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            throw new NumberParseException(e);
        }
        return number;
    }

    public String format(Phonenumber.PhoneNumber number, PhoneNumberFormat numberFormat) {
        return util.format(number, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.valueOf(numberFormat.name()));
    }

    public boolean isValidNumber(Phonenumber.PhoneNumber number) {
        return util.isValidNumber(number);
    }

    /** Null when the region has no example of the type. */
    public Phonenumber.PhoneNumber getExampleNumberForType(String regionCode, PhoneNumberType type) {
        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber example = util.getExampleNumberForType(regionCode,
                com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType.valueOf(type.name()));
        if (example == null) {
            return null;
        }
        Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
        number.mergeFrom(example);
        return number;
    }

    public AsYouTypeFormatter getAsYouTypeFormatter(String regionCode) {
        return new AsYouTypeFormatter(util.getAsYouTypeFormatter(regionCode));
    }
}
