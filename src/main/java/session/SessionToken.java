/*
 * Wraps a token string as a value whose equality, hash and text form all come from that single
 * field, and two null tokens count as equal.
 */
package session;

import com.google.android.gms.common.internal.Objects;

public class SessionToken {

  private String token;

  @Override
  public boolean equals(Object obj) {
    // A null obj fails the instanceof test, so equals returns false.
    if (!(obj instanceof SessionToken)) {
      return false;
    } else {
      SessionToken that = (SessionToken) obj;
      return Objects.equal(token, that.token);
    }
  }

  public SessionToken(String token) {
    this.token = token;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(token);
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
            .add("token", token)
            .toString();
  }
}
