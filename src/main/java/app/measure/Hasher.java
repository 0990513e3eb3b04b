package app.measure;

import app.gameengine.GameManager;

/**
 * State 7: a pause of a number of frames while the level keeps running, then back to state 1.
 */
public class Hasher
	extends AuxBuilder
{
	private int frames;
	private int remaining;

	/**
	 * The length of the next pause in frames.
	 */
	public void hashValue(int frames) {
		this.frames = frames;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The count restarts on every entry. A pause of 0 or less returns at the first refresh
		// without running the level.
		remaining = frames;
	}

	@Override
	public void refresh() {
		if (remaining <= 0) {
			GameManager.getInstance().switchState(1);
			return;
		}
		// With frames 3, the level runs three times and the fourth refresh goes back to state 1.
		remaining--;
		super.refresh();
	}
}
