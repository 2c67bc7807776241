package unnamed;

/**
 * Base of StringUtils.
 */
public abstract class StringUtilsBase {
}
