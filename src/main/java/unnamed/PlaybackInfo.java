package unnamed;

/** A stream URL for a movie, its title and the URL's lifetime in seconds. */
public final class PlaybackInfo {
    public final String url;
    public final String title;
    public final long expiresIn;

    public PlaybackInfo(String url, String title, long expiresIn) {
        this.url = url;
        this.title = title;
        this.expiresIn = expiresIn;
    }
}
