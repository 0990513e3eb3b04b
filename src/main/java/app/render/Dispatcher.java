package app.render;

import app.effects.SceneLoader;

/**
 * {@link Dispatcher Dispatcher}接口表示分发器。
 * 
 */
public interface Dispatcher
{
	/**
	 * 分发一个事件。
	 * 
	 * @param script 事件所用的场景加载器。
	 * @param id 事件的ID。
	 * @param code 事件的代码。
	 * @return 事件触发的目标。
	 */
	public abstract GameActor dispatchEvent(SceneLoader script, short id, short code);

	/**
	 * 调用相应代码表示的过程。
	 * 
	 * @param what 过程代码。
	 * @param with 一序列的参数。
	 */
	public abstract Object invoke(int what, Object... with);
}
