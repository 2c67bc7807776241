package unnamed;

/** A genre and the number of titles in it. */
public final class GenreCount {
    public final String name;
    public final int count;

    public GenreCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
