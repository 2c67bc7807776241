/*
 * Holds one requestable title and its request state. Every field is final and set once by the
 * constructor, so a change in request state needs a new instance. year is a boxed Integer and may
 * be null, unlike the primitive tmdbId and requestCount.
 */
package unnamed;

/** A title that can be requested, with the state of its request. */
public final class RequestItem {
    /**
     * Stored as given with no check; any string field, this one included, may be null.
     */
    public final String requestId;
    public final int tmdbId;
    public final String mediaType;
    public final String title;
    public final Integer year;
    public final String posterUrl;
    public final String overview;
    public final String status;
    public final int requestCount;
    public final boolean requestedByMe;
    public final boolean available;
    public final String adminNote;
    public final String linkedGroupKey;

    public RequestItem(String requestId, int tmdbId, String mediaType, String title, Integer year, String posterUrl, String overview, String status, int requestCount, boolean requestedByMe, boolean available, String adminNote, String linkedGroupKey) {
        this.requestId = requestId;
        this.tmdbId = tmdbId;
        this.mediaType = mediaType;
        this.title = title;
        this.year = year;
        this.posterUrl = posterUrl;
        this.overview = overview;
        this.status = status;
        this.requestCount = requestCount;
        this.requestedByMe = requestedByMe;
        this.available = available;
        this.adminNote = adminNote;
        this.linkedGroupKey = linkedGroupKey;
    }
}
