package unnamed;

import com.dorsavan.app.model.Movie;

/**
 * One title of the watch history: where it was left (ms), its length (ms) and when (epoch ms).
 */
public final class WatchEntry {
    public final Movie movie;
    public final long position;
    public final long duration;
    public final long updated;

    public WatchEntry(Movie movie, long position, long duration, long updated) {
        this.movie = movie;
        this.position = position;
        this.duration = duration;
        this.updated = updated;
    }
}
