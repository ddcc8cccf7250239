/*
 * Integer resource ids held as static constants. The letter-named ids are fixed numeric literals,
 * while the rest copy entries of the generated R.layout class. Callers such as PaymentCardFragment
 * read these constants instead of R directly.
 */
package app.res;

public final class ResourceIds {
    /**
     * These literals are not linked to the generated R class; if resource ids are regenerated,
     * they keep their current values.
     */
    public static final int idA = 2131558459;

    public static final int idA0 = 2131558564;

    public static final int idA1 = 2131558617;

    public static final int idB = 2131558460;

    public static final int idB0 = 2131558565;

    public static final int idB1 = 2131558618;

    public static final int idC = 2131558462;

    public static final int idC0 = 2131558566;

    public static final int idC1 = 2131558619;

    public static final int idD = 2131558466;

    public static final int idD0 = 2131558567;

    public static final int idD1 = 2131558620;

    public static final int idE = 2131558467;

    public static final int idE0 = 2131558568;

    public static final int idE1 = 2131558621;

    public static final int idF = 2131558505;

    public static final int idF0 = 2131558569;

    public static final int idF1 = 2131558622;

    public static final int idG = 2131558509;

    public static final int idG0 = 2131558570;

    public static final int idG1 = 2131558624;

    public static final int idH = 2131558510;

    public static final int idH0 = 2131558571;

    public static final int idH1 = 2131558625;

    public static final int idI = 2131558511;

    public static final int idI0 = 2131558572;

    public static final int idI1 = 2131558626;

    public static final int idJ = 2131558512;

    public static final int idJ0 = 2131558573;

    public static final int idJ1 = 2131558627;

    public static final int idK = 2131558513;

    public static final int idK0 = 2131558574;

    public static final int idK1 = 2131558628;

    public static final int idL = 2131558514;

    public static final int idL0 = 2131558575;

    public static final int idL1 = 2131558629;

    public static final int idM = 2131558515;

    public static final int idM0 = 2131558576;

    public static final int idM1 = 2131558630;

    public static final int idN = 2131558519;

    public static final int idN0 = 2131558577;

    public static final int idN1 = 2131558631;

    public static final int idO = 2131558520;

    public static final int idO0 = 2131558578;

    public static final int idO1 = 2131558632;

    public static final int idP = 2131558521;

    public static final int idP0 = 2131558579;

    public static final int idP1 = 2131558633;

    /**
     * PaymentCardFragment.getLayoutId returns this value.
     */
    public static final int idQ = 2131558522;

    public static final int idQ0 = 2131558580;

    public static final int idQ1 = 2131558634;

    public static final int idR = 2131558524;

    public static final int idR0 = 2131558582;

    public static final int idR1 = 2131558635;

    public static final int idS = 2131558525;

    public static final int idS0 = 2131558583;

    public static final int idS1 = 2131558636;

    public static final int idT = 2131558526;

    public static final int idT0 = 2131558584;

    public static final int idT1 = 2131558637;

    public static final int idU = 2131558527;

    public static final int idU0 = 2131558585;

    public static final int idU1 = 2131558638;

    public static final int idV = 2131558528;

    public static final int idV0 = 2131558586;

    public static final int idV1 = 2131558639;

    public static final int idW = 2131558529;

    public static final int idW0 = 2131558587;

    public static final int idW1 = 2131558641;

    public static final int idX = 2131558530;

    public static final int idX0 = 2131558588;

    public static final int idX1 = 2131558642;

    public static final int idY = 2131558531;

    public static final int idY0 = 2131558589;

    public static final int idY1 = 2131558647;

    public static final int idZ = 2131558532;

    public static final int idZ0 = 2131558590;

    public static final int idZ1 = 2131558741;

    /**
     * Same scheme of fixed literals under lower-case names, with plain, 0 and 1 variants per
     * letter.
     */
    public static final int idLowerA = 2131558428;

    public static final int idLowerA0 = 2131558533;

    public static final int idLowerA1 = 2131558591;

    public static final int idLowerB = 2131558429;

