// Stand-in for the Zendesk SDK (not served here): an identity known only by its email.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    private final String email;

    AnonymousIdentity(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "AnonymousIdentity(" + email + ")";
    }

    public static class Builder {
        private String email;

        public Builder() {
        }

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(email);
        }
    }
}
