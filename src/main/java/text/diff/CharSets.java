/*
 * Supplies the ASCII letters, lowercase then uppercase, and the ten decimal digits as plain
 * strings.
 */
package text.diff;

/**
 * Predefined character sets.
 */
public class CharSets {
    
    public static String getLetters() {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }
    
    public static String getDigits() {
        return "0123456789";
    }
}
