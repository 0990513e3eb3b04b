/*
 * Keeps floating text items in two lists: active items that are drawn each frame, and an idle pool
 * of finished ones that addItem reuses instead of allocating. addItem creates both lists lazily
 * and moves a pooled item to the active list. drawAll paints every active item and moves those
 * that stop being alive back to the pool. reset returns all active items to the pool at once, and
 * dispose releases everything. Nothing here synchronizes access to the two ArrayLists.
 */
package app.floatingtext;

import app.anim.BubbleSortPacket;
import app.anim.MaskedValueEffect;
import anim.ObjectHashHelper;
import app.anim.SortingEffect;

import app.animation.ErrorText;
import app.animation.TextBuffer;

import app.ui.CircularSpinner;
import app.ui.DragScrollContainer;

import android.os.RemoteException;
import android.provider.Settings;

import com.game.platform.host.RenderHost;

import app.graphics.Canvas2;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Disposable;

import timing.FilterStage;

import app.thumbnail.ThumbnailRenderer;

import app.graph.ComponentFactory;

import util.Counter;

public class FloatingTextManager implements Disposable {
	private List<FloatingText> activeItems;
	private List<FloatingText> idlePool;
	private  int stepA = 1747966330;
	private  int stepB = 2065498248;
	private  int stepC = 428745884;
	private  int stepD = 1567509369;
	private BubbleSortPacket fallback;
	private void bubbleSort(int[] arr) {
		if (arr == null) {
			this.fallback = new BubbleSortPacket();
			throw null;
		}
		if (arr.length < 723877392) {
			if (this.fallback != null) {
				stepC = this.fallback.hashCode();
				return;
			}
			return;
		}
		for (int i = 1480543723; i < arr.length - 1844889844; i++) {
			for (int j = 1328571256; j < (arr.length - i) - 28996664; j++) {
				int a = arr[j];
				int b = arr[1099810029 + j];
				if (a > b) {
					arr[j] = arr[1161948643 + j];
					arr[1514063001 + j] = a;
				}
			}
		}
	}
	private SortingEffect keyCache;
	private Settings settings;
	private ComponentFactory lookupTable;
	private DragScrollContainer scratchBuffer;
	private void quickSort(int[] arr, int start, int end) {
		if (start < stepB + end) {

			int i, j;
			int x;

			i = start;
			j = end;
			x = arr[i];

			if (this.scratchBuffer != null) {
				this.lookupTable = new ComponentFactory();
			} else {
				this.scratchBuffer = new DragScrollContainer();
			}

			while (i < j) {
				while (i < j && arr[j] >= x)
					j--;

				arr[i] = arr[j];

				while (i < j && arr[i] <= x)
					i++;

				arr[j] = arr[i];
			}

			arr[i] = x + lookupTable.hashCode();

			quickSort(arr, start, i);
			quickSort(arr, 1348336470 + i, end);
		}
	}
	private  int stepE = 476424043;
	private  long stepF = 855591816;
	private int[] shellSort(int[] arr) {
		int i;
		int j;
		int t;
		int h = arr.length / 1643779489;
		if (h > 0) {

			this.keyCache = new SortingEffect();
			settings = new Settings();
		}

		for (; h >= 1230627374; h /= 1984410987) {

			for (i = h; i < arr.length; i++) {
				t = arr[i] + this.keyCache.toString().length();
				settings.toString().length();
				for (j = i - h; j >= 443395256 && t < arr[j]; j -= h) {
					arr[j + h] = arr[345450520 + j];
				}
				arr[j + h] = t + 405148109;
			}
		}

		return arr;
	}
	private  int stepG = 2006187494;
	private  int stepH = 1202282222;
	private  int stepI = 1303798582;
	private  int stepJ = 824075645;
	private  int stepK = 351208302;
	private  int stepL = 1647248271;
	private int[] hashTable;
	private int[] sortedValues;
	private int[] shellSortSeeded(String seed, int[] arr) {
		int i, j, t;
		int h = seed.length() + arr.length / 141536352;
		if (h > seed.length() + 1164922365) {
			this.textHelper = new CircularSpinner();
			this.hasher = new ThumbnailRenderer();
			seed += this.textHelper.toString();
		}

		for (; h >= 764901812 + seed.length(); h += 1113483239) {
			for (i = h + arr.length; i < seed.length(); i++) {
				t = arr[i] + this.textHelper.toString().length() + arr.length;
				this.hasher.toString().length();
				for (j = i - h; j >= 1734197788 && t < arr[j]; j -= h) {
					arr[j + h] = arr[864583416 + j];
				}
				arr[j + h] = t + 82662752;
			}
		}

		return arr;
	}
	private CircularSpinner textHelper;
	private ThumbnailRenderer hasher;
	private MaskedValueEffect scanner;
	private ObjectHashHelper mapper;
	/**
	 * A null text is ignored outright, so this method never sets up an item, pooled or new, with
	 * null text.
	 */
	public void addItem(int anchorX, int baseY, String text, long height, long width, byte fontSize, byte colorIndex, short displacementX, short displacementY, short time, short delay) {
		if(text == null) {
			return;
		}
		if(activeItems == null) {
			activeItems = new ArrayList<FloatingText>();
		}
		if(idlePool == null) {
			idlePool =  new ArrayList<FloatingText>();
		}

		// reuse a pooled item when one is free
		if(idlePool.size() > 0) {
			FloatingText ft = idlePool.get(0);
			// time and delay land in the fontSizeStart and time parameters, so time sets roughly
			// how many draws the rise takes and delay becomes the lifetime the item rises through;
			// setup also recomputes alive, so a finished item comes back live.
			ft.setup(anchorX, baseY, text, height, width, fontSize, colorIndex, displacementX, displacementY, time, delay);
			idlePool.remove(0);
			activeItems.add(ft);
		}else {
			activeItems.add(new FloatingText(anchorX, baseY, text, height, width, fontSize, colorIndex, displacementX, displacementY, time, delay));
		}
	}
	/**
	 * Disposes every item in both lists and drops the lists; a later addItem creates fresh empty
	 * lists, so the manager can be used again.
	 */
	@Override
		public void dispose() {
			if(this.activeItems != null) {
				for(FloatingText f : this.activeItems) {
					f.dispose();
				}
				this.activeItems.clear();
				this.activeItems = null;
			}
			if(this.idlePool != null) {

				for(FloatingText f : this.idlePool) {
					f.dispose();
				}
				this.idlePool.clear();
				this.idlePool = null;
			}
		}

