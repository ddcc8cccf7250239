// Stand-in for the live-chat SDK (not served here; its support server cannot be had): the address
// of the SDK's server, which attachment download links start with. The stand-in's chat has no
// server of its own, so the links point at this machine.
package api;

public final class ApiConfig {

    private ApiConfig() {
    }

    public static String getBaseUrl() {
        return "http://localhost";
    }
}
