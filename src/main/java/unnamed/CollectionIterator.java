/*
 * Walks an ArrayMap or ArraySet by index from 0 toward a fixed size, reading each slot according
 * to kind, and allows one removal after each next.
 */
package unnamed;

import android.util.ArrayMap;
import android.util.ArraySet;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Kind 0 reads the ArrayMap's keys, kind 1 its values, and kind 2 the ArraySet's values. The size is captured at
 * construction, so only this iterator's own remove keeps it in step.
 */
public final class CollectionIterator implements Iterator {
	public int kind;
	public int index;
	public Object collection;
	public boolean canRemove;
	public int size;

	public CollectionIterator(ArrayMap map, int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.collection = map;
				this.size = map.size();
				break;
			case 0:
			default:
				this.collection = map;
				this.size = map.size();
				break;
		}
	}

	public CollectionIterator(ArraySet set) {
		this.kind = 2;
		this.collection = set;
		this.size = set.size();
	}

	/**
	 * Sets only the size; kind stays 0 and collection stays null.
	 */
	public CollectionIterator(int size) {
		this.size = size;
	}

	@Override
	public final boolean hasNext() {
		return this.index < this.size;
	}

	@Override
	public final Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		Object element;
		int i = this.index;
		switch (kind) {
			case 1:
				element = ((ArrayMap) this.collection)
						.valueAt(i);
				break;
			case 0:
				element = ((ArrayMap) this.collection)
						.keyAt(i);
				break;
			default:
				element = ((ArraySet) this.collection).valueAt(i);
				break;
		}
		this.index++;
		// Arms remove for exactly one call.
		this.canRemove = true;
		return element;
	}

	@Override
	public final void remove() {
		if (this.canRemove) {
			// Steps back so the removed slot is the one just returned: after next returned index
			// 2, removeAt(2) runs and the following next reads the element that shifted into slot
			// 2.
			this.index--;
			int removeIndex = this.index;
			Object target = this.collection;
			switch (kind) {
				case 0:
					((ArrayMap) target).removeAt(removeIndex);
					break;
				case 1:
					((ArrayMap) target).removeAt(removeIndex);
					break;
				default:
					((ArraySet) target).removeAt(removeIndex);
					break;
			}
			this.size--;
			// Cleared so a second remove without next throws IllegalStateException.
			this.canRemove = false;
			return;
		}
		throw new IllegalStateException("Call next() before removing an element.");
	}
}
