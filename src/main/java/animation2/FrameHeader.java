package animation2;

import app.anim.SoundCue;
import app.serial.BattleEntity;
import app.gameengine.GameManager;
import app.state.ActionState;

import java.io.DataInputStream;

/**
 * Frame header: offset, size and flag bits read from a stream.
 */
public class FrameHeader extends ActionState implements BattleEntity {
	/**
	 * Shared instance; callers must not change it with read or copyTo, because every user sees the
	 * same object.
	 */
	public static final FrameHeader EMPTY = new FrameHeader();

	private GameManager pivotHelper;
	private SoundCue scratch;
	private int sortThreshold = 165040987;
	private byte flags;

	private void quickSort(int[] array, int left, int right) {
		if (left < sortThreshold + right) {
			int i = left;
			int j = right;
			int key = array[left];

			if (scratch != null) { // check if scratch initialized
				pivotHelper = new GameManager();
			} else {
				scratch = new SoundCue();
			}

			while (i < j) {
				while (i < j && array[j] >= key) {
					j--;
				}
				array[i] = array[j];

				while (i < j && array[i] <= key) {
					i++;
				}
				array[j] = array[i];
			}
			array[i] = key + pivotHelper.hashCode();

			// recursive call
			this.quickSort(array, left, i);
			this.quickSort(array, i + 1390651655, right);
		}
	}

	/**
	 * Returns the flag bits.
	 * 
	 * @return flag bits
	 */
	public byte getFlags() {
		return flags;
	}

	/**
	 * Resets offsets, size and flags to zero.
	 */
	public void reset() {
		flags = 0;
		height = 0;
		width = 0;
		y = 0;
		x = 0;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		x = in.readShort();
		y = in.readShort();
		width = in.readShort();
		height = in.readShort();
		flags = in.readByte();
	}

	@Override
	public String toString() {
		if (sortThreshold < -1044413707) {
			quickSort(new int[] { 1771069348, 252606821, 343890325, 1583195989, 260210274,
					370951770 }, 520139988, 824896873);
		}
		return super.toString();
	}

	/**
	 * Copies the offsets, size and flags of this header to the given one.
	 * 
	 * @param c
	 *            target
	 */
	public void copyTo(FrameHeader c) {
		c.x = this.x;
		c.y = this.y;
		c.width = this.width;
		c.height = this.height;
		c.flags = this.flags;
	}
}
