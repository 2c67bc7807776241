package unnamed;

import java.util.List;

/** One season of a series (Episode list). */
public final class Season {
    public final int season;
    public final List episodes;

    public Season(int season, List episodes) {
        this.season = season;
        this.episodes = episodes;
    }
}
