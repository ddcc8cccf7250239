// Stand-in for fused location and settings (play-services-location, not served): the device reports what android.location.LocationManager reports, so a test sets it through Robolectric ShadowLocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    public static final int PRIORITY_LOW_POWER = Priority.PRIORITY_LOW_POWER;
    public static final int PRIORITY_NO_POWER = Priority.PRIORITY_PASSIVE;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;

    /** @deprecated as in the library; use Builder. */
    @Deprecated
    public LocationRequest() {}

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public int getPriority() { return priority; }
    /**
     * The library's setters throw IllegalArgumentException for a negative interval or an unknown
     * priority. These setters store any value without checking.
     */
    public LocationRequest setInterval(long millis) { this.interval = millis; return this; }
    public long getInterval() { return interval; }
    public LocationRequest setFastestInterval(long millis) { this.fastestInterval = millis; return this; }
    public long getFastestInterval() { return fastestInterval; }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(long intervalMillis) {
            request.interval = intervalMillis;
            request.fastestInterval = intervalMillis;
        }

        public Builder(int priority, long intervalMillis) {
            this(intervalMillis);
            request.priority = priority;
        }

        public Builder setPriority(int priority) { request.priority = priority; return this; }
        public Builder setMinUpdateIntervalMillis(long millis) { request.fastestInterval = millis; return this; }

        public LocationRequest build() {
            LocationRequest r = new LocationRequest();
            r.priority = request.priority;
            r.interval = request.interval;
            r.fastestInterval = request.fastestInterval;
            return r;
        }
    }
}
