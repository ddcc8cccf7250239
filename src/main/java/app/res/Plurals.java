/*
 * Holds plural resource ids as static int fields read from R.plurals; each is passed with a count
 * to a quantity-string lookup, which picks the wording.
 */
package app.res;

/**
 * Plural resource ids by name, each an R.plurals entry.
 */
public final class Plurals {
    public static final int chooseAtLeast = R.plurals.choose_at_least;
    public static final int chooseBetween = R.plurals.choose_between;
    public static final int chooseUpTo = R.plurals.choose_up_to;
    public static final int deliveryMinutes = R.plurals.delivery_time_minutes;
    public static final int items = R.plurals.items;
    public static final int quantityItems = R.plurals.quantity_items;
}
