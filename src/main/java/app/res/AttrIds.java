/*
 * Holds two fixed integer attribute identifiers as compile-time constants, referenced by name.
 */
package app.res;

public final class AttrIds {
    public static final int firstAttrId = 0x7f01002c;
    public static final int secondAttrId = 0x7f01002d;
}
