package app.measure;

/**
 * A game state over the level: entered with onStart, run once per frame with refresh (the
 * level's own update: units sorted and moved, commands rebuilt), drawn by the level, left with
 * onCreate. The states of GameEngine's list extend it and change what they need.
 */
public class AuxBuilder
	extends Base
{
	/**
	 * Leaving the state; the plain state keeps nothing to undo.
	 */
	@Override
	public void onCreate() {
	}

	/**
	 * Entering the state: the level starts from its current units.
	 */
	@Override
	public void onStart() {
		// The renderer is null until setRenderer runs or after dispose, and then the step is
		// skipped.
		if (renderer != null) {
			renderer.refreshVisibleUnits();
		}
	}

	@Override
	public void refresh() {
		// A disposed or cleared level is skipped, so a state left over from before still runs
		// safely.
		if (renderer == null || renderer.isDisposed()) {
			return;
		}
		// Units are sorted before they move, and commands are rebuilt last so that they see this
		// frame's positions and camera.
		renderer.sortUnits();
		renderer.updateUnits(false);
		// bullets move and hit, then the camera follows the focused unit (as the level's endTurn)
		renderer.updateCamera();
		renderer.centerOnFocus();
		renderer.rebuildCommands();
	}

	@Override
	public void dispose() {
		renderer = null;
	}
}