    public static final int idLowerB0 = 2131558536;

    public static final int idLowerB1 = 2131558592;

    public static final int idLowerC = 2131558430;

    public static final int idLowerC0 = 2131558537;

    public static final int idLowerC1 = 2131558593;

    public static final int idLowerD = 2131558431;

    public static final int idLowerD0 = 2131558538;

    public static final int idLowerD1 = 2131558594;

    public static final int idLowerE = 2131558432;

    public static final int idLowerE0 = 2131558539;

    public static final int idLowerE1 = 2131558595;

    public static final int idLowerF = 2131558434;

    public static final int idLowerF0 = 2131558540;

    public static final int idLowerF1 = 2131558596;

    public static final int idLowerG = 2131558435;

    public static final int idLowerG0 = 2131558541;

    public static final int idLowerG1 = 2131558597;

    public static final int idLowerH = 2131558436;

    public static final int idLowerH0 = 2131558542;

    public static final int idLowerH1 = 2131558598;

    public static final int idLowerI = 2131558438;

    public static final int idLowerI0 = 2131558544;

    public static final int idLowerI1 = 2131558599;

    public static final int idLowerJ = 2131558439;

    public static final int idLowerJ0 = 2131558545;

    public static final int idLowerJ1 = 2131558600;

    public static final int idLowerK = 2131558440;

    public static final int idLowerK0 = 2131558546;

    public static final int idLowerK1 = 2131558601;

    public static final int idLowerL = 2131558441;

    public static final int idLowerL0 = 2131558547;

    public static final int idLowerL1 = 2131558602;

    public static final int idLowerM = 2131558444;

    public static final int idLowerM0 = 2131558548;

    public static final int idLowerM1 = 2131558603;

    public static final int idLowerN = 2131558445;

    public static final int idLowerN0 = 2131558549;

    public static final int idLowerN1 = 2131558604;

    public static final int idLowerO = 2131558447;

    public static final int idLowerO0 = 2131558550;

    public static final int idLowerO1 = 2131558605;

    public static final int idLowerP = 2131558448;

    public static final int idLowerP0 = 2131558551;

    public static final int idLowerP1 = 2131558606;

    public static final int idLowerQ = 2131558449;

    public static final int idLowerQ0 = 2131558552;

    public static final int idLowerQ1 = 2131558607;

    public static final int idLowerR = 2131558450;

    public static final int idLowerR0 = 2131558554;

    public static final int idLowerR1 = 2131558608;

    public static final int idLowerS = 2131558451;

    public static final int idLowerS0 = 2131558556;

    public static final int idLowerS1 = 2131558609;

    public static final int idLowerT = 2131558452;

    public static final int idLowerT0 = 2131558557;

    public static final int idLowerT1 = 2131558610;

    public static final int idLowerU = 2131558453;

    public static final int idLowerU0 = 2131558558;

    public static final int idLowerU1 = 2131558611;

    public static final int idLowerV = 2131558454;

    public static final int idLowerV0 = 2131558559;

    public static final int idLowerV1 = 2131558612;

    public static final int idLowerW = 2131558455;

    public static final int idLowerW0 = 2131558560;

    public static final int idLowerW1 = 2131558613;

    public static final int idLowerX = 2131558456;

    public static final int idLowerX0 = 2131558561;

    public static final int idLowerX1 = 2131558614;

    public static final int idLowerY = 2131558457;

    public static final int idLowerY0 = 2131558562;

    public static final int idLowerY1 = 2131558615;

    public static final int idLowerZ = 2131558458;

    public static final int idLowerZ0 = 2131558563;

    public static final int idLowerZ1 = 2131558616;

    /**
     * From here on, each value is copied from R.layout rather than written as a literal. A
     * constant's name does not always match its layout name, and two constants can share one
     * layout.
     */
    public static final int CHECKBOX_ITEM = R.layout.checkbox_item;

    public static final int EDIT_TEXT_ROW = R.layout.edit_text_row;

    public static final int ICON_TEXT_ROW = R.layout.icon_text_row;

    public static final int ITEM_DETAIL = R.layout.item_detail;

