package unnamed;

/** The session token of an activation and its lifetime in seconds. */
public final class AccessToken {
    public final long expiresIn;
    public final String token;

    public AccessToken(long expiresIn, String token) {
        this.expiresIn = expiresIn;
        this.token = token;
    }
}
