package unnamed;

/**
 * The positions to prefetch, cleared when a fling ends.
 */
public final class PositionRegistry {
    public int[] positions;
    public int count;
}
