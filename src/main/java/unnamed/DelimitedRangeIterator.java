/*
 * Lazily splits the input string into at most two index ranges around the first match of the
 * input's matcher, like a split limited to two parts. state is -1 when nothing is computed, 1 when
 * a range is ready and 0 when done.
 */
package unnamed;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DelimitedRangeIterator implements Iterator {
	public final DelimitedInput input;
	public int nextSearchIndex;
	public int state;
	public int searchCount;
	public int searchStart;
	public IntRange nextRange;

	public DelimitedRangeIterator(DelimitedInput input) {
		this.input = input;
		this.state = -1;
		String text = (String) input.input;
		this.nextSearchIndex = this.searchStart = RangesKt.coerceIn(0, 0, text.length());
	}

	public final void computeNext() {
		String text = (String) this.input.input;
		int searchIndex = this.nextSearchIndex;
		if (searchIndex < 0) {
			this.state = 0;
			this.nextRange = null;
			return;
		}
		// For a,b,c with a match of length 1 at index 1, the first range is 0..0, searchStart
		// becomes 2 and the second call returns 2..4, the text b,c.
		if (++this.searchCount < 2 && searchIndex <= text.length()) {
			Pair match = (Pair) this.input.matcher.invoke(text, this.nextSearchIndex);
			if (match == null) {
				// Without a match the remainder is the last range; empty text gives 0..-1, an
				// empty range.
				this.nextRange = new IntRange(this.searchStart, text.length() - 1);
				this.nextSearchIndex = -1;
			} else {
				int matchIndex = ((Number) match.getFirst()).intValue();
				int matchLength = ((Number) match.getSecond()).intValue();
				this.nextRange = RangesKt.until(this.searchStart, matchIndex);
				this.searchStart = matchIndex + matchLength;
				// A zero-length match moves the search on by one so it cannot match the same spot
				// again.
				this.nextSearchIndex = this.searchStart + (matchLength == 0 ? 1 : 0);
			}
		} else {
			this.nextRange = new IntRange(this.searchStart, text.length() - 1);
			this.nextSearchIndex = -1;
		}
		this.state = 1;
	}

	@Override
	public final boolean hasNext() {
		if (this.state == -1) {
			computeNext();
		}
		return this.state == 1;
	}

	@Override
	public final Object next() {
		if (this.state == -1) {
			computeNext();
		}
		if (this.state == 0) {
			throw new NoSuchElementException();
		}
		IntRange range = this.nextRange;
		this.nextRange = null;
		this.state = -1;
		return range;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
