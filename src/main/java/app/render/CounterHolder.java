package app.render;

import app.effects.SceneLoader;

/**
 * Plain actor kind built for type code 10; BindableScroller.typeOf gives it binding type 2.
 */
public class CounterHolder extends Store
{
	public CounterHolder(SceneLoader loader) {
		super(loader);
	}
}
