/*
 * An enum with no constants, whose three string fields are each exposed through a getter.
 */
package ui.debug;

public enum Settings {
    ;

    private String primary, secondary, tertiary;

    public final String getPrimary() {
        return primary;
    }

    public final String getSecondary() {
        return secondary;
    }

    public final String getTertiary() {
        return tertiary;
    }
}