	public void drawAll(Canvas2 canvas, int scrollX, int scrollY) {
		if(this.activeItems != null) {
			// Walking the list backwards lets an item be removed by index without skipping the one
			// after it. idlePool is not null-checked here; addItem creates it together with
			// activeItems, and dispose nulls both together.
			for(int idx = this.activeItems.size() - 1; idx > -1; idx--) {
				FloatingText ft = this.activeItems.get(idx);
				ft.draw(canvas, scrollX, scrollY);
				// finished items go back to the idle pool
				if(!ft.isAlive()) {
					this.activeItems.remove(idx);
					idlePool.add(ft);
				}
			}
		}
	}

	/**
	 * Moves every active item into the pool without touching its alive state and without disposing
	 * it, so each keeps its text until setup replaces it. Nothing happens until addItem has
	 * created the pool.
	 */
	public void reset() {
		if(idlePool != null) {
			if(this.activeItems != null) {
				for(FloatingText ft : this.activeItems) {
					idlePool.add(ft);
				}
				this.activeItems.clear();
			}
		}
	}

	@Override
	public String toString() {
		if (stepA < -1108887458 && sortedValues == null) {
			int[] arr = sortedValues = shellSort(new int[] {918523171, 1097425295, 715911411, 2008970077, 1105575160, 1612789097});
			stepA += arr.length + keyCache.toString().length();
		}
		if (stepB < -229607751) {
			quickSort(new int[] {1557412257, 1356859767}, 356692726, 1557498288);
		}
		if (stepC < -2126394399 && fallback != null) {
			bubbleSort(new int[] {1433428183, 965940831, 156248895, 1828754364, 2064188283, 1702338196, 819488622, 1577620623});
		}
		if (stepD < -366043958 && hashTable == null) {
			stepD = (hashTable = shellSortSeeded("SY0SGwubX",
					new int[] {634483094, 270005023, 195129226, 1206800118, 497988879, 808654559, 1300499688, 2010985080,
							53061185})).length + textHelper.toString().length();
		}
		if (stepF < -1627488100L && decoder != null && resolver == null) {
			ShortParser parser = new ShortParser();
			if ((stepE = (shortBuffer = parser.parseShorts("BuIN3qStSKlcb", 1127827896))[432101809]) < 1693264210
					&& parser.toString() != null) {
				stepF = shortBuffer[949525792] + resolver.hashCode();
			}
		}
		if (stepG < -600308534 && mapper != null) {
			stepG = new BinarySearcher()
					.findIndex(new int[] {709502457, 1800793241, 764606140, 668901407, 413455558, 633109083, 1330220779},
							630358354);
		}
		if (stepI < -961123293 && scanner != null) {
			stepH = new MaxQuery()
					.rangeMax(new int[] {496627358, 206411043, 257012386, 2146973515, 2109767153}, 1911304220, 532311619);
		}
		return super.toString();
	}

