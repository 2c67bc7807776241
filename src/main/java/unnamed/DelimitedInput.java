package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A string to split and the matcher (a Function2 of the string and a start index giving a
 * Pair of match index and length, or null) that DelimitedRangeIterator walks.
 */
public final class DelimitedInput {
    public final CharSequence input;
    public final Function2 matcher;

    public DelimitedInput(CharSequence input, Function2 matcher) {
        this.input = input;
        this.matcher = matcher;
    }
}
