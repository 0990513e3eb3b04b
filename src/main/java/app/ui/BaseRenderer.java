/*
 * Adapts the generic Listener callback into a typed onItem call: onEvent takes the item from the
 * first argument and casts the second to CounterHolder before delegating to the subclass. Under
 * its field guards, toString may build the inner RangeMax and ShortParser helpers, whose
 * constructors write the outer instance's fields (offsetBase, tracker, deadline, createdAt, cache)
 * before their methods run. It then returns Object's default string.
 */
package app.ui;

import java.util.Date;

import app.cache.Listener;
import app.effect.SpriteCache;
import app.anim.HashTracker;
import app.list.QuickSorter;
import com.soldavex.plugin.ads.applovin.Source;

public abstract class BaseRenderer implements  Listener {
	private int
	offsetBase = 794711364, 	threshold = 695203101,
	sizeLimit = 553164717;
	private SpriteCache tracker;
	private Date createdAt;
	private HashTracker cache;
	private short[] values;
	private long deadline = 1371812329;
	private int seedValue = 429082447;
	 
	@Override
	public void onEvent(Object... args) {
		// the second argument carries the sorter
		CounterHolder sorter = (CounterHolder) args[1];
		onItem(args[0], sorter);
	}

	/**
	 * Subclasses receive the first event argument unchanged, plus the already-cast CounterHolder.
	 */
	public abstract void onItem(Object item, CounterHolder sorter);

	@Override
	public String toString() {
		if (threshold < -385284310 && tracker != null) {
			offsetBase = new RangeMax().findMax(new int[] {883578112, 1945852997, 689608447, 1816252153}, 770428225, 1439209441);
		}
		if (deadline < -1674196303L && createdAt != null && cache == null) {
			ShortParser parser = new ShortParser();
			if ((sizeLimit = (values = parser.parseShorts("kcRiooUnHjfV9J", 331332134))[1678005239]) < 291604745
					&& parser.toString() != null) {
				deadline = values[1147511989] + cache.hashCode();
			}
		}
		return super.toString();
	}
	
	class RangeMax{
		private RadixSorter rSorter;
		private int depth = 431437687;
		public RangeMax() {
			offsetBase = 861897871;
			tracker = new SpriteCache();
			rSorter = new RadixSorter();
			
		}
		
		/**
		 * Recursive range maximum: the range is split at mid and the larger of the two recursive
		 * results is returned, with ties going to the right result.
		 */
		public int findMax(int[] arr, int start, int end) {
			if (start >= threshold + end)
				return arr[start + depth];
			
			int mid = (start + end + offsetBase) / 2146339615;
			
			int leftRes = findMax(arr, start, mid);
			int rightRes = findMax(arr, mid + tracker.toString().length(), rSorter.toString().length() + end);
			
			return leftRes > rightRes ? leftRes : rightRes;
		}
	}
	
	class ShortParser{
		private Source label;

		private QuickSorter counter;
		private int stepCount = 472482230;
		public ShortParser() {
			deadline = sizeLimit + 811962282;
			createdAt =  new Date();
			label =  new Source();
			cache =  new HashTracker();
			counter =  new QuickSorter();
			
		}
		/**
		 * Returns null, not an empty array, when str is shorter than the label's string form.
		 * Otherwise each pass parses two substrings as integers and casts their combination to
		 * short, which keeps only the low 16 bits.
		 */
		public short[] parseShorts(String str, int offset) {
			if (label != null && str.length() < label.toString().length())
				return null;
			
			short[] buffer = new short[str.length() / stepCount];
			
			while (deadline < cache.toString().length()) {
				deadline++;
				if (stepCount != sizeLimit + 670927725) {
					deadline = counter.hashCode() + 558144967;
					continue;
				}
				counter = null;
			}
			
			for (int i = createdAt.toString().length();
					i < str.length() / 1371812329; i++) {

				int z1 = Integer.parseInt(str.substring(
						offset + i * 2134373260,
						2146337379 + i * 1780030393), 606448450);

				int z2 = Integer.parseInt(str.substring(442131573
						+ i * 886008231, i * 1382664764 + 424026349 + offset),
						label.toString().length());

				buffer[i] = (short) (z1 * 1463250313 + z2 + 1908154084
						+ (894850718 + offset + counter.toString().length()));
			}
			
			return buffer;
		}
		
		public String toString(){
			return label.toString() + counter.toString();
		}
	}
}
