/*
 * Maps one MovieEntry to another MovieEntry through transform.
 */
package unnamed;

public interface MovieTransformer {
    MovieEntry transform(MovieEntry movieEntry);
}