    public static final int ITEM_PRICE = R.layout.item_price;

    public static final int ROUNDED_IMAGE_ITEM = R.layout.rounded_image_item;

    public static final int activity_cart = R.layout.activity_cart;

    public static final int bannersItem = R.layout.banners_item;

    public static final int confirmation_dialog = R.layout.confirmation_dialog;

    public static final int customiseCategoryLayout = R.layout.customise_category_layout;

    public static final int dialogSuggestion = R.layout.dialog_suggestion;

    public static final int driverItem = R.layout.driver_item;

    public static final int emptyTextItem = R.layout.empty_text_item;

    public static final int fragmentChangePassword = R.layout.fragment_change_password;

    public static final int itemAction = R.layout.item_action;

    public static final int itemAmount = R.layout.item_amount;

    public static final int itemAppliedCoupon = R.layout.item_applied_coupon;

    public static final int itemCartBill = R.layout.item_cart_bill;

    public static final int itemCategoryTitle = R.layout.item_category_title;

    public static final int itemCategoryWithCount = R.layout.item_category_with_count;

    public static final int itemCustomiseCategory = R.layout.item_customise_category;

    public static final int itemDivider = R.layout.item_divider;

    public static final int itemFaq = R.layout.item_faq;

    public static final int itemMenu = R.layout.item_menu;

    public static final int itemMenuCategory = R.layout.item_menu_category;

    public static final int itemMenuCategoryHeader = R.layout.item_menu_category_header;

    public static final int itemMenuItem = R.layout.item_menu_item;

    public static final int itemMenuItemDetail = R.layout.item_menu_item_detail;

    public static final int itemMenuItemCustomise = R.layout.item_menu_item_customise;

    public static final int itemNestedItems = R.layout.item_nested_items;

    public static final int itemPlaceholder = R.layout.item_placeholder;

    /**
     * Both this and item_promotion below read R.layout.item_promotion, so the two constants hold
     * the same value.
     */
    public static final int itemPromotion = R.layout.item_promotion;

    public static final int itemPromotion2 = R.layout.item_promotion2;

    public static final int itemRatingOption = R.layout.item_rating_option;

    /**
     * Reads item_restaurant_rating, not item_restaurant; the item_restaurant constant further down
     * reads R.layout.item_restaurant.
     */
    public static final int itemRestaurant = R.layout.item_restaurant_rating;

    public static final int itemRestaurantInfo = R.layout.item_restaurant_info;

    public static final int detailTexts = R.layout.detail_texts;

    public static final int itemResult = R.layout.item_result;

    public static final int itemSectionHeader = R.layout.item_section_header;

    public static final int itemSectionTitle = R.layout.item_section_title;

    public static final int itemSpacer = R.layout.item_spacer;

    public static final int itemSwipeableItems = R.layout.item_swipeable_items;

    public static final int itemTitle = R.layout.item_title;

    public static final int itemTitleSubtitle = R.layout.item_title_subtitle;

    public static final int item_banner = R.layout.item_banner;

    public static final int item_category = R.layout.item_category;

    public static final int item_near_me = R.layout.item_near_me;

    /**
     * Same layout as itemPromotion above.
     */
    public static final int item_promotion = R.layout.item_promotion;

    public static final int item_promotions_parent = R.layout.item_promotions_parent;

    public static final int item_restaurant = R.layout.item_restaurant;

    public static final int menuItemCard = R.layout.menu_item_card;

    public static final int menuItemLayout = R.layout.menu_item_layout;

    public static final int menuItemViewBinding = R.layout.menu_item_view_binding;

    public static final int nearMeHeaderItem = R.layout.near_me_header_item;

    public static final int orderHeaderLayout = R.layout.order_header_layout;

    public static final int orderItem = R.layout.order_item;

    public static final int orderNumberLayout = R.layout.order_number_layout;

    public static final int orderStatusLayout = R.layout.order_status_layout;

    public static final int paymentMethodLayout = R.layout.payment_method_layout;

    public static final int popularCuisinesItem = R.layout.popular_cuisines_item;

