package unnamed;

import java.util.List;

/** The episodes of a series group: success is is_series, total the episode count, episodes the Season list. */
public final class SeriesEpisodes {
    public final boolean success;
    public final int seasonCount;
    public final int total;
    public final List episodes;

    public SeriesEpisodes(boolean success, int seasonCount, int total, List episodes) {
        this.success = success;
        this.seasonCount = seasonCount;
        this.total = total;
        this.episodes = episodes;
    }
}
