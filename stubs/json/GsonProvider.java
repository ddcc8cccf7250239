// Stand-in for the live-chat SDK (not served here): the SDK's one Gson, which turns chat messages
// to JSON and back.
package json;

import com.google.gson.Gson;

public final class GsonProvider {
    private static final Gson gson = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson saveChatMessage() {
        return gson;
    }
}
