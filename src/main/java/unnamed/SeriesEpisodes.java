package unnamed;

import java.util.List;

/** The episodes of a series group: whether it is a series, its season and episode counts, and its Season list. */
public final class SeriesEpisodes {
    public final boolean isSeries;
    public final int seasonCount;
    public final int episodeCount;
    public final List seasons;

    public SeriesEpisodes(boolean isSeries, int seasonCount, int episodeCount, List seasons) {
        this.isSeries = isSeries;
        this.seasonCount = seasonCount;
        this.episodeCount = episodeCount;
        this.seasons = seasons;
    }
}
