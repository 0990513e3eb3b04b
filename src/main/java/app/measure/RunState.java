package app.measure;

/**
 * State 0: the level just started; it runs like the play state until a script or the player
 * moves the game on.
 */
public class RunState
	extends AuxBuilder
{
}
