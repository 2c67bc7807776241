package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Kind 0 reads m6 through e, kind 1 through h, and kind 2 reads n6.b. The size is captured at
 * construction, so only this iterator's own remove keeps it in step.
 */
public final class CollectionIterator implements Iterator {
	public int kind;
	public int index;
	public Object collection;
	public boolean canRemove;
	public int size;

	public CollectionIterator(m6 map, int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.collection = map;
				this.size = map.c;
				break;
			case 0:
			default:
				this.collection = map;
				this.size = map.c;
				break;
		}
	}

	public CollectionIterator(n6 set) {
		this.kind = 2;
		this.collection = set;
		this.size = set.c;
	}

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
				element = ((m6) this.collection)
						.h(i);
				break;
			case 0:
				element = ((m6) this.collection)
						.e(i);
				break;
			default:
				element = ((n6) this.collection).b[i];
				break;
		}
		this.index++;
		this.canRemove = true;
		return element;
	}

	@Override
	public final void remove() {
		if (this.canRemove) {
			// Steps back onto the element last returned, so that the position is the one removed.
			this.index--;
			int removeIndex = this.index;
			Object target = this.collection;
			switch (kind) {
				case 0:
					((m6) target).f(removeIndex);
					break;
				case 1:
					((m6) target).f(removeIndex);
					break;
				default:
					((n6) target).a(removeIndex);
					break;
			}
			this.size--;
			// A second remove requires another next first.
			this.canRemove = false;
			return;
		}
		d7.d("Call next() before removing an element.");
	}
}
