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
	@Override
	public void refresh() {
		super.refresh();
		GameManager.getInstance().getScriptAddin().resume();
	}
}
