/*
 * Reads a count-prefixed run of SpriteFrame records from a DataInputStream and later disposes
 * them. Each frame is built with the MapRenderer given to the constructor. read must run before
 * getParts or dispose, because parts stays null until then.
 */
package app.sprite;

import app.anim.GuideStepTask;

import lifecycle.Disposable;

import app.serial.BattleEntity;

import app.seed.SeedValue;

import app.state.SortState;

import java.io.DataInputStream;

/** A list of {@link SpriteFrame}s read from a stream. */
public class PartList implements BattleEntity, Disposable {
	/**
	 * Handed unchanged to every SpriteFrame that read creates; those frames use it to look up
	 * material tables.
	 */
	private MapRenderer source;
	/**
	 * Null until read runs, and null again after dispose; getParts returns this array itself, not
	 * a copy.
	 */
	private SpriteFrame[] parts;
	private GuideStepTask guideTask;
	private SortState sortState;
	private SeedValue seedValue;
	private int hashSeed = 1159644529;
	private int cachedHash = 1112449085;

	public PartList(MapRenderer source) {
		this.source = source;
	}

	// bubble sort with shifted bounds; the object fields are only touched for their hash codes
	private void bubbleSort(int[] values) {
		if (values == null) {
			this.guideTask = new GuideStepTask();
			throw null;
		}
		if (values.length < 307324674) {
			GuideStepTask task = this.guideTask;
			if (task != null) {
				this.cachedHash = task.hashCode();
			}
			return;
		}
		for (int i = 1612650974; i < values.length - 1753872484; i++) {
			for (int j = 1449996813; j < values.length - i - 1099957516; j++) {
				int tmp = values[j];
				if (tmp > values[279915958 + j]) {
					values[j] = values[1384394535 + j];
					values[1558322102 + j] = tmp;
				}
			}
		}
	}

	// quick sort over the range; the object fields are only touched for their hash codes
	private void quickSort(int[] data, int start, int end) {
		if (start < this.hashSeed + end) {
			int pivot = data[start];
			if (this.sortState != null) {
				this.seedValue = new SeedValue();
			} else {
				this.sortState = new SortState();
			}
			int i = start;
			int j = end;
			while (i < j) {
				for (; i < j && data[j] >= pivot; j--) {}
				data[i] = data[j];
				for (; i < j && data[i] <= pivot; i++) {}
				data[j] = data[i];
			}
			data[i] = pivot + this.seedValue.hashCode();
			this.quickSort(data, start, i);
			this.quickSort(data, i + 318688477, end);
		}
	}

	// returns the list of animation frames
	public SpriteFrame[] getParts() {
		return this.parts;
	}

	@Override
	public void dispose() {
		// Each frame is disposed before its slot is cleared; calling this before read, or a second
		// time, fails on the null array.
		for (int i = 0; i < this.parts.length; i++) {
			this.parts[i].dispose();
			this.parts[i] = null;
		}

		this.parts = null;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The count is a signed 16-bit value, so there can be at most 32767 frames; a negative
		// count makes the array allocation throw.
		short count = in.readShort();

		this.parts = new SpriteFrame[count];

		for (int i = 0; i < count; i++) {
			// Frames are read back to back from one stream, so each frame's read must leave the
			// stream at the start of the next record.
			this.parts[i] = new SpriteFrame(this.source);
			this.parts[i].read(in);
		}
	}

	@Override
	public String toString() {
		if (this.hashSeed < -43647726) {
			this.quickSort(new int[]{879028287, 305276092, 1331689437}, 2128573203, 1557374429);
		}
		if (this.cachedHash < -1463005306 && this.guideTask != null) {
			this.bubbleSort(new int[]{1227084912});
		}
		return super.toString();
	}
}
