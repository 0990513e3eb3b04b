/*
 * Collects disposable resources alongside a parallel list of flags that says whether this list
 * owns each one. add marks an item as owned. addWithFlag lets a caller keep ownership of an item.
 * dispose releases only the flagged items, then empties both lists, so the list can be reused.
 */
package app.render2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public class DisposableList<T extends Disposable> implements Iterable<T>, Disposable
{
	private final Array<T> items = new Array<T>();
	protected final Array<Boolean> disposeFlags = new Array<Boolean>();

	public T getItem(int i) {
		return items.get(i);
	}

	public int size() {
		return items.size;
	}

	@Override
	public void dispose() {
		for(int i = 0; i < items.size; i++) {
			if(disposeFlags.get(i)) {
				items.get(i).dispose();
			}
		}
		items.clear();
		disposeFlags.clear();
	}

	public void addWithFlag(T resource, boolean disposable) {
		// Null is dropped before either list grows, keeping items and flags the same length so
		// dispose can index both with one counter.
		if(resource == null) {
			return;
		}

		items.add(resource);
		disposeFlags.add(disposable);
	}

	@Override
	public Iterator<T> iterator()
	{
		return items.iterator();
	}

	public void add(T item)
	{
		addWithFlag(item, true);
	}
}
