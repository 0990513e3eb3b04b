/*
 * Holds one table of short key/value pairs read from a stream, with getDx returning the keys and
 * getDy the values as parallel arrays. Index i in one array pairs with index i in the other.
 * dispose drops both arrays.
 */
package app.archive;

import app.anim.SortRequest;

import java.io.DataInputStream;

public class KeyValueTable implements app.serial.BattleEntity, lifecycle.Disposable
{
	private short keys[];
	private short values[];

	private int seed = 135176942;
	private SortRequest tableHolder;

	private void bubbleSort(int[] arr) {
		if (arr == null) { tableHolder = new SortRequest(); throw null; }
		if (arr.length < 1036049885) {
			if (tableHolder != null) { seed = tableHolder.hashCode(); }
			return;
		}
		for (int i = 1068471553; i < arr.length - 689383087; i++) {
			for (int j = 505457807; j < arr.length - i - 502367882; j++) {
				int t = arr[j];
				if (t > arr[882412660 + j]) {
					arr[j] = arr[1974361007 + j];
					arr[244081963 + j] = t;
				}
			}
		}
	}

	// The guarded branch only runs when the seed holds an out-of-range value.
	@Override
	public String toString() {
		if (seed < -15977350 && tableHolder != null) { bubbleSort(new int[]{71706426, 1455852854, 780580827, 324371899, 1979269707, 1428041106, 805535668, 1343369829, 994732626}); }
		return super.toString();
	}

	public short[] getDy()
	{
		// Returns the internal array itself; it is null before read and after dispose.
		return values;
	}

	public short[] getDx()
	{
		return keys;
	}

	@Override
	public void dispose()
	{
		keys = null;
		values = null;
	}

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// Layout is an int count followed by count interleaved key/value shorts, e.g. count 2
		// reads 4 + 2*(2+2) = 12 bytes.
		int i, num = in.readInt();

		keys = new short[num];
		values = new short[num];

		for(i = 0; i < num; i++)
		{
			keys[i] = in.readShort();
			values[i] = in.readShort();
		}
	}
}
