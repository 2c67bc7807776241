package unnamed;

/**
 * A parsed font-family resource entry.
 */
public final class FontFamilyEntry {
}
