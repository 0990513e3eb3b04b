package app.measure;

import app.gameengine.GameManager;

/**
 * State 1: normal play, the state the game returns to when a script, a dialog or a camera move
 * ends. The level runs every frame, and the level trigger filters that handed control to another
 * state go on.
 */
public class ScriptState
	extends AuxBuilder
{
	/**
	 * The filters waiting for this state go on first; a trigger that fires in the level's update
	 * after them and hands control to another state waits for its return.
	 */
	@Override
	public void refresh() {
		// Resuming before the level update keeps a trigger that starts a new state in this update
		// from being resumed in the same frame.
		GameManager.getInstance().getScriptAddin().resume();
		super.refresh();
	}
}
