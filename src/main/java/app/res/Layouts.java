/*
 * Holds layout resource ids as static int fields read from R.layout, so code can name a layout by
 * the field here.
 */
package app.res;

/**
 * Layout resource ids by screen, each an R.layout entry.
 */
public final class Layouts {
    public static final int fragmentNearMe = R.layout.fragment_near_me;
    public static final int itemLanguage = R.layout.item_language;
    public static final int fragment_account = R.layout.account;
    public static final int fragment_edit_phone = R.layout.phone_input_screen;
    public static final int fragment_edit_phone_verification = R.layout.two_button_form;
    public static final int twoTextRow = R.layout.two_text_row;
    public static final int avatarItem = R.layout.avatar_item;
    public static final int orderItem = R.layout.order_item2;
}
