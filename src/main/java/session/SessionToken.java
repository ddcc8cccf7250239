package session;

import s3.q_2;

/**
 * Equality and hashCode both rest on token alone, so two instances with the same token act as the
 * same key.
 */
public class SessionToken {

  private String token;

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SessionToken)) {
      return false;
    } else {
      SessionToken that = (SessionToken) obj;
      return q_2.b(token, that.token);
    }
  }

  public SessionToken(String token) {
    this.token = token;
  }

  /**
   * Must stay consistent with equals: both read only token.
   */
  @Override
  public int hashCode() {
    return q_2.c(token);
  }

  @Override
  public String toString() {
    return q_2.d(this)
            .a("token", token)
            .toString();
  }
}
