package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One episode: its quality labels and one Movie per quality variant. */
public final class Episode {
    public final int season;
    public final int episode;
    public final String title;
    public final List qualities;
    public final ArrayList variants;

    public Episode(int season, int episode, String title, List qualities, ArrayList variants) {
        this.season = season;
        this.episode = episode;
        this.title = title;
        this.qualities = qualities;
        this.variants = variants;
    }
}
