package unnamed;

import com.dorsavan.app.model.Movie;
import java.util.ArrayList;
import java.util.List;

/** The home screen: title count, featured movie, rows (Movie lists), GenreCount and HomeSection lists. */
public final class HomeData {
    public final int total;
    public final Movie featured;
    public final ArrayList recent;
    public final ArrayList topRated;
    public final List genres;
    public final List sections;

    public HomeData(int total, Movie featured, ArrayList recent, ArrayList topRated, List genres, List sections) {
        this.total = total;
        this.featured = featured;
        this.recent = recent;
        this.topRated = topRated;
        this.genres = genres;
        this.sections = sections;
    }
}
