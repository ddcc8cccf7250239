package model;

/**
 * One country of the dial-code list: its dial code and its name. Entries sort by name.
 */
public final class CountryEntry implements Comparable<CountryEntry> {
    private final String dialCode;
    private final String country;

    public CountryEntry(String dialCode, String country) {
        this.dialCode = dialCode;
        this.country = country;
    }

    @Override
    public int compareTo(CountryEntry other) {
        return this.country.compareToIgnoreCase(other.country);
    }
}
