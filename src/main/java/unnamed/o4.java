package unnamed;

/**
 * A string to split (b) and the matcher (c, a Function2 of the string and a start index giving a
 * Pair of match index and length, or null) that DelimitedRangeIterator walks.
 */
public final class o4 {
    public final CharSequence b;
    public final Object c;

    public o4(CharSequence input, Object matcher) {
        this.b = input;
        this.c = matcher;
    }
}
