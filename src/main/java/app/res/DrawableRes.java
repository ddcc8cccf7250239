/*
 * Mirrors R.drawable ids as public static ints, so code can name a drawable through DrawableRes.
 * Each field copies one R.drawable entry. The class holds only static fields and no state. A
 * drawable that is renamed or deleted breaks its line here at compile time, and every field below
 * needs its resource to exist.
 */
package app.res;

/**
 * Drawable resource ids by name. Drawable files take lower-case names, so a camel-case name here
 * points at the snake-case drawable of the same words.
 */
public final class DrawableRes {
    /**
     * avatarPlaceholder and profile_placeholder below point at two different drawables, not one.
     */
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int background = R.drawable.background;
    public static final int checkIcon = R.drawable.check_icon;
    public static final int costHighToLowIcon = R.drawable.cost_high_to_low_icon;
    public static final int costLowToHighIcon = R.drawable.cost_low_to_high_icon;
    public static final int defaultDriverImage = R.drawable.default_driver_image;
    public static final int defaultImage = R.drawable.default_image;
    /**
     * The dietary icons are numbered 0 to 2, with one field per number.
     */
    public static final int dietaryIcon0 = R.drawable.dietary_icon0;
    public static final int dietaryIcon1 = R.drawable.dietary_icon1;
    public static final int dietaryIcon2 = R.drawable.dietary_icon2;
    public static final int drawableCouponApplied = R.drawable.drawable_coupon_applied;
    public static final int drawableCouponInvalid = R.drawable.drawable_coupon_invalid;
    public static final int drawableInfo = R.drawable.drawable_info;
    public static final int drawableUnavailable = R.drawable.drawable_unavailable;
    public static final int errorIllustration = R.drawable.error_illustration;
    /**
     * The ic_ fields keep the drawable's snake-case name as the field name, unlike the camel-case
     * fields around them.
     */
    public static final int ic_addresses = R.drawable.ic_addresses;
    public static final int ic_cash = R.drawable.ic_cash;
    public static final int ic_delivery = R.drawable.ic_delivery;
    public static final int ic_destination_map = R.drawable.ic_destination_map;
    public static final int ic_empty_state = R.drawable.ic_empty_state;
    public static final int ic_faq = R.drawable.ic_faq;
    public static final int ic_favourites = R.drawable.ic_favourites;
    public static final int ic_help = R.drawable.ic_help;
    public static final int ic_logout = R.drawable.ic_logout;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_online_payment = R.drawable.ic_online_payment;
    public static final int ic_past_orders = R.drawable.ic_past_orders;
    public static final int ic_privacy = R.drawable.ic_privacy;
    public static final int ic_qr = R.drawable.ic_qr;
    public static final int ic_refer = R.drawable.ic_refer;
    public static final int ic_restaurant_map = R.drawable.ic_restaurant_map;
    public static final int ic_scooter_map = R.drawable.ic_scooter_map;
    public static final int ic_wallet = R.drawable.ic_wallet;
    public static final int iconPaymentMethod = R.drawable.icon_payment_method;
    public static final int iconStatusAlert = R.drawable.icon_status_alert;
    public static final int iconStatusDefault = R.drawable.icon_status_default;
    public static final int leadingIcon = R.drawable.leading_icon;
    public static final int locationIllustration = R.drawable.location_illustration;
    public static final int notDeliverableIcon = R.drawable.not_deliverable_icon;
    public static final int notificationIcon = R.drawable.notification_icon;
    /**
     * Fields exist only for 0, 1, 3, 4, 5 and 8. Code that maps a number to one of these needs its
     * own case for 2, 6 and 7, which have no field.
     */
    public static final int orderStatusBackground0 = R.drawable.order_status_background0;
    public static final int orderStatusBackground1 = R.drawable.order_status_background1;
    public static final int orderStatusBackground3 = R.drawable.order_status_background3;
    public static final int orderStatusBackground4 = R.drawable.order_status_background4;
    public static final int orderStatusBackground5 = R.drawable.order_status_background5;
    public static final int orderStatusBackground8 = R.drawable.order_status_background8;
    /**
     * Keeps the snake-case drawable name like the ic_ fields, while the separate avatarPlaceholder
     * is camel-case.
     */
    public static final int profile_placeholder = R.drawable.profile_placeholder;
    public static final int ratingIcon = R.drawable.rating_icon;
    public static final int relevanceIcon = R.drawable.relevance_icon;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int selectedSortBackground = R.drawable.selected_sort_background;
    public static final int timeIcon = R.drawable.time_icon;
    public static final int unavailableBackground = R.drawable.unavailable_background;
    /**
     * Only the drawables listed here are reachable through DrawableRes; other R.drawable entries
     * must be read from R directly.
     */
    public static final int unselectedBackground = R.drawable.unselected_background;
}