    public static final int popupChargeList = R.layout.popup_charge_list;

    public static final int previousOrdersItem = R.layout.previous_orders_item;

    public static final int promotionCard = R.layout.promotion_card;

    public static final int ratingLayout = R.layout.rating_layout;

    public static final int restaurantContactLayout = R.layout.restaurant_contact_layout;

    public static final int restaurantItem = R.layout.restaurant_item;

    public static final int selectionItem = R.layout.selection_item;

    public static final int sortByItem = R.layout.sort_by_item;

    public static final int upiIdDialogLayout = R.layout.upi_id_dialog_layout;
    /**
     * The names from here to the end are also R.layout aliases, not literals.
     */
    public static final int actionItem = R.layout.action_item;
    public static final int actionSheet = R.layout.action_sheet;
    public static final int activity_list = R.layout.activity_list;
    public static final int cameraScreen = R.layout.camera_screen;
    public static final int card = R.layout.card;
    public static final int cartDetail = R.layout.cart_detail;
    public static final int cartFooter = R.layout.cart_footer;
    public static final int cartScreen = R.layout.cart_screen;
    public static final int checkoutScreen = R.layout.checkout_screen;
    public static final int coordinatorScreen = R.layout.coordinator_screen;
    /**
     * The edit_form layout.
     */
    public static final int editForm = R.layout.edit_form;
    public static final int emptyConstraint = R.layout.empty_constraint;
    public static final int errorFlipper = R.layout.error_flipper;
    public static final int errorFlipperList = R.layout.error_flipper_list;
    /**
     * Reads error_list2, a layout distinct from the ones behind errorListLayout and idErrorList.
     */
    public static final int errorList = R.layout.error_list2;
    public static final int errorListLayout = R.layout.error_list_layout;
    public static final int errorListScreen = R.layout.error_list_screen;
    public static final int formInput = R.layout.form_input;
    public static final int fragmentList = R.layout.fragment_list;
    public static final int fragmentRecycler = R.layout.fragment_recycler;
    public static final int fragment_cart = R.layout.fragment_cart;
    public static final int fragment_near_me = R.layout.fragment_near_me;
    public static final int fragment_restaurant_detail = R.layout.fragment_restaurant_detail;
    /**
     * Despite the id prefix, this and the next three names copy R.layout entries, unlike the
     * literal idA-style constants.
     */
    public static final int idDietaryButtons = R.layout.id_dietary_buttons;
    public static final int idErrorList = R.layout.id_error_list;
    public static final int idMainActivity = R.layout.id_main_activity;
    public static final int idRecipeItem = R.layout.id_recipe_item;
    public static final int labelPair = R.layout.label_pair;
    public static final int listItem = R.layout.list_item;
    public static final int listScreen = R.layout.list_screen;
    public static final int mainPager = R.layout.main_pager;
    /**
     * Reads main_screen2, not a layout named main_screen.
     */
    public static final int mainScreen = R.layout.main_screen2;
    public static final int menuItem = R.layout.menu_item;
    public static final int phoneInputScreen = R.layout.phone_input_screen;
    public static final int recyclerContainer = R.layout.recycler_container;
    public static final int refreshListLayout = R.layout.refresh_list_layout;
    public static final int screenFlipper = R.layout.screen_flipper;
    /**
     * Reads search_list2, while search_list on the next line reads R.layout.search_list; the two
     * constant names differ only in case.
     */
    public static final int searchList = R.layout.search_list2;
    public static final int search_list = R.layout.search_list;
    public static final int searchTabs = R.layout.search_tabs;
    public static final int tabPager = R.layout.tab_pager;
    public static final int tickerItem = R.layout.ticker_item;
    public static final int toolbarListLayout = R.layout.toolbar_list_layout;
    public static final int twoButtonForm = R.layout.two_button_form;
    public static final int webFlipper = R.layout.web_flipper;
    public static final int webListScreen = R.layout.web_list_screen;
    public static final int webPageLayout = R.layout.web_page_layout;
    public static final int webView = R.layout.web_view;
}
