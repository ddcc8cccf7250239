// Stand-in for the app's backend server: the payment area (the app's PaymentApi): the Razorpay
// details (the merchant's public key id), and placing food and grocery orders. Cash and wallet
// orders are placed at once; an online order waits, unplaced, behind a payment record in state "created" that is never paid
// here (tests mark it paid with state.shops().markPaid, then the app's setOrderPlaced places it).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import backend.ShopState.Bill;
import backend.ShopState.Order;
import backend.ShopState.Shop;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Registers three routes: a key-id lookup, and food and grocery order routes that share initiate
 * and differ only in the service type the shop must have. initiate checks the body, picks the
 * delivery address or the sent location, prices the cart through FoodRoutes, and stops with an
 * ApiError at the first failed check before storing the order through ShopState. An online order
 * also gets a payment record whose amount is the bill total in the minor unit (12.34 gives 1234);
 * its reply carries merchantReference and razorPayOrder, while other replies carry orderId.
 */
final class PaymentRoutes {

    /** The app's InitiatePaymentRequest, under its JSON names. */
    static final class InitiatePayment {
        Long addressId;
        Long shopId;
        Integer paymentType;
        List<FoodRoutes.CartItem> items;
        Long promoCode;
        String scheduleStart;
        String scheduleEnd;
        String riderSuggestion;
        String couponCode;
        String merchantReference;
        Integer useWallet;
        Integer pickupType;
        Double userLatitude;
        Double userLongitude;
    }

    /** The app's InitiatePaymentResponse and RazorPayResponse. */
    static final class Initiated {
        String merchantReference;
        String paymentSuccessUrl;
        String paymentFailedUrl;
        String paymentGatewayUrl;
        Long orderId;
        @SerializedName("razor_pay_order")
        RazorPayOrder razorPayOrder;
    }

    static final class RazorPayOrder {
        String merchantId;
        Long orderId;
        Long amount;
        @SerializedName("amount_paid")
        Long amountPaid;
        @SerializedName("amount_due")
        Long amountDue;
        String currency;
        String id;
        String status;
        Integer attempts;
    }

    static final String KEY_ID = "rzp_test_backend";

    static void register(BackendServer server) {
        // The merchant's public key id, a setting the app needs to open the payment sheet.
        server.route("GET", "getRazorPayDetails", (request, state) -> {
            request.user(state);
            return Collections.singletonMap("keyId", KEY_ID);
        });
        server.route("POST", "initiateFoodPayment", (request, state) -> initiate(request, state, ShopState.FOOD));
        server.route("POST", "initiateGroceryPayment", (request, state) -> initiate(request, state, ShopState.GROCERY));
    }

    private static Object initiate(Request request, BackendState state, int serviceType) {
        BackendState.User user = request.user(state);
        InitiatePayment body = request.body(InitiatePayment.class);
        if (body == null || body.shopId == null || body.paymentType == null || body.items == null
                || body.userLatitude == null || body.userLongitude == null) {
            throw new ApiError(400, "shopId, paymentType, items, userLatitude and userLongitude are required");
        }
        Shop shop = state.shops().shop(body.shopId);
        if (shop == null || shop.serviceType != serviceType) {
            throw new ApiError(404, "Shop not found");
        }
        int pickupType = body.pickupType == null ? FoodRoutes.defaultPickupType(shop) : body.pickupType;
        BackendState.Address address = null;
        if (pickupType != ShopState.PICKUP) {
            address = user.addresses.stream().filter(a -> body.addressId != null && a.id == body.addressId).findFirst()
                    .orElseThrow(() -> new ApiError(400, "Choose a delivery address"));
        }
        double[] at = address != null && address.latitude != null && address.longitude != null
                ? new double[] {address.latitude, address.longitude} : new double[] {body.userLatitude, body.userLongitude};
        ShopState.Coupon coupon = body.promoCode != null ? state.shops().coupon(body.promoCode)
                : body.couponCode != null ? state.shops().couponByCode(body.couponCode) : null;
        int paymentType = body.paymentType;
        boolean useWallet = paymentType == ShopState.WALLET || (body.useWallet != null && body.useWallet == 1);
        Bill bill = FoodRoutes.price(state, user, shop, body.items, coupon, useWallet, at, pickupType);
        if (bill.lines.isEmpty()) {
            throw new ApiError(400, "Your cart is empty");
        }
        for (ShopState.Line line : bill.lines) {
            ShopState.MenuCategory category = FoodRoutes.categoryOf(shop, line.itemId);
            if (!category.available || !FoodRoutes.item(category, line.itemId).available) {
                throw new ApiError(400, line.name + " is not available now");
            }
        }
        FoodRoutes.checkOrderable(shop, at);
        if (bill.itemTotal < shop.minimumOrder) {
            throw new ApiError(400, String.format(java.util.Locale.ROOT, "The minimum order is %.2f", shop.minimumOrder));
        }
        if (!FoodRoutes.scheduleValid(body.scheduleStart, body.scheduleEnd)) {
            throw new ApiError(400, "The chosen time slot is not valid");
        }
        if (paymentType == ShopState.WALLET && bill.total > 0) {
            throw new ApiError(400, "Your wallet balance is not enough for this order");
        }
        if (paymentType != ShopState.CASH && paymentType != ShopState.ONLINE && paymentType != ShopState.WALLET) {
            throw new ApiError(400, "Unknown paymentType");
        }

        Initiated initiated = new Initiated();
        ShopState.Payment open = state.shops().payment(body.merchantReference);
        Order order = new Order();
        order.userId = user.id;
        order.shopId = shop.id;
        order.serviceType = serviceType;
        order.bill = bill;
        order.address = address;
        order.latitude = at[0];
        order.longitude = at[1];
        order.pickupType = pickupType;
        order.paymentType = paymentType;
        order.riderSuggestion = body.riderSuggestion;
        order.scheduleStart = body.scheduleStart == null ? null : String.valueOf(FoodRoutes.instant(body.scheduleStart));
        order.scheduleEnd = body.scheduleEnd == null ? null : String.valueOf(FoodRoutes.instant(body.scheduleEnd));
        if (paymentType == ShopState.ONLINE) {
            // An open payment of this user (merchantReference sent back) is dropped with its unplaced order.
            if (open != null && open.userId == user.id && !state.shops().order(open.orderId).placed) {
                open.status = "cancelled";
            }
            state.shops().addOrder(order);
            ShopState.Payment payment = state.shops().addPayment(user.id, order, Math.round(bill.total * 100), state.getCurrencyCode());
            initiated.merchantReference = payment.merchantReference;
            initiated.razorPayOrder = razorPayOrder(payment);
            return initiated;
        }
        state.shops().addOrder(order);
        if (bill.walletUsed > 0) {
            state.addWalletTransaction(user, -bill.walletUsed, "Paid for order #" + order.id);
        }
        initiated.orderId = order.id;
        return initiated;
    }

    /** The payment record as the app's RazorPayResponse; merchantId is the key id. */
    static RazorPayOrder razorPayOrder(ShopState.Payment payment) {
        RazorPayOrder dto = new RazorPayOrder();
        dto.merchantId = KEY_ID;
        dto.orderId = payment.orderId;
        dto.amount = payment.amount;
        dto.amountPaid = payment.amountPaid;
        dto.amountDue = payment.amount - payment.amountPaid;
        dto.currency = payment.currency;
        dto.id = payment.id;
        dto.status = payment.status;
        dto.attempts = payment.attempts;
        return dto;
    }

    private PaymentRoutes() {
    }
}
