package unnamed;

import java.util.List;

/** One season of a series (Episode list). */
public final class Season {
    public final int number;
    public final List episodes;

    public Season(int number, List episodes) {
        this.number = number;
        this.episodes = episodes;
    }
}
