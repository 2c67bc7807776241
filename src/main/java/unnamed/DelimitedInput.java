package unnamed;

/**
 * A string to split and the matcher (a Function2 of the string and a start index giving a
 * Pair of match index and length, or null) that DelimitedRangeIterator walks.
 */
public final class DelimitedInput {
    public final CharSequence input;
    public final Object matcher;

    public DelimitedInput(CharSequence input, Object matcher) {
        this.input = input;
        this.matcher = matcher;
    }
}
