// Stand-in for the app's backend server: the shop side of its in-memory state (cuisines, restaurant
// categories, restaurants and grocery shops with their menus, coupons, banners, charges, drivers,
// rating options, favourites, orders and online payments), loaded from backend/seed.json. It is a
// part of BackendState (state.shops()); tests read and change it through its methods.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShopState {

    /** Service types: a restaurant (food) or a grocery shop. */
    public static final int FOOD = 1;
    public static final int GROCERY = 2;

    /** Order types (the app's pickupType): delivery, pickup, or both offered. */
    public static final int DELIVERY = 0;
    public static final int PICKUP = 1;
    public static final int DELIVERY_OR_PICKUP = 2;

    /** Payment types: cash on delivery, online, wallet. */
    public static final int CASH = 0;
    public static final int ONLINE = 1;
    public static final int WALLET = 2;

    /** Order statuses as the app reads them. */
    public static final int PENDING = 0;
    public static final int ACCEPTED = 1;
    public static final int PREPARED = 2;
    public static final int ON_THE_WAY = 3;
    public static final int DELIVERED = 4;
    public static final int CANCELLED = 5;

    public static final class Cuisine {
        public long id;
        public String name;
    }

    /** A restaurant category of the near-me screen; image is a name served under images/. */
    public static final class Category {
        public long id;
        public String name;
        public String image;
    }

    /** A restaurant (serviceType 1) or a grocery shop (serviceType 2) with its menu. */
    public static final class Shop {
        public long id;
        public String name;
        public String image;
        public String address;
        public int serviceType = FOOD;
        public int orderType = DELIVERY;
        public List<Long> cuisineIds = new ArrayList<>();
        public List<Long> categoryIds = new ArrayList<>();
        public double costForTwo;
        public double minimumOrder;
        public int deliveryTime;
        public double averageRating;
        public double latitude;
        public double longitude;
        /** How far from the shop it delivers (and is listed), in metres. */
        public double deliveryRadius = 8000;
        public Integer countryCode;
        public String phoneNumber;
        public boolean open = true;
        public boolean delivering = true;
        public boolean temporaryClosed;
        public boolean pureVeg;
        public boolean isNew;
        public int offerPercentage;
        public String promoText;
        public List<MenuCategory> menu = new ArrayList<>();
    }

    /** A menu category; grocery categories may name sub-categories that their items point at. */
    public static final class MenuCategory {
        public long id;
        public String name;
        public String image;
        public boolean available = true;
        public List<MenuCategory> subCategories = new ArrayList<>();
        public List<MenuItem> items = new ArrayList<>();
    }

    /** A dish or product; price is before discountPercentage; a null stock is unlimited. */
    public static final class MenuItem {
        public long id;
        public String name;
        public String description;
        public String image;
        public double price;
        public int discountPercentage;
        public boolean veg;
        public boolean available = true;
        public Integer stock;
        public boolean bestSeller;
        public Long subCategoryId;
        public OptionGroup variants;
        public List<OptionGroup> customisations = new ArrayList<>();
    }

    /** Variants (exactly one chosen) or a customisation group (min..max chosen). */
    public static final class OptionGroup {
        public String name;
        public int min;
        public int max;
        public List<Option> options = new ArrayList<>();
    }

    /** A variant's price replaces the item's; a customisation's price is added. */
    public static final class Option {
        public long id;
        public String name;
        public double price;
        public boolean veg;
        public Integer stock;
    }

    /** A coupon: percentage (capped at maxDiscount when > 0) or flat off; empty shopIds = every shop. */
    public static final class Coupon {
        public long id;
        public String code;
        public String name;
        public String description;
        public String image;
        public double percentage;
        public double flat;
        public double maxDiscount;
        public double minimumOrder;
        public List<Long> shopIds = new ArrayList<>();
        /** Offered once as the full-screen promo of near me. */
        public boolean fullscreen;
    }

    public static final class Banner {
        public long id;
        public long shopId;
        public String image;
    }

    /** Delivery fee (base within freeKm, then perKm), tax on the discounted item total, platform fee. */
    public static final class Charges {
        public double deliveryBase;
        public double deliveryPerKm;
        public double freeKm;
        public double taxPercentage;
        public double platformFee;
    }

    public static final class Driver {
        public String fullName;
        public String countryCode;
        public String phoneNumber;
        public String image;
    }

    public static final class RatingOption {
        public long id;
        public String option;
    }

    public static final class RatingOptions {
        public List<RatingOption> food = new ArrayList<>();
        public List<RatingOption> delivery = new ArrayList<>();
        public List<RatingOption> packaging = new ArrayList<>();
    }

    /** One priced line of a cart or an order. */
    public static final class Line {
        public long itemId;
        public String name;
        public Long variantId;
        public List<Long> customisationIds = new ArrayList<>();
        public int quantity;
        public String suggestion;
        public double unitPrice;
        public double total;
    }

    /** The whole price of a cart, from the menu. */
    public static final class Bill {
        public List<Line> lines = new ArrayList<>();
        public double itemTotal;
        public Coupon coupon;
        public boolean couponValid;
        public String couponMessage;
        public double discount;
        public double deliveryCharge;
        public double taxPercentage;
        public double tax;
        public double platformFee;
        public double walletAvailable;
        public double walletUsed;
        public double total;
    }

    public static final class Rating {
        public Integer driverRating;
        public Integer restaurantRating;
        public Integer packageRating;
        public String feedback;
        public List<Long> deliveryFeedbackOptions;
        public List<Long> foodFeedbackOptions;
        public List<Long> packagingFeedbackOptions;
    }

    /** An order; an online one stays unplaced (invisible in the lists) until its payment is paid. */
    public static final class Order {
        public long id;
        public long userId;
        public long shopId;
        public int serviceType;
        public Bill bill;
        public BackendState.Address address;
        public double latitude;
        public double longitude;
        public int pickupType;
        public int paymentType;
        public boolean placed;
        public int status = PENDING;
        public String orderDate;
        public String completedDate;
        public String scheduleStart;
        public String scheduleEnd;
        public String riderSuggestion;
        public Driver driver;
        public Rating rating;
    }

    /** An online payment; status "created" until a test marks it paid. Amounts in the minor unit. */
    public static final class Payment {
        public String merchantReference;
        public String id;
        public long userId;
        public long orderId;
        public long amount;
        public long amountPaid;
        public String currency;
        public String status = "created";
        public int attempts;
    }

    /** Receives what goes out on the socket ("updateOrder", "driverLocation"); see emit and OrderSocket. */
    public interface OrderEvents {
        void emit(String event, Order order);
    }

    private final List<Cuisine> cuisines = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<Shop> shops = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<Driver> drivers = new ArrayList<>();
    private Charges charges = new Charges();
    private RatingOptions ratingOptions = new RatingOptions();
    private final Map<Long, Set<Long>> favouriteShops = new HashMap<>();
    private final Map<Long, Set<Long>> favouriteItems = new HashMap<>();
    private final Map<Long, Order> orders = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private long nextOrderId = 1001;
    private long nextPaymentId = 1;
    private Clock clock = Clock.systemUTC();
    private OrderEvents orderEvents;

    synchronized void load(JsonObject seed) {
        cuisines.clear();
        categories.clear();
        shops.clear();
        coupons.clear();
        banners.clear();
        drivers.clear();
        favouriteShops.clear();
        favouriteItems.clear();
        orders.clear();
        payments.clear();
        nextOrderId = 1001;
        nextPaymentId = 1;
        addAll(seed, "cuisines", Cuisine.class, cuisines);
        addAll(seed, "categories", Category.class, categories);
        addAll(seed, "restaurants", Shop.class, shops);
        addAll(seed, "groceryShops", Shop.class, shops);
        addAll(seed, "coupons", Coupon.class, coupons);
        addAll(seed, "shopBanners", Banner.class, banners);
        addAll(seed, "drivers", Driver.class, drivers);
        charges = seed.has("charges") ? BackendServer.GSON.fromJson(seed.get("charges"), Charges.class) : new Charges();
        ratingOptions = seed.has("ratingOptions")
                ? BackendServer.GSON.fromJson(seed.get("ratingOptions"), RatingOptions.class) : new RatingOptions();
    }

    private static <T> void addAll(JsonObject seed, String key, Class<T> type, List<T> into) {
        if (seed.has(key)) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                into.add(BackendServer.GSON.fromJson(element, type));
            }
        }
    }

    // Catalogue

    public synchronized List<Cuisine> getCuisines() {
        return new ArrayList<>(cuisines);
    }

    public synchronized List<Category> getCategories() {
        return new ArrayList<>(categories);
    }

    public synchronized Category category(long id) {
        return categories.stream().filter(category -> category.id == id).findFirst().orElse(null);
    }

    /** Restaurants and grocery shops; tests change their flags (open, delivering, ...) in place. */
    public synchronized List<Shop> getShops() {
        return new ArrayList<>(shops);
    }

    public synchronized Shop shop(long id) {
        return shops.stream().filter(shop -> shop.id == id).findFirst().orElse(null);
    }

    public synchronized List<Coupon> getCoupons() {
        return new ArrayList<>(coupons);
    }

    public synchronized Coupon coupon(long id) {
        return coupons.stream().filter(coupon -> coupon.id == id).findFirst().orElse(null);
    }

    public synchronized Coupon couponByCode(String code) {
        return coupons.stream().filter(coupon -> coupon.code.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    public synchronized List<Banner> getBanners() {
        return new ArrayList<>(banners);
    }

    public synchronized Charges getCharges() {
        return charges;
    }

    public synchronized RatingOptions getRatingOptions() {
        return ratingOptions;
    }

    // Favourites, per user

    public synchronized Set<Long> favouriteShops(long userId) {
        return favouriteShops.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    public synchronized Set<Long> favouriteItems(long userId) {
        return favouriteItems.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    // Orders

    /** Stores a new order with a fresh id and the clock's time; cash and wallet orders are placed at once. */
    public synchronized Order addOrder(Order order) {
        order.id = nextOrderId++;
        order.orderDate = now().toString();
        order.placed = order.paymentType != ONLINE;
        order.status = PENDING;
        orders.put(order.id, order);
        if (order.placed) {
            emit("updateOrder", order);
        }
        return order;
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    /** The user's placed orders, newest first. */
    public synchronized List<Order> ordersOf(long userId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == userId && order.placed) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    public synchronized boolean isCurrent(Order order) {
        return order.status < DELIVERED;
    }

    /** Cancels a placed order the shop has not accepted yet; false when it is too late. */
    public synchronized boolean cancelOrder(Order order) {
        if (!order.placed || order.status != PENDING) {
            return false;
        }
        order.status = CANCELLED;
        order.completedDate = now().toString();
        emit("updateOrder", order);
        return true;
    }

    /**
     * Test hook: moves a placed order one step on: pending, accepted, prepared (a driver is
     * assigned to delivery orders), on the way (delivery only), delivered. A delivered or
     * cancelled order stays as it is. Answers the new status.
     */
    public synchronized int advanceOrder(long orderId) {
        Order order = orders.get(orderId);
        if (order == null || !order.placed) {
            throw new IllegalArgumentException("no placed order " + orderId);
        }
        if (order.status >= DELIVERED) {
            return order.status;
        }
        int next = order.status + 1;
        if (next == ON_THE_WAY && order.pickupType == PICKUP) {
            next = DELIVERED;
        }
        if (next == PREPARED && order.pickupType != PICKUP && !drivers.isEmpty()) {
            order.driver = drivers.get((int) (order.id % drivers.size()));
        }
        order.status = next;
        if (next == DELIVERED) {
            order.completedDate = now().toString();
        }
        emit("updateOrder", order);
        if (order.driver != null && next == ON_THE_WAY) {
            emit("driverLocation", order);
        }
        return next;
    }

    /** Test hook: what goes out on the socket from now on reaches these events (null: nowhere). */
    public synchronized void setOrderEvents(OrderEvents events) {
        orderEvents = events;
    }

    /** The socket.io "updateOrder" and "driverLocation" events go out here (OrderSocket). */
    private void emit(String event, Order order) {
        if (orderEvents != null) {
            orderEvents.emit(event, order);
        }
    }

    // Online payments

    /** A fresh payment record in state "created" for the order. */
    public synchronized Payment addPayment(long userId, Order order, long amount, String currency) {
        Payment payment = new Payment();
        payment.merchantReference = "ref_" + nextPaymentId;
        payment.id = "order_" + nextPaymentId++;
        payment.userId = userId;
        payment.orderId = order.id;
        payment.amount = amount;
        payment.currency = currency;
        payments.put(payment.merchantReference, payment);
        return payment;
    }

    public synchronized Payment payment(String merchantReference) {
        return merchantReference == null ? null : payments.get(merchantReference);
    }

    public synchronized Payment paymentOfOrder(long orderId) {
        return payments.values().stream().filter(payment -> payment.orderId == orderId).findFirst().orElse(null);
    }

    /** Test hook: the gateway reports the payment paid in full; setOrderPlaced then places its order. */
    public synchronized void markPaid(String merchantReference) {
        Payment payment = payments.get(merchantReference);
        if (payment == null) {
            throw new IllegalArgumentException("no payment " + merchantReference);
        }
        payment.amountPaid = payment.amount;
        payment.attempts++;
        payment.status = "paid";
    }

    /** Places the order of a paid payment; false while it is unpaid. */
    public synchronized boolean placePaidOrder(Order order) {
        if (order.placed) {
            return true;
        }
        Payment payment = paymentOfOrder(order.id);
        if (payment == null || !"paid".equals(payment.status)) {
            return false;
        }
        order.placed = true;
        emit("updateOrder", order);
        return true;
    }

    // Clock (order dates and schedule slots only; order statuses never move by time)

    public synchronized Instant now() {
        return clock.instant().truncatedTo(ChronoUnit.SECONDS);
    }

    /** Test hook: a fixed or other clock for order dates and schedule slots. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized List<Driver> getDrivers() {
        return Collections.unmodifiableList(new ArrayList<>(drivers));
    }
}
