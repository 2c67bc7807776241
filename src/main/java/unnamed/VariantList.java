package unnamed;

import java.util.ArrayList;

/** The quality variants (Movie list) of a group. */
public final class VariantList {
    public final int count;
    public final ArrayList items;

    public VariantList(int count, ArrayList items) {
        this.count = count;
        this.items = items;
    }
}
