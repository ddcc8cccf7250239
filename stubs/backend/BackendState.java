// Stand-in for the app's backend server: its in-memory state (app version, users, access tokens),
// loaded from the seed data file backend/seed.json on the class path. Tests change it through its setters.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private Integer androidCriticalVersion;
    private Integer androidNormalVersion;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private long nextUserId = 1;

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
        JsonObject version = seed.has("appVersion") ? seed.getAsJsonObject("appVersion") : new JsonObject();
        androidCriticalVersion = intOrNull(version.get("androidCriticalVersion"));
        androidNormalVersion = intOrNull(version.get("androidNormalVersion"));
        if (seed.has("users")) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
                User user = BackendServer.GSON.fromJson(element, User.class);
                users.add(user);
                nextUserId = Math.max(nextUserId, user.id + 1);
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
}
