// Stand-in for the Zendesk Chat SDK (not served here): the visitor's name and email.
package zendesk.chat;

/**
 * Keeps only a name and an email; the Zendesk Chat SDK's builder also takes a phone number.
 */
public class VisitorInfo {
    private final String name;
    private final String email;

    VisitorInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String name;
        private String email;

        Builder() {
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(name, email);
        }
    }
}