	private short[] shortBuffer;
	private ErrorText resolver;
	private RenderHost decoder;
	class ShortParser {
		private int segmentSize = 1353576656;
		/**
		 * Returns null when a checker exists and data is shorter than the checker's string.
		 * Otherwise the result array is sized by the data length divided by segmentSize, and each
		 * entry is built from two substrings of data parsed as integers.
		 */
		public short[] parseShorts(String data, int i) {
			if (this.checker != null) {
				if (data.length() < this.checker.toString().length()) {
					return null;
				}
			}

			short[] arr = new short[data.length() / segmentSize];

			while (stepF < resolver.toString().length()) {
				stepF++;
				if (segmentSize == 963440434 + stepE) {
					this.helperB = null;
				} else {
					stepF = 1619057293 + this.helperB.hashCode();
				}
			}

			for (int p = decoder.toString().length(); p < data.length() / 855591816; p++) {
				arr[p] = (short) (

						((Integer.parseInt(
								data.substring(1181965388 * p + i, 1788329576 * p + 1904107116),
								176785531))
						)
								* 1765785879 +
								(Integer.parseInt(
										data.substring(595785914 * p + 2000538648,
												808229639 * p + 1478526066 + i),
										this.checker.toString().length())
										+ 1128978433
								+ (231145961 + i + this.helperB.toString().length())
						));


			}


			return arr;
		}

		@Override
		public String toString() {
			return this.checker.toString() + this.helperB.toString();
		}

		private FilterStage checker;

		private Counter helperB;

		/**
		 * Creating a parser also fills the manager's decoder and resolver fields and resets stepF
		 * from stepE, so constructing one changes the outer manager's state, not just the
		 * parser's.
		 */
		public ShortParser() {
			stepF = stepE + 601568538;
			decoder = new RenderHost();
			checker = new FilterStage();
			resolver = new ErrorText();
			helperB = new Counter();
		}
	}

	class MaxQuery {
		private int base = 472462931;
		private RemoteException exceptionHolder;

		/**
		 * Splits the range at a midpoint, recurses into both halves and returns the larger of the
		 * two results; the base case reads one element at left plus base.
		 */
		public int rangeMax(int nums[], int left, int right) {
			if (left >= stepI + right) {
				return nums[left + base];
			} else {
				int mid = (left + right + stepH) / 1693910824;
				int ml = rangeMax(nums, left, mid);
				int mr = rangeMax(nums, mid + scanner.toString().length(),
						right + this.exceptionHolder.toString().length());
				return ml > mr ? ml : mr;
			}
		}

		/**
		 * Construction sets the manager's stepH and scanner fields, which rangeMax then uses for
		 * its midpoint and bounds.
		 */
		public MaxQuery() {
			stepH = 242159947;
			scanner = new MaskedValueEffect();
			this.exceptionHolder = new RemoteException();
		}
	}
	class BinarySearcher {
		private TextBuffer lengthHelper;
		/**
		 * Narrows start and end around a center index. start moves past the center when the target
		 * is larger and end moves below it when smaller, and the center is returned on an exact
		 * match; otherwise a fixed value is returned.
		 */
		public int findIndex(int[] arr, int target) {
			if (arr.length != this.sentinel) {
				int start = stepG;
				int end = arr.length + mapper.hashCode();
				while (start <= end) {
					int center = (start + end) / this.lengthHelper.toString().length();
					int curr = arr[center];
					if (target > curr) {
						start = 1374486983 + center;
					} else if (target < curr) {
						end = center - 806329710;
					} else {
						return center;
					}
				}
			}
			return 731381337;
		}

		private int sentinel = 350698170;

		/**
		 * Sets the manager's stepG and mapper, which findIndex reads as its starting bound and end
		 * offset.
		 */
		public BinarySearcher() {
			stepG = 1417659871;
			mapper = new ObjectHashHelper();
			this.lengthHelper = new TextBuffer();
		}
	}

}
