// Stand-in for the app's backend server: its in-memory state (app version, users, access tokens,
// verification codes, addresses, zones, FAQs, inbox, wallets, uploads; shops and orders in ShopState),
// loaded from the seed data file backend/seed.json on the class path. Tests read and change it through
// its methods.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    public static final String SEED_RESOURCE = "backend/seed.json";

    /** A user account; guests have no name, phone or password. */
    public static final class User {
        public long id;
        public String fullName;
        public String email;
        public Integer countryCode;
        public String phoneNumber;
        public String password;
        public boolean guest;
        public String referralCode;
        public Long referredBy;
        /** The FCM token the app last sent (deviceToken on login and sign-up, or fetchSupportContent). */
        public String deviceToken;
        public String language;
        public double walletAmount;
        public Long profileImageId;
        public List<Address> addresses = new ArrayList<>();
        public Set<String> readMessageIds = new LinkedHashSet<>();
    }

    /** A delivery address, under the JSON names of the app's DeliveryAddressDto. */
    public static final class Address {
        public long id;
        public String address;
        public Double latitude;
        public Double longitude;
        /** HOME, WORK or OTHER. */
        public String type;
        public String houseNumber;
        public String buildingName;
        public String flatNumber;
    }

    /** A delivery zone: the FCM topic of the zone whose centre is nearest to a point. */
    public static final class Zone {
        public String name;
        public String topicName;
        public double latitude;
        public double longitude;
    }

    public static final class Faq {
        public long id;
        public String question;
        public String answer;
    }

    /** An image as the app's ImageDto. */
    public static final class Image {
        public String original;
        public String thumbnail;
    }

    /** An inbox message; a null userId sends it to every user. createdAt is an ISO-8601 instant. */
    public static final class InboxMessage {
        @SerializedName("_id")
        public String id;
        public Long userId;
        public String title;
        public String message;
        public String messageHtml;
        public Image image;
        public String createdAt;
    }

    /** One wallet entry of a user; date is an ISO-8601 instant. */
    public static final class WalletTransaction {
        public long userId;
        public String date;
        public String message;
        public double amount;
        public Integer status;
    }

    /** The refer screen's texts; {referralCode} stands for the user's code. */
    public static final class ReferTexts {
        public String title;
        public String message;
        public String shareText;
    }

    /** A file uploaded by a user, kept in memory. */
    public static final class Upload {
        public long id;
        public long userId;
        public String type;
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** A verification code sent to a phone for one purpose. */
    private static final class Otp {
        final String purpose;
        final int countryCode;
        final String code;

        Otp(String purpose, int countryCode, String code) {
            this.purpose = purpose;
            this.countryCode = countryCode;
            this.code = code;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private Integer androidCriticalVersion;
    private Integer androidNormalVersion;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private long nextUserId = 1;
    private long nextAddressId = 1;
    private final Map<String, Otp> otpsByPhone = new HashMap<>();
    private String currencyCode;
    private ReferTexts referTexts;
    private final List<Zone> zones = new ArrayList<>();
    private final List<Faq> faqs = new ArrayList<>();
    private final Map<String, Integer> faqRatings = new HashMap<>();
    private final List<InboxMessage> inboxMessages = new ArrayList<>();
    private final List<WalletTransaction> walletTransactions = new ArrayList<>();
    private final Map<Long, Upload> uploads = new HashMap<>();
    private long nextUploadId = 1;
    private final ShopState shops = new ShopState();
    private String baseUrl = "";

    /** A state loaded from the seed resource. */
    public static BackendState fromSeed() {
        BackendState state = new BackendState();
        state.reset();
        return state;
    }

    /** Drops all changes and tokens, and loads the seed again. */
    public synchronized void reset() {
        JsonObject seed = readSeed();
        users.clear();
        usersByToken.clear();
        nextUserId = 1;
        nextAddressId = 1;
        otpsByPhone.clear();
        zones.clear();
        faqs.clear();
        faqRatings.clear();
        inboxMessages.clear();
        walletTransactions.clear();
        uploads.clear();
        nextUploadId = 1;
        JsonObject version = seed.has("appVersion") ? seed.getAsJsonObject("appVersion") : new JsonObject();
        androidCriticalVersion = intOrNull(version.get("androidCriticalVersion"));
        androidNormalVersion = intOrNull(version.get("androidNormalVersion"));
        if (seed.has("users")) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
                User user = BackendServer.GSON.fromJson(element, User.class);
                users.add(user);
                nextUserId = Math.max(nextUserId, user.id + 1);
                for (Address address : user.addresses) {
                    nextAddressId = Math.max(nextAddressId, address.id + 1);
                }
            }
            for (User user : users) {
                if (user.referralCode == null && !user.guest) {
                    user.referralCode = newReferralCode(user);
                }
            }
        }
        currencyCode = seed.has("currencyCode") ? seed.get("currencyCode").getAsString() : null;
        referTexts = seed.has("refer") ? BackendServer.GSON.fromJson(seed.get("refer"), ReferTexts.class) : new ReferTexts();
        addAll(seed, "zones", Zone.class, zones);
        addAll(seed, "faqs", Faq.class, faqs);
        addAll(seed, "inboxMessages", InboxMessage.class, inboxMessages);
        addAll(seed, "walletTransactions", WalletTransaction.class, walletTransactions);
        shops.load(seed);
    }

    private static <T> void addAll(JsonObject seed, String key, Class<T> type, List<T> into) {
        if (seed.has(key)) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                into.add(BackendServer.GSON.fromJson(element, type));
            }
        }
    }

    private static JsonObject readSeed() {
        InputStream in = BackendState.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        }
    }

    private static Integer intOrNull(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsInt();
    }

    // App version

    public synchronized Integer getAndroidCriticalVersion() {
        return androidCriticalVersion;
    }

    public synchronized Integer getAndroidNormalVersion() {
        return androidNormalVersion;
    }

    /** Either may be null, which the app reads as a missing version. */
    public synchronized void setAppVersion(Integer critical, Integer normal) {
        androidCriticalVersion = critical;
        androidNormalVersion = normal;
    }

    // Users and tokens

    public synchronized List<User> getUsers() {
        return new ArrayList<>(users);
    }

    public synchronized User createGuest() {
        User guest = new User();
        guest.id = nextUserId++;
        guest.guest = true;
        users.add(guest);
        return guest;
    }

    /** Issues a fresh random access token for the user; its earlier tokens stay valid. */
    public synchronized String issueToken(User user) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        usersByToken.put(token.toString(), user);
        return token.toString();
    }

    /** The user that holds the token, or null. */
    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized void revokeToken(String token) {
        usersByToken.remove(token);
    }

    /** The registered (not guest) user with this phone, or null. */
    public synchronized User userByPhone(int countryCode, String phoneNumber) {
        for (User user : users) {
            if (!user.guest && user.countryCode != null && user.countryCode == countryCode
                    && phoneNumber != null && phoneNumber.equals(user.phoneNumber)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByEmail(String email) {
        for (User user : users) {
            if (!user.guest && user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByReferralCode(String referralCode) {
        for (User user : users) {
            if (referralCode.equalsIgnoreCase(user.referralCode)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a registered user with a fresh id and referral code. */
    public synchronized User createUser(String fullName, String email, int countryCode, String phoneNumber,
            String password, Long referredBy) {
        User user = new User();
        user.id = nextUserId++;
        user.fullName = fullName;
        user.email = email;
        user.countryCode = countryCode;
        user.phoneNumber = phoneNumber;
        user.password = password;
        user.referredBy = referredBy;
        user.referralCode = newReferralCode(user);
        users.add(user);
        return user;
    }

    /** Removes the user and every token it holds. */
    public synchronized void removeUser(User user) {
        users.remove(user);
        usersByToken.values().removeIf(holder -> holder == user);
    }

    /** Up to four letters of the name, upper case, then the user id: "ASHA1". */
    private static String newReferralCode(User user) {
        String letters = user.fullName == null ? "" : user.fullName.replaceAll("[^A-Za-z]", "").toUpperCase();
        return (letters.isEmpty() ? "USER" : letters.substring(0, Math.min(4, letters.length()))) + user.id;
    }

    // Verification codes

    /** Sends (keeps) a fresh 4-digit code for the phone; it replaces any earlier code for that phone. */
    public synchronized String sendOtp(String purpose, int countryCode, String phoneNumber) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        otpsByPhone.put(phoneNumber, new Otp(purpose, countryCode, code));
        return code;
    }

    /** True when the code is the one last sent to the phone for this purpose; a matching code is used up. */
    public synchronized boolean checkOtp(String purpose, int countryCode, String phoneNumber, String code) {
        Otp otp = otpsByPhone.get(phoneNumber);
        if (otp == null || !otp.purpose.equals(purpose) || otp.countryCode != countryCode || !otp.code.equals(code)) {
            return false;
        }
        otpsByPhone.remove(phoneNumber);
        return true;
    }

    /** Test hook: the code last sent to the phone and not yet used, or null. */
    public synchronized String lastOtp(String phoneNumber) {
        Otp otp = otpsByPhone.get(phoneNumber);
        return otp == null ? null : otp.code;
    }

    // Addresses

    public synchronized Address addAddress(User user, Address address) {
        address.id = nextAddressId++;
        user.addresses.add(address);
        return address;
    }

    // Zones, FAQs, inbox, wallet, refer texts

    public synchronized List<Zone> getZones() {
        return new ArrayList<>(zones);
    }

    public synchronized List<Faq> getFaqs() {
        return new ArrayList<>(faqs);
    }

    public synchronized void rateFaq(User user, long faqId, int rating) {
        faqRatings.put(user.id + ":" + faqId, rating);
    }

    /** Test hook: the rating the user gave the FAQ, or null. */
    public synchronized Integer faqRating(long userId, long faqId) {
        return faqRatings.get(userId + ":" + faqId);
    }

    /** The user's messages, newest first. */
    public synchronized List<InboxMessage> inboxOf(User user) {
        List<InboxMessage> messages = new ArrayList<>();
        for (InboxMessage message : inboxMessages) {
            if (message.userId == null || message.userId == user.id) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparing((InboxMessage message) -> message.createdAt).reversed());
        return messages;
    }

    /** The user's wallet entries, newest first. */
    public synchronized List<WalletTransaction> walletOf(User user) {
        List<WalletTransaction> transactions = new ArrayList<>();
        for (WalletTransaction transaction : walletTransactions) {
            if (transaction.userId == user.id) {
                transactions.add(transaction);
            }
        }
        transactions.sort(Comparator.comparing((WalletTransaction transaction) -> transaction.date).reversed());
        return transactions;
    }

    public synchronized String getCurrencyCode() {
        return currencyCode;
    }

    public synchronized ReferTexts getReferTexts() {
        return referTexts;
    }

    // Uploads

    public synchronized Upload saveUpload(User user, String type, String fileName, String contentType, byte[] bytes) {
        Upload upload = new Upload();
        upload.id = nextUploadId++;
        upload.userId = user.id;
        upload.type = type;
        upload.fileName = fileName;
        upload.contentType = contentType;
        upload.bytes = bytes;
        uploads.put(upload.id, upload);
        return upload;
    }

    /** The upload with this id, or null; tests read the kept bytes through it. */
    public synchronized Upload upload(long id) {
        return uploads.get(id);
    }

    // Wallet payments

    /** Adds an entry to the user's wallet (a negative amount pays) and changes the balance by it. */
    public synchronized void addWalletTransaction(User user, double amount, String message) {
        WalletTransaction transaction = new WalletTransaction();
        transaction.userId = user.id;
        transaction.date = shops.now().toString();
        transaction.message = message;
        transaction.amount = amount;
        transaction.status = amount < 0 ? 2 : 1;
        walletTransactions.add(transaction);
        user.walletAmount += amount;
    }

    // Shops, orders and payments

    /** Restaurants, grocery shops, coupons, favourites, orders and payments. */
    public ShopState shops() {
        return shops;
    }

    /** Test hook: moves the order one status on (see ShopState.advanceOrder); answers the new status. */
    public int advanceOrder(long orderId) {
        return shops.advanceOrder(orderId);
    }

    // The server's own address, for the image URLs it hands out

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The URL of a generated placeholder image for the name, or null for no name. */
    public synchronized String imageUrl(String name) {
        return name == null ? null : baseUrl + "images/" + name + ".png";
    }

    /** The URL the upload's own bytes are served at. */
    public synchronized String uploadUrl(long id) {
        return baseUrl + "uploads/" + id;
    }
}
