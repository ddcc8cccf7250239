// Stand-in for the app's backend server: the user area (the app's UserApi), answered from the state.
package backend;

import java.util.ArrayList;
import java.util.List;

final class UserRoutes {

    /** The app's ProfileDto, under its JSON names. */
    static final class Profile {
        String token;
        String email;
        String fullName;
        Integer countryCode;
        Integer showChangePassword;
        Integer inboxCount;
        String phoneNumber;
        Object image;
        List<Object> address;
        Boolean isGuest;
    }

    static void register(BackendServer server) {
        server.route("GET", "user/getGuestToken", (request, state) -> {
            BackendState.User guest = state.createGuest();
            return profile(guest, state.issueToken(guest));
        });
    }

    static Profile profile(BackendState.User user, String token) {
        Profile profile = new Profile();
        profile.token = token;
        profile.email = user.email;
        profile.fullName = user.fullName;
        profile.countryCode = user.countryCode;
        profile.showChangePassword = user.password != null ? 1 : 0;
        profile.inboxCount = 0;
        profile.phoneNumber = user.phoneNumber;
        profile.image = null;
        profile.address = new ArrayList<>();
        profile.isGuest = user.guest;
        return profile;
    }

    private UserRoutes() {
    }
}
