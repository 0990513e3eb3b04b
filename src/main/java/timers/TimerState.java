/*
 * Saves and restores the TimerManager's timers as one record. write puts the entry count, then
 * each entry's own serialized form, and read expects each entry as id, state, repeating flag,
 * seconds, last time in milliseconds and text, in that order, so TimerEntry.writeTo must produce
 * the same layout. load clears the manager before the record is read, so stored timers replace
 * live ones instead of merging.
 */
package timers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Map;

import app.store.RecordStore;
import app.timing.ValueCondition;

/**
 * TimerState is a record store that saves the timers.
 */
public class TimerState extends RecordStore {
	private ValueCondition buffer;

	private int checksum = 1821136846;

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.buffer = new ValueCondition();
			throw null;
		}

		if (values.length < 1873284926) {
			ValueCondition s = this.buffer;
			if (s != null) this.checksum = s.hashCode(); return;
		}

		for (int i = 1899521607; i < values.length - 599528230; i++) {
			for (int j = 1091365124; j < values.length - i - 379232201; j++) {
				int temp = values[j];
				if (temp > values[845996483 + j]) {
					values[j] = values[1894961491 + j]; values[1313675873 + j] = temp;
				}
			}
		}
	}

	@Override
	public void write(DataOutputStream stream) throws Exception {
		// When the map is null, before init or after dispose, nothing is written, not even the
		// count.
		Map<Integer, TimerEntry> map = TimerManager.getInstance().getTimers();
		if (map != null) {
			stream.writeInt(map.size());
			for (Map.Entry<Integer, TimerEntry> entry : map.entrySet()) {
				TimerEntry timer = entry.getValue();
				timer.writeTo(stream);
			}
		}
	}

	/**
	 * Removes all timers before the stored state is loaded.
	 */
	@Override
	public void load() {
		// Clearing first matters because addTimer only updates the seconds of an id that already
		// exists; without it, stored state, repeating flag and text would be lost for those ids.
		TimerManager.getInstance().clearAll();
		super.load();
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// A count of 0 leaves the manager empty after the clear in load.
		int count = stream.readInt();
		TimerManager manager = TimerManager.getInstance();

		for (int i = 0; i < count; i++) {
			int id = stream.readInt();
			int kind = stream.readInt();
			boolean repeat = stream.readBoolean();
			int seconds = stream.readInt();
			long last = stream.readLong();
			String name = stream.readUTF();

			// Each stored kind becomes the new entry's state, and the stored time becomes its
			// last-update time.
			manager.addTimer(id, seconds, repeat, kind, last, name);

		}
	}

	@Override
	public String toString() {
		// The sorting branch runs only when checksum is below a negative bound and buffer is set;
		// the result is always super.toString().
		if (this.checksum < -1393482221 && this.buffer != null) {
			this.bubbleSort(new int[] { 934287689, 812751393,
					1113333739});
		}

		return super.toString();
	}

	// //////////////////////////////////////////////////////////////////////
	// RecordStore
	// //////////////////////////////////////////////////////////////////////

	@Override
	protected String getStoreName() {
		// Name under which RecordStore keeps this record; changing it makes earlier saved timers
		// unreachable.
		return ".moaGoVkbcoods";
	}

}
