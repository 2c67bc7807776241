package unnamed;

/**
 * An error answer of the DorsaVan API: the HTTP status, the server's reason code (may be null)
 * and the message shown to the user.
 */
public final class ActivationException extends Exception {
    public final int statusCode;
    public final String errorCode;

    public ActivationException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }
}
