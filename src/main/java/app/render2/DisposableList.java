package app.render2;

import common.ObjectList;
import common.RenderTarget;

import java.util.Iterator;

/**
 * Holds render targets alongside a per-item flag saying whether this list disposes them.
 */
public class DisposableList<T extends RenderTarget> implements Iterable<T>, RenderTarget
{
	private final ObjectList<T> items = new ObjectList<T>();
	/**
	 * Stays index-aligned with items; every add pushes to both lists.
	 */
	protected final ObjectList<Boolean> disposeFlags = new ObjectList<Boolean>();

	public T getItem(int i) {
		return items.get(i);
	}

	public int size() {
		return items.size;
	}

	@Override
	public void dispose() {
		// Items added with a false flag are dropped from the list but left for their owner to
		// dispose.
		for(int i = 0; i < items.size; i++) {
			if(disposeFlags.get(i)) {
				items.get(i).dispose();
			}
		}
		items.clear();
		disposeFlags.clear();
	}

	public void addWithFlag(T resource, boolean disposable) {
		// Null resources are skipped, so indices do not shift and the flag list stays aligned.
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
