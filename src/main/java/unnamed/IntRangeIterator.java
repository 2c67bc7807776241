/*
 * Iterator over an arithmetic progression of ints from start to last in steps of step. It boxes
 * each value in next and refuses remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
  public final int step;
  public final int finalElement;
  public boolean hasNextElement;
  public int nextValue;

  /**
   * last must be reachable from start in whole steps, or nextValue never equals finalElement and
   * iteration does not end.
   */
  public IntRangeIterator(int start, int last, int step) {
    this.step = step;
    this.finalElement = last;
    boolean nonEmpty;
    if (step > 0 ? start <= last : start >= last) {
      nonEmpty = true;
    } else {
      nonEmpty = false;
    }
    this.hasNextElement = nonEmpty;
    // For an empty range nextValue is set to last, so the first nextInt throws. Example: start 5,
    // last 3, step 1 is empty.
    this.nextValue = !nonEmpty ? last : start;
  }

  @Override // java.util.Iterator
  public final boolean hasNext() {
    return this.hasNextElement;
  }

  @Override // java.util.Iterator
  public final Object next() {
    return Integer.valueOf(nextInt());
  }

  /**
   * Example: start 1, last 7, step 3 yields 1, 4, 7. At 7 the flag clears, and the next call
   * throws.
   */
  public final int nextInt() {
    int value = this.nextValue;
    if (value == this.finalElement) {
      // The last element is handed out once, then the iterator is exhausted.
      if (!this.hasNextElement) {
        throw new NoSuchElementException();
      }
      this.hasNextElement = false;
    } else {
      this.nextValue = this.step + value;
    }
    return value;
  }

  @Override // java.util.Iterator
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
