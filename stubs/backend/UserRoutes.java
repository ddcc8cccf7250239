// Stand-in for the app's backend server: the user area (the app's UserApi), answered from the state.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class UserRoutes {

    /** Verification code purposes: sign-up and login, forgot password, edit phone. */
    static final String OTP_PHONE = "phone";
    static final String OTP_FORGOT_PASSWORD = "forgotPassword";
    static final String OTP_EDIT_PHONE = "editPhone";

    static final List<String> ADDRESS_TYPES = Arrays.asList("HOME", "WORK", "OTHER");
    static final int PAGE_SIZE = 10;

    /** The app's ProfileDto, under its JSON names. */
    static final class Profile {
        String token;
        String email;
        String fullName;
        Integer countryCode;
        Integer showChangePassword;
        Integer inboxCount;
        String phoneNumber;
        BackendState.Image image;
        List<BackendState.Address> address;
        Boolean isGuest;
    }

    /** The app's AddEditDeliveryAddressRequest, under its JSON names. */
    static final class AddressRequest {
        String address;
        String houseNumber;
        String buildingName;
        String flatNumber;
        String type;
        Double userLatitude;
        Double userLongitude;
        Long addressId;
    }

    /** The app's AddDeliveryAddressResponse and GetAllDeliveryAddressResponse: the key "address". */
    static final class Addresses {
        Object address;

        Addresses(Object address) {
            this.address = address;
        }
    }

    /** The app's InboxMessageDto. */
    static final class InboxMessage {
        @SerializedName("_id")
        String id;
        String title;
        String message;
        String messageHtml;
        BackendState.Image image;
        String createdAt;
        Integer isRead;
    }

    /** The app's WalletDetailsResponse and WalletTransactionDto. */
    static final class WalletDetails {
        Double walletAmount;
        String currencyCode;
        List<WalletTransaction> transactions;
        String nextPageId;
    }

    static final class WalletTransaction {
        String date;
        String message;
        Double amount;
        String currencyCode;
        Integer status;
    }

    /** The app's ReferDetailsResponse. */
    static final class ReferDetails {
        String title;
        String message;
        String shareText;
        String referralCode;
    }

    static void register(BackendServer server) {
        server.route("GET", "user/getGuestToken", (request, state) -> {
            BackendState.User guest = state.createGuest();
            return profile(guest, state.issueToken(guest), state);
        });
        server.route("POST", "user/signUp", UserRoutes::signUp);
        server.route("POST", "user/login", UserRoutes::login);
        server.route("POST", "user/phoneExist", (request, state) -> {
            boolean exists = state.userByPhone(intField(request, "countryCode"), required(request, "phoneNumber")) != null;
            return Collections.singletonMap("isExist", exists);
        });
        server.route("POST", "user/sendPhoneVerificationCode", (request, state) -> {
            state.sendOtp(OTP_PHONE, intField(request, "countryCode"), required(request, "phoneNumber"));
            return null;
        });
        server.route("POST", "user/sendForgotPasswordVerificationCode", (request, state) -> {
            BackendState.User user = registered(request, state);
            state.sendOtp(OTP_FORGOT_PASSWORD, user.countryCode, user.phoneNumber);
            return null;
        });
        server.route("POST", "user/forgotPassword", UserRoutes::forgotPassword);
        server.route("POST", "user/sendEditPhoneVerificationCode", (request, state) -> {
            BackendState.User user = account(request, state);
            int countryCode = intField(request, "countryCode");
            String phoneNumber = required(request, "phoneNumber");
            checkPhoneFree(state, user, countryCode, phoneNumber);
            state.sendOtp(OTP_EDIT_PHONE, countryCode, phoneNumber);
            return null;
        });
        server.route("POST", "user/editPhoneNumber", UserRoutes::editPhoneNumber);
        server.route("GET", "user/getUserProfile", (request, state) ->
                profile(request.user(state), request.bearerToken(), state));
        server.route("POST", "user/editProfile", UserRoutes::editProfile);
        server.route("POST", "user/addAddress", UserRoutes::addAddress);
        server.route("GET", "user/getAllAddress", (request, state) ->
                new Addresses(request.user(state).addresses));
        server.route("POST", "user/deleteAddress", (request, state) -> {
            BackendState.User user = request.user(state);
            long addressId = longField(request, "addressId");
            if (!user.addresses.removeIf(address -> address.id == addressId)) {
                throw new ApiError(404, "Address not found");
            }
            return null;
        });
        server.route("POST", "user/changepassword", UserRoutes::changePassword);
        server.route("POST", "user/logout", (request, state) -> {
            request.user(state);
            state.revokeToken(request.bearerToken());
            return null;
        });
        server.route("DELETE", "user/deactivateAccount", (request, state) -> {
            state.removeUser(account(request, state));
            return null;
        });
        server.route("GET", "user/getInbox", UserRoutes::inbox);
        server.route("GET", "user/getInboxMessage", UserRoutes::inboxMessage);
        server.route("GET", "user/getFaq", (request, state) -> state.getFaqs());
        server.route("POST", "user/rateFaq", (request, state) -> {
            BackendState.User user = request.user(state);
            long faqId = longField(request, "faqId");
            if (state.getFaqs().stream().noneMatch(faq -> faq.id == faqId)) {
                throw new ApiError(404, "FAQ not found");
            }
            state.rateFaq(user, faqId, intField(request, "rating"));
            return null;
        });
        server.route("GET", "user/getZoneTopicName", UserRoutes::zoneTopicName);
        server.route("GET", "user/getWalletDetails", UserRoutes::walletDetails);
        server.route("GET", "user/getReferDetails", (request, state) -> {
            BackendState.User user = account(request, state);
            BackendState.ReferTexts texts = state.getReferTexts();
            ReferDetails details = new ReferDetails();
            details.title = withCode(texts.title, user);
            details.message = withCode(texts.message, user);
            details.shareText = withCode(texts.shareText, user);
            details.referralCode = user.referralCode;
            return details;
        });
    }

    /**
     * Without a verification code the request is checked and a code is sent to the phone (the app
     * then asks for it); with the code the account is made and signed in.
     */
    private static Object signUp(Request request, BackendState state) {
        String fullName = required(request, "fullName");
        String email = required(request, "email");
        String password = required(request, "password");
        int countryCode = intField(request, "countryCode");
        String phoneNumber = required(request, "phoneNumber");
        checkPhoneFree(state, null, countryCode, phoneNumber);
        if (state.userByEmail(email) != null) {
            throw new ApiError(400, "This email is already registered");
        }
        String referralCode = request.field("referralCode");
        BackendState.User referrer = null;
        if (referralCode != null && !referralCode.isBlank()) {
            referrer = state.userByReferralCode(referralCode.trim());
            if (referrer == null) {
                throw new ApiError(400, "Invalid referral code");
            }
        }
        String verificationCode = request.field("verificationCode");
        if (verificationCode == null || verificationCode.isBlank()) {
            state.sendOtp(OTP_PHONE, countryCode, phoneNumber);
            BackendState.User pending = new BackendState.User();
            pending.fullName = fullName;
            pending.email = email;
            pending.countryCode = countryCode;
            pending.phoneNumber = phoneNumber;
            pending.password = password;
            return profile(pending, null, state);
        }
        if (!state.checkOtp(OTP_PHONE, countryCode, phoneNumber, verificationCode)) {
            throw new ApiError(400, "Invalid verification code");
        }
        BackendState.User user = state.createUser(fullName, email, countryCode, phoneNumber, password,
                referrer == null ? null : referrer.id);
        user.deviceToken = request.field("deviceToken");
        return profile(user, state.issueToken(user), state);
    }

    /** By password, or by a code sent through sendPhoneVerificationCode. */
    private static Object login(Request request, BackendState state) {
        BackendState.User user = registered(request, state);
        String password = request.field("password");
        String verificationCode = request.field("verificationCode");
        if (password != null) {
            if (!password.equals(user.password)) {
                throw new ApiError(400, "Incorrect password");
            }
        } else if (verificationCode != null) {
            if (!state.checkOtp(OTP_PHONE, user.countryCode, user.phoneNumber, verificationCode)) {
                throw new ApiError(400, "Invalid verification code");
            }
        } else {
            throw new ApiError(400, "password is required");
        }
        String deviceToken = request.field("deviceToken");
        if (deviceToken != null) {
            user.deviceToken = deviceToken;
        }
        return profile(user, state.issueToken(user), state);
    }

    private static Object forgotPassword(Request request, BackendState state) {
        BackendState.User user = registered(request, state);
        String password = required(request, "password");
        if (!state.checkOtp(OTP_FORGOT_PASSWORD, user.countryCode, user.phoneNumber, required(request, "verificationCode"))) {
            throw new ApiError(400, "Invalid verification code");
        }
        user.password = password;
        return null;
    }

    private static Object editPhoneNumber(Request request, BackendState state) {
        BackendState.User user = account(request, state);
        int countryCode = intField(request, "countryCode");
        String phoneNumber = required(request, "phoneNumber");
        if (!state.checkOtp(OTP_EDIT_PHONE, countryCode, phoneNumber, required(request, "verificationCode"))) {
            throw new ApiError(400, "Invalid verification code");
        }
        checkPhoneFree(state, user, countryCode, phoneNumber);
        user.countryCode = countryCode;
        user.phoneNumber = phoneNumber;
        return null;
    }

    private static Object editProfile(Request request, BackendState state) {
        BackendState.User user = account(request, state);
        String fullName = request.field("fullName");
        String profileImageId = request.field("profileImageId");
        if (profileImageId != null) {
            BackendState.Upload upload = state.upload(parseLong("profileImageId", profileImageId));
            if (upload == null || upload.userId != user.id) {
                throw new ApiError(404, "Image not found");
            }
            user.profileImageId = upload.id;
        }
        if (fullName != null) {
            if (fullName.isBlank()) {
                throw new ApiError(400, "fullName is required");
            }
            user.fullName = fullName;
        }
        return profile(user, request.bearerToken(), state);
    }

    /** Adds an address, or edits the user's address named by addressId. */
    private static Object addAddress(Request request, BackendState state) {
        BackendState.User user = account(request, state);
        AddressRequest body = request.body(AddressRequest.class);
        if (body == null || body.userLatitude == null || body.userLongitude == null) {
            throw new ApiError(400, "userLatitude and userLongitude are required");
        }
        if (!ADDRESS_TYPES.contains(body.type)) {
            throw new ApiError(400, "type must be one of " + ADDRESS_TYPES);
        }
        BackendState.Address address = null;
        if (body.addressId != null) {
            for (BackendState.Address existing : user.addresses) {
                if (existing.id == body.addressId) {
                    address = existing;
                }
            }
            if (address == null) {
                throw new ApiError(404, "Address not found");
            }
        } else {
            address = state.addAddress(user, new BackendState.Address());
        }
        address.address = body.address;
        address.houseNumber = body.houseNumber;
        address.buildingName = body.buildingName;
        address.flatNumber = body.flatNumber;
        address.type = body.type;
        address.latitude = body.userLatitude;
        address.longitude = body.userLongitude;
        return new Addresses(address);
    }

    private static Object changePassword(Request request, BackendState state) {
        BackendState.User user = account(request, state);
        String oldPassword = required(request, "oldpassword");
        String newPassword = required(request, "newpassword");
        if (!oldPassword.equals(user.password)) {
            throw new ApiError(400, "Current password is incorrect");
        }
        user.password = newPassword;
        return null;
    }

    /** A page of messages, newest first; with lastMessageId (the last message of the page before), the messages after it. */
    private static Object inbox(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        List<BackendState.InboxMessage> messages = state.inboxOf(user);
        int from = 0;
        String lastMessageId = request.query("lastMessageId");
        if (lastMessageId != null && !lastMessageId.isBlank()) {
            from = Math.min(indexOfMessage(messages, lastMessageId) + 1, messages.size());
        }
        List<InboxMessage> page = new ArrayList<>();
        for (BackendState.InboxMessage message : messages.subList(from, Math.min(from + PAGE_SIZE, messages.size()))) {
            page.add(inboxMessage(message, user));
        }
        return page;
    }

    /** One message; reading it marks it read. */
    private static Object inboxMessage(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        List<BackendState.InboxMessage> messages = state.inboxOf(user);
        BackendState.InboxMessage message = messages.get(indexOfMessage(messages, requiredQuery(request, "messageId")));
        user.readMessageIds.add(message.id);
        return inboxMessage(message, user);
    }

    private static int indexOfMessage(List<BackendState.InboxMessage> messages, String id) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).id.equals(id)) {
                return i;
            }
        }
        throw new ApiError(404, "Message not found");
    }

    private static InboxMessage inboxMessage(BackendState.InboxMessage message, BackendState.User user) {
        InboxMessage dto = new InboxMessage();
        dto.id = message.id;
        dto.title = message.title;
        dto.message = message.message;
        dto.messageHtml = message.messageHtml;
        dto.image = message.image;
        dto.createdAt = message.createdAt;
        dto.isRead = user.readMessageIds.contains(message.id) ? 1 : 0;
        return dto;
    }

    /** The topic of the zone whose centre is nearest to the point. */
    private static Object zoneTopicName(Request request, BackendState state) {
        double latitude = parseDouble("userLatitude", requiredQuery(request, "userLatitude"));
        double longitude = parseDouble("userLongitude", requiredQuery(request, "userLongitude"));
        BackendState.Zone nearest = null;
        double nearestMetres = Double.MAX_VALUE;
        for (BackendState.Zone zone : state.getZones()) {
            double metres = CommonRoutes.distanceMetres(latitude, longitude, zone.latitude, zone.longitude);
            if (metres < nearestMetres) {
                nearest = zone;
                nearestMetres = metres;
            }
        }
        if (nearest == null) {
            throw new ApiError(404, "No delivery zone");
        }
        return Collections.singletonMap("topicName", nearest.topicName);
    }

    /** The balance and a page of entries, newest first; nextPageId is the offset of the next page. */
    private static Object walletDetails(Request request, BackendState state) {
        BackendState.User user = account(request, state);
        List<BackendState.WalletTransaction> all = state.walletOf(user);
        String nextPageId = request.query("nextPageId");
        int from = nextPageId == null || nextPageId.isBlank() ? 0 : (int) parseLong("nextPageId", nextPageId);
        if (from < 0 || from > all.size()) {
            throw new ApiError(400, "Invalid nextPageId");
        }
        int to = Math.min(from + PAGE_SIZE, all.size());
        WalletDetails details = new WalletDetails();
        details.walletAmount = user.walletAmount;
        details.currencyCode = state.getCurrencyCode();
        details.transactions = new ArrayList<>();
        for (BackendState.WalletTransaction entry : all.subList(from, to)) {
            WalletTransaction transaction = new WalletTransaction();
            transaction.date = entry.date;
            transaction.message = entry.message;
            transaction.amount = entry.amount;
            transaction.currencyCode = state.getCurrencyCode();
            transaction.status = entry.status;
            details.transactions.add(transaction);
        }
        details.nextPageId = to < all.size() ? String.valueOf(to) : null;
        return details;
    }

    static Profile profile(BackendState.User user, String token, BackendState state) {
        Profile profile = new Profile();
        profile.token = token;
        profile.email = user.email;
        profile.fullName = user.fullName;
        profile.countryCode = user.countryCode;
        profile.showChangePassword = user.password != null ? 1 : 0;
        int unread = 0;
        for (BackendState.InboxMessage message : state.inboxOf(user)) {
            if (!user.readMessageIds.contains(message.id)) {
                unread++;
            }
        }
        profile.inboxCount = unread;
        profile.phoneNumber = user.phoneNumber;
        profile.image = user.profileImageId == null ? null : CommonRoutes.image(state, state.upload(user.profileImageId));
        profile.address = new ArrayList<>(user.addresses);
        profile.isGuest = user.guest;
        return profile;
    }

    // Helpers

    /** The signed-in user, when it is a registered one; guests are answered 403. */
    private static BackendState.User account(Request request, BackendState state) {
        BackendState.User user = request.user(state);
        if (user.guest) {
            throw new ApiError(403, "Please sign in to continue");
        }
        return user;
    }

    /** The registered user named by the countryCode and phoneNumber fields. */
    private static BackendState.User registered(Request request, BackendState state) {
        BackendState.User user = state.userByPhone(intField(request, "countryCode"), required(request, "phoneNumber"));
        if (user == null) {
            throw new ApiError(404, "No account with this phone number");
        }
        return user;
    }

    /** 400 when another user than `self` has the phone. */
    private static void checkPhoneFree(BackendState state, BackendState.User self, int countryCode, String phoneNumber) {
        BackendState.User holder = state.userByPhone(countryCode, phoneNumber);
        if (holder != null && holder != self) {
            throw new ApiError(400, "This phone number is already registered");
        }
    }

    private static String withCode(String text, BackendState.User user) {
        return text == null ? null : text.replace("{referralCode}", user.referralCode);
    }

    static String required(Request request, String name) {
        String value = request.field(name);
        if (value == null || value.isBlank()) {
            throw new ApiError(400, name + " is required");
        }
        return value.trim();
    }

    static String requiredQuery(Request request, String name) {
        String value = request.query(name);
        if (value == null || value.isBlank()) {
            throw new ApiError(400, name + " is required");
        }
        return value.trim();
    }

    static int intField(Request request, String name) {
        return (int) parseLong(name, required(request, name));
    }

    static long longField(Request request, String name) {
        return parseLong(name, required(request, name));
    }

    static long parseLong(String name, String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a number");
        }
    }

    static double parseDouble(String name, String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a number");
        }
    }

    private UserRoutes() {
    }
}
