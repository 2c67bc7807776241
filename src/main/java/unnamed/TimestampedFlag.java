/*
 * Mutable pair of a boolean flag and a millisecond time value.
 */
package unnamed;

public final class TimestampedFlag {
  public boolean enabled;
  public long timeMillis;
}
