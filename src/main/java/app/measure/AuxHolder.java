package app.measure;

import app.effects.LevelManager;

/**
 * State 4: runs the level handed over by configure (with its mode, level number and slot, which
 * the script reads back) instead of the current one, until the script moves the game on.
 */
public class AuxHolder
	extends AuxBuilder
{
	private LevelManager level;
	private LevelManager previous;
	private byte mode;
	private short levelNumber;
	private short slot;

	/**
	 * Must run before the switch to this state.
	 */
	public void configure(LevelManager level, byte mode, short levelNumber, short slot) {
		this.level = level;
		this.mode = mode;
		this.levelNumber = levelNumber;
		this.slot = slot;
	}

	public byte getMode() {
		return mode;
	}

	public short getSlot() {
		return slot;
	}

	@Override
	public void onStart() {
		// Remembered so that onCreate can hand the state's renderer back. A null level keeps the
		// current one.
		previous = renderer;
		if (level != null) {
			renderer = level;
		}
		super.onStart();
	}

	@Override
	public void onCreate() {
		// The restore happens only when onStart ran, so a second onCreate does nothing. The
		// configure values stay set for the next entry.
		if (previous != null) {
			renderer = previous;
			previous = null;
		}
	}
}
