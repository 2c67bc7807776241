package unnamed;

/**
 * An entry handed to a MovieTransformer.
 */
public final class MovieEntry {
}
