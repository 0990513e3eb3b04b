package app.measure;

/**
 * State 2: the level runs every frame, as in normal play.
 */
public class ThirdState
	extends AuxBuilder
{
}
