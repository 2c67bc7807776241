/*
 * Declares an abstract subtype of AppHelpers that adds no members.
 */
package unnamed;

public abstract class AbstractHelper extends AppHelpers {}
