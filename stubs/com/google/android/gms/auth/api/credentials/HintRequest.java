// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// what kind of hint is asked for.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {

    private final boolean phoneNumberIdentifierSupported;

    private HintRequest(boolean phoneNumberIdentifierSupported) {
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    public boolean isPhoneNumberIdentifierSupported() {
        return phoneNumberIdentifierSupported;
    }

    public static final class Builder {
        private boolean phoneNumberIdentifierSupported;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(phoneNumberIdentifierSupported);
        }
    }
}
