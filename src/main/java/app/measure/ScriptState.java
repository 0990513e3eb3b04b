package app.measure;

/**
 * State 1: normal play, the state the game returns to when a script, a dialog or a camera move
 * ends. The level runs every frame.
 */
public class ScriptState
	extends AuxBuilder
{
}
