// Stand-in for the app's backend server: the common area (app version), answered from the state.
package backend;

final class CommonRoutes {

    /** The app's AppVersionResponse. */
    static final class AppVersion {
        Integer androidCriticalVersion;
        Integer androidNormalVersion;
    }

    static void register(BackendServer server) {
        // CommonApi.fetchAppVersion carries no path of its own; the route is named after the method.
        server.route("GET", "fetchAppVersion", (request, state) -> {
            AppVersion version = new AppVersion();
            version.androidCriticalVersion = state.getAndroidCriticalVersion();
            version.androidNormalVersion = state.getAndroidNormalVersion();
            return version;
        });
    }

    private CommonRoutes() {
    }
}
