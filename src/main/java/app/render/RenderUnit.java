package app.render;

import app.effects.SceneLoader;

/**
 * Actor kind built for type code 1. Activating it puts it into the scene (flag 16) and plays its
 * current action from the start.
 */
public class RenderUnit extends Store
{
	public RenderUnit(SceneLoader loader) {
		super(loader);
	}

	/**
	 * Called when the actor is activated; by default it only activates.
	 */
	public void onActivate() {
		activate();
	}

	public void activate() {
		setFlag(16);
		replayAction();
	}
}
