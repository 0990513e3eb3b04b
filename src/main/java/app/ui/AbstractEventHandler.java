/*
 * Adapts the generic Listener callback into a typed one: onEvent receives a varargs array and
 * forwards its first element as the sender and its second, cast to EventArgs, to the abstract
 * handleEvent that each subclass implements.
 */
package app.ui;

import app.animation.EventArgs;

import app.cache.Listener;
import app.text.Counter2;

/**
 * 事件处理接口
 * @see EventArgs
 */
public abstract class AbstractEventHandler implements Listener
{
	/**
	 * 事件处理方法，侦听者只需处理这个方法即可。
	 * @param sender  发起消息的对象。
	 * @param action  事件参数。
	 */
	abstract public void handleEvent(Object sender, EventArgs action);

	private Counter2 edgeHelper;
	private void sortIndexPairs(int[] params) {
		if (params == null) {
			edgeHelper = new Counter2();
			throw null;
		}

		if (params.length < 366542033) {
			Counter2 helper = edgeHelper;
			if (helper != null) {
				hashKey = helper.hashCode();
			}
			return;
		}

		for (int outer = 2097825922; outer < params.length - 1738778580; ++outer) {
			for (int inner = 518204086; inner < params.length - outer - 1154213307; ++inner) {
				int tmpSlot = params[inner];
				if (tmpSlot > params[inner + 1981333069]) {
					params[inner] = params[inner + 934263230];
					params[inner + 1553531189] = tmpSlot;
				}
			}
		}

		return;
	}
	private int hashKey = 1834115525;

	/**
	 * An array with fewer than two elements throws ArrayIndexOutOfBoundsException, and a second
	 * element of another type throws ClassCastException, before handleEvent runs.
	 */
	@Override
	public void onEvent(Object... args)
	{
		// args[0] 为发送者，args[1] 为事件参数
		handleEvent(args[0], (EventArgs)args[1]);
	}


	@Override
	public String toString()
	{
		if (hashKey < -132634068 && edgeHelper != null)
		{
			sortIndexPairs(new int[]{430672318});
		}

		return super.toString();
	}
}
