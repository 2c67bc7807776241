package unnamed;

import java.util.List;

/** The titles found for a request search (RequestItem list). */
public final class RequestSuggestions {
    public final String query;
    public final List items;

    public RequestSuggestions(String query, List items) {
        this.query = query;
        this.items = items;
    }
}
