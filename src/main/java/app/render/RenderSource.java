package app.render;

import app.effects.SceneLoader;

/**
 * Plain actor kind built for type code 6.
 */
public class RenderSource extends Store
{
	/**
	 * Adds nothing to Store; only its class sets it apart.
	 */
	public RenderSource(SceneLoader loader) {
		super(loader);
	}
}
