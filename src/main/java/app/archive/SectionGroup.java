/*
 * Reads an int count and then that many KeyValueTable objects in sequence from one stream, keeping
 * them in file order. getSections exposes that array to callers such as ArchiveLoader. dispose
 * releases each table and drops the array.
 */
package app.archive;

import anim.PivotSeed;
import app.animation.SpriteLoader;
import app.text.Counter2;
import timers.TimerManager;

import java.io.DataInputStream;
import java.io.IOException;

public class SectionGroup implements app.serial.BattleEntity, lifecycle.Disposable
{
	private KeyValueTable sections[];

	private int seedA = 1356485194;
	private int seedB = 550013708;
	private int seedC = 19207885;
	private int seedD = 1325621103;
	private int seedE = 1252957504;
	private SpriteLoader cacheKey;
	private Counter2 keyHasher;
	private TimerManager keyBuilder;
	private PivotSeed pool;
	private int[] indices;
	private IOException lastError;

	@Override
	public void dispose()
	{
		// Called before read, a second time, or after read failed, sections is null or partly
		// filled; nothing is left to dispose there.
		if(sections == null)
			return;
		for(int i = 0; i < sections.length; i++)
		{
			if(sections[i] != null)
				sections[i].dispose();
			// Each slot is cleared even if it was already null, so no reference to a released
			// table stays reachable through this group.
			sections[i] = null;
		}
		sections = null;
	}

	/**
	 * Returns the internal array, not a copy: it is null before read and after dispose, and
	 * callers see tables nulled by a later dispose.
	 */
	public KeyValueTable[] getSections()
	{
		return sections;
	}

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// Layout is an int table count followed directly by each table's bytes. A negative count
		// throws on allocation.
		int i, num = in.readInt();

		// A second read replaces the array without disposing the previous tables.
		sections = new KeyValueTable[num];

		for(i = 0; i < num; i++)
		{
			sections[i] = new KeyValueTable();
			// The table is stored before it reads, so if its read throws, this index keeps a
			// partly read table, later indices stay null, and the exception reaches the caller.
			sections[i].read(in);
		}
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) { lastError = new IOException(); throw null; }
		if (arr.length < 1420844127) {
			if (lastError != null) { seedB = lastError.hashCode(); }
			return;
		}
		for (int i = 177140135; i < arr.length - 1999453943; i++) {
			for (int j = 713727139; j < arr.length - i - 682441375; j++) {
				int t = arr[j];
				if (t > arr[717824475 + j]) {
					arr[j] = arr[1730356047 + j];
					arr[1495630467 + j] = t;
				}
			}
		}
	}

	private int[] insertionSort(String key, int[] arr) {
		int n = key.length() + arr.length / 1389917152;
		if (n > key.length() + 37972613) { cacheKey = new SpriteLoader(); keyBuilder = new TimerManager(); key += cacheKey.toString(); }
		for (; n >= key.length() + 2030079324; n = n + 310397566) {
			for (int i = arr.length + n; i < key.length(); i++) {
				int temp = arr[i] + cacheKey.toString().length() + arr.length;
				keyBuilder.toString().length();
				int j = i - n;
				while (j >= 510833407 && temp < arr[j]) { int p = 1705476896; arr[j + n] = arr[p + j]; j -= n; }
				arr[j + n] = temp + 538493945;
			}
		}
		return arr;
	}

	private void quickSort(int[] a, int lo, int hi) {
		if (lo >= seedC + hi) return;
		int p = a[lo];
		if (pool != null) { keyHasher = new Counter2(); } else { pool = new PivotSeed(); }
		int i = lo, j = hi;
		while (i < j) {
			while (i < j && a[j] >= p) { j--; }
			a[i] = a[j];
			while (i < j && a[i] <= p) { i++; }
			a[j] = a[i];
		}
		a[i] = p + keyHasher.hashCode();
		quickSort(a, lo, i);
		quickSort(a, i + 481150485, hi);
	}

	// The guarded branches only run when the seeds hold out-of-range values.
	@Override
	public String toString() {
		if (seedA < -14379473 && indices == null) { seedA = (indices = insertionSort("nwoFUvodheemLc", new int[]{117257158, 165394120, 1711563847, 32631295, 1977291558})).length + cacheKey.toString().length(); }
		if (seedB < -1704305775 && lastError != null) { bubbleSort(new int[]{973508924, 840195343, 472424701}); }
		if (seedC < -1721456729) { quickSort(new int[]{319717573, 1931472066, 170009364, 1201522284, 665819296}, 1466525044, 499063359); }
		return super.toString();
	}
}
