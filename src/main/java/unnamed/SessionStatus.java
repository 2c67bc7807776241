/*
 * Holds the result of a session check. licenseExpiresAt is a boxed Long and may be null, while ok
 * is a primitive and always has a value.
 */
package unnamed;

/** The server's answer to a session check; bindingScheme is its binding_mode. */
public final class SessionStatus {
    public final boolean ok;
    public final String deviceId;
    public final String licenseStatus;
    public final Long licenseExpiresAt;
    public final String bindingScheme;

    public SessionStatus(boolean ok, String deviceId, String licenseStatus, Long licenseExpiresAt, String bindingScheme) {
        this.ok = ok;
        this.deviceId = deviceId;
        this.licenseStatus = licenseStatus;
        this.licenseExpiresAt = licenseExpiresAt;
        this.bindingScheme = bindingScheme;
    }
}
