/*
 * Holds one actor's name and description as two text ids read from the data stream, and resolves
 * them to strings through the GameManager singleton each time they are asked for.
 */
package game.data;

import app.anim.SoundCue;
import app.gameengine.GameManager;

import java.io.DataInputStream;

public final class ActorDescription implements Deserializable {

	private int descriptionId;

	private int nameId;

	/**
	 * The database argument is not kept; a new record gets its ids only from readFrom.
	 */
	protected ActorDescription(GameDatabase src) {
	}

	private int sortLimit = 165040987;

	private SoundCue table;

	private GameManager textSource;

	private void sort(final int[] values, int low, int high) {
		if (low < sortLimit + high) {
			int pivot = values[low];
			if (table != null) {
				textSource = new GameManager();
			} else
				table = new SoundCue();
			int left = low;
			int right = high;
			while (left < right) {
				while (left < right && values[right] >= pivot)
					right--;
				values[left] = values[right];
				while (left < right && values[left] <= pivot)
					left++;
				values[right] = values[left];
			}
			values[left] = pivot + textSource.hashCode();
			sort(values, low, left);
			sort(values, left + 1390651655, high);
		}
	}

	/**
	 * The text is looked up on every call rather than stored, so it follows whatever the
	 * GameManager text table holds at that moment.
	 */
	public String getDescription() {
		return GameManager.getInstance().getText(this.descriptionId);
	}

	public String getName() {
		return GameManager.getInstance().getText(this.nameId);
	}

	@Override
	public String toString() {
		if (sortLimit < -1044413707) {
			sort(new int[] { 1771069348, 252606821, 343890325, 1583195989, 260210274, 370951770 }, 520139988,
					824896873);
		}
		return super.toString();
	}

	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {
		// The name id comes before the description id in the stream; swapping these two reads
		// would swap the two strings.
		this.nameId = dis.readInt();
		this.descriptionId = dis.readInt();
		return this;
	}

	@Override
	public void dispose() {
	}

}
