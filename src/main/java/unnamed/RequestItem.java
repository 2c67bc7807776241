package unnamed;

/** A title that can be requested, with the state of its request. */
public final class RequestItem {
    public final String requestId;
    public final int id;
    public final String mediaType;
    public final String title;
    public final Integer year;
    public final String posterUrl;
    public final String overview;
    public final String status;
    public final int requestCount;
    public final boolean requested;
    public final boolean available;
    public final String note;
    public final String linkedGroupKey;

    public RequestItem(String requestId, int id, String mediaType, String title, Integer year, String posterUrl, String overview, String status, int requestCount, boolean requested, boolean available, String note, String linkedGroupKey) {
        this.requestId = requestId;
        this.id = id;
        this.mediaType = mediaType;
        this.title = title;
        this.year = year;
        this.posterUrl = posterUrl;
        this.overview = overview;
        this.status = status;
        this.requestCount = requestCount;
        this.requested = requested;
        this.available = available;
        this.note = note;
        this.linkedGroupKey = linkedGroupKey;
    }
}
