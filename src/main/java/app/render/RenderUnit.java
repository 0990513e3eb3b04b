package app.render;

import app.effects.SceneLoader;

/**
 * Base of the actor kind built for type code 1. activate() puts the actor into the scene (flag 16)
 * and plays its current action from the start.
 */
public abstract class RenderUnit extends Store
{
	public RenderUnit(SceneLoader loader) {
		super(loader);
	}

	/**
	 * Called when the actor is activated.
	 */
	public abstract void onActivate();

	public void activate() {
		// The flag is set before the replay starts.
		setFlag(16);
		replayAction();
	}
}
