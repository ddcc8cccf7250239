/*
 * Builds the privacy-policy and terms URLs by appending the language code as given to a fixed
 * query string. A null code becomes the text "null".
 */
package app.common;

/**
 * Utility for composing legal documentation URLs with language support.
 */
public final class LegalUrls {

    public static final LegalUrls instance = new LegalUrls();

    private LegalUrls() { }

    public String privacyPolicyUrl(final String languageCode) {
        return "https://legal.example/privacy-policy?mobile=true&language=" + languageCode;
    }

    public String termsUrl(final String languageCode) {
        return "https://legal.example/terms?mobile=true&language=" + languageCode;
    }
}
