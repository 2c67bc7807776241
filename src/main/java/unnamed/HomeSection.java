package unnamed;

import java.util.ArrayList;

/** A titled row of movies on the home screen. */
public final class HomeSection {
    public final String title;
    public final int count;
    public final ArrayList items;

    public HomeSection(String title, int count, ArrayList items) {
        this.title = title;
        this.count = count;
        this.items = items;
    }
}
