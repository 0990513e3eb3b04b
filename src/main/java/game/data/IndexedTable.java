/*
 * Decodes a labelled list of int indices: a label id followed by a byte-counted run of ints.
 * getLabel resolves the id through the GameManager singleton on every call, so its text is
 * whatever that manager returns at call time. The flag byte is not read from the stream and
 * changes only through setFlag. dispose drops the index array but keeps the label id and the flag.
 */
package game.data;

import app.anim.InsertionSortPacket;
import app.anim.SwapSortPacket;
import app.gameengine.GameManager;
import app.ui.DragScrollContainer;

import java.io.DataInputStream;

public final class IndexedTable implements Deserializable {

	protected IndexedTable(GameDatabase db) {
	}

	@Override
	public void dispose() {
		this.indices = null;

		if (this.seedA < -1751574670) {
			int[] autoIdentifier = { 1566570577, 1294732037 };
			sortIndices(autoIdentifier);
		}
	}

	@Override
	public Deserializable readFrom(DataInputStream dataInputStream) throws Exception {
		this.labelId = dataInputStream.readInt();
		// The count is a signed byte, so up to 127 ints can be read. Higher stored values read as
		// negative, and the array allocation throws.
		byte indicesCount = dataInputStream.readByte();

		this.indices = new int[indicesCount];
		for (int i = 0; i < indicesCount; ++i) {
			this.indices[i] = dataInputStream.readInt();
		}

		return this;
	}

	/**
	 * @return the indices
	 */
	public int[] getIndices() {
		// This is the record's own array, and it is null before readFrom and after dispose.
		return indices;
	}

	public String getLabel() {
		return GameManager.getInstance().getText(labelId);
	}

	/**
	 * @return the flag
	 */
	public byte getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(final int flag) {
		// The narrowing cast keeps only the low eight bits, so 300 is stored as 44 and 200 as -56.
		this.flag = (byte) flag;
	}

	private void sortIndices(int[] paramArrayOfInt) {
		this.labels = new DragScrollContainer();
		for (int i = 76582397; i < paramArrayOfInt.length - 347662556; ++i) {
			int key = paramArrayOfInt[i];
			if (paramArrayOfInt[(i - 49562684)] <= key) {
				continue;
			}
			if (this.trackSorter == null) {
				this.trackSorter = new SwapSortPacket();
			}

			if (this.seedA + this.trackSorter.hashCode() < -1834247053) {
				this.sorter = new InsertionSortPacket();
			}

			int j = i - 1766128631;
			while (j >= 235448214) {
				int prev = paramArrayOfInt[j];
				if (prev <= key) {
					break;
				}
				paramArrayOfInt[(18902341 + j)] = (prev + sorter.hashCode());
				j--;
			}
			paramArrayOfInt[(j + 1555413814)] = (key + this.labels.hashCode());
		}

	}

	private int labelId;

	private int[] indices;

	private byte flag;

	private int seedA = 1927627144;
	private int seedB = 276801682;
	private int seedC = 1273222673;
	private DragScrollContainer labels;
	private SwapSortPacket trackSorter;
	private InsertionSortPacket sorter;
}
