/*
 * Calls the iterator and string helpers directly, as their Kotlin-style callers do. Results are
 * collected with drain() and compared as lists or as toString output. The tests cover inclusive
 * integer ranges in both directions, delimiter splitting driven by a matcher function, replacement
 * of every occurrence including an empty target, and CollectionIterator over the keys and values
 * of ArrayMap and ArraySet, including when remove() is allowed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.util.ArrayMap;
import android.util.ArraySet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The string, range and collection helpers, called as their (Kotlin-style) callers would. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Consumes every remaining element, so the iterator is exhausted afterwards.
     */
    private static List<Object> drain(java.util.Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void intRangeIteratorWalksInclusiveRangesAndThrowsWhenDone() {
        // Both ends are included. A step of -2 from 5 to 1 yields 5, 3, 1.
        assertEquals(Arrays.asList(0, 1, 2), drain(new IntRangeIterator(0, 2, 1)));
        assertEquals(Arrays.asList(5, 3, 1), drain(new IntRangeIterator(5, 1, -2)));
        // With first greater than last and a positive step, the range is empty from the start, and
        // nextInt throws.
        IntRangeIterator empty = new IntRangeIterator(0, -1, 1);
        assertFalse(empty.hasNextElement);
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }

    @Test
    public void delimitedRangeIteratorSplitsAtTheFirstMatchOnly() {
        // The matcher returns the match index and length as a pair, or null when there is no
        // further match.
        Function2<CharSequence, Integer, Pair<Integer, Integer>> equalsSign = (s, from) -> {
            int i = StringsKt.indexOf(s, "=", from, false);
            return i < 0 ? null : new Pair<>(i, 1);
        };
        // The first "=" is at index 3, which gives inclusive ranges 0..2 and 4..9. The second "="
        // stays inside the second range. With no match, the whole string is one range, 0..4.
        assertEquals("[0..2, 4..9]", drain(new DelimitedRangeIterator(new DelimitedInput("key=va=lue", equalsSign))).toString());
        assertEquals("[0..4]", drain(new DelimitedRangeIterator(new DelimitedInput("plain", equalsSign))).toString());
    }

    @Test
    public void replaceAllOccurrencesReplacesEveryMatch() {
        assertEquals("Sci%20Fi%20X", StringUtils.replaceAllOccurrences("Sci+Fi+X", "+", "%20"));
        assertEquals("abc", StringUtils.replaceAllOccurrences("a-b-c", "-", ""));
        // An empty target matches at every position, so the replacement appears between the
        // characters and at both ends.
        assertEquals("-a-b-", StringUtils.replaceAllOccurrences("ab", "", "-"));
        assertEquals("none", StringUtils.replaceAllOccurrences("none", "+", "%20"));
    }

    @Test
    public void collectionIteratorWalksArrayMapAndArraySetAndRemovesOnlyAfterNext() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("a", 1);
        map.put("b", 2);
        // Mode 0 walks the keys and mode 1 walks the values. Removing after next() deletes the
        // whole entry from the map.
        assertEquals(Arrays.asList("a", "b"), drain(new CollectionIterator(map, 0)));
        CollectionIterator values = new CollectionIterator(map, 1);
        assertEquals(1, values.next());
        values.remove();
        assertEquals(Arrays.asList(2), drain(values));
        assertEquals("{b=2}", map.toString());

        ArraySet<String> set = new ArraySet<>(Arrays.asList("x", "y", "z"));
        CollectionIterator it = new CollectionIterator(set);
        // remove() is allowed only once per next(); calling it before next() or a second time
        // throws.
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        it.remove();
        assertThrows(IllegalStateException.class, it::remove);
        assertEquals(Arrays.asList("y", "z"), drain(it));
        assertEquals(Arrays.asList("y", "z"), new ArrayList<>(set));
    }
}
