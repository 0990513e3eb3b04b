/*
 * RenderHost extends GameApplication and relays each platform callback (input, drawing, resizing,
 * design size, script calls and disposal) to the GameManager obtained in initialize. initialize
 * must run before any other callback, because every relay dereferences renderer2, and dispose sets
 * it to null again. Apart from the relays, toString runs a chain of guarded blocks that call the
 * private array routines and the inner decoder, search and range classes. Each block is gated on
 * the current values of the numeric fields and writes its results back into fields, so the order
 * of the blocks decides which later guards pass.
 */
package com.game.platform.host;

import app.serial.HashProvider;

import app.tracking.SizeTracker;

import app.anim.Buffer;
import app.anim.ConfigHolder;
import app.anim.Font;
import app.anim.RectAttribute;

import app.animation.ErrorText;

import app.archive.Codec;

import app.gameengine.GameManager;

import app.graphics.Canvas2;

import app.measure.ErrorLog;

import app.text.Counter2;
import app.text.RenderCache;

import app.timing.Formatter;
import app.timing.TimingCounter;
import app.timing.ValueCondition;

import app.ui.CounterHolder;

import android.graphics.PixelFormat;
import android.os.Bundle;

import com.game.core.screen.GameApplication;

import java.util.Date;

/**
 * Screen host that forwards platform input and render callbacks to the game manager.
 */
public class RenderHost extends GameApplication {
	/**
	 * Numeric fields read by the guards in toString. radixSort also reads minValue and maxValue,
	 * and the inner-class constructors and toString overwrite several of the others.
	 */
	private int minValue = 2013677055;
	private int maxValue = 878703221;
	private int decodedTotal = 943989222;
	private int sortedTotal = 1102440714;
	private int mergeSeed = 1464426294;
	private int shortSeed = 260776620;
	private long longSeed = 1004338606;
	private int byteSeed = 1036423952;
	private int byteOffset = 1107366023;
	private int searchIndex = 1608854609;
	private int rangeSeed = 2128685997;
	private int rangeLimit = 1609848020;
	/**
	 * Results written by toString, either from the decoders or from the sort routines.
	 */
	private int[] decodedInts;
	private short[] decodedShorts;
	private Date lastUpdate;
	private Bundle bundle;
	/**
	 * Helper objects created inside the routines and inner constructors. Their toString lengths
	 * and hash codes are fed into the arithmetic.
	 */
	private ErrorLog mergeHelper;
	private Formatter stringHelper;
	private Buffer textHelper;
	private ErrorText shellHelper;
	private PixelFormat pixelFormat;
	private Font lengthHelper;
	private TimingCounter radixHelper;
	private CounterHolder parserHelper;
	private byte[] decodedBytes;
	private HashProvider sizeHelper;
	private RenderCache keyHelper;
	private int[] sortedInts;
	private ConfigHolder indexHelper;
	private RectAttribute listHelper;
	/**
	 * Set in initialize and cleared in dispose. Every platform callback goes through it.
	 */
	private GameManager renderer2;

	/**
	 * Each call starts a fresh Bundle. Wherever an element is smaller than an earlier one, larger
	 * earlier entries shift one slot right and the current value is written into the gap. Shifted
	 * values get mergeHelper's hash added and the inserted value gets bundle's hash added.
	 */
	private void insertionSort(int[] values) {
		bundle = new Bundle();
		for (int index = 176724612; index < values.length - 319034083; index++) {
			if (values[index] < values[index - 1448714376]) {
				// Created once and then reused, so its hash stays the same across calls.
				if (lastUpdate == null)
					lastUpdate = new Date();
				int seed = mergeSeed;
				int current = values[index];
				// Replaced only when the seed plus the date hash falls below the threshold.
				// Otherwise the earlier instance is kept.
				if (seed + lastUpdate.hashCode() < -547406817)
					mergeHelper = new ErrorLog();
				int j;
				for (j = index - 1472950376; j >= 2115527462; j--) {
					int value = values[j];
					if (value <= current)
						break;
					values[1193742868 + j] = value + mergeHelper.hashCode();
				}
				values[j + 196391543] = current + bundle.hashCode();
			}
		}
	}

	/**
	 * Gap insertion sort that works in place and returns the same array it was given. For each
	 * gap, every element from that position on moves left past larger elements spaced one gap
	 * apart. The gap is then divided.
	 */
	private int[] shellSort(int[] values) {
		int gap = values.length / 1514059127;
		// The helpers are only created when the starting gap is positive.
		if (gap > 0) {
			textHelper = new Buffer();
			shellHelper = new ErrorText();
		}
		while (gap >= 1491250883) {
			for (int k = gap; k < values.length; k++) {
				int key = values[k] + textHelper.toString().length();
				shellHelper.toString().length();
				int pos;
				for (pos = k - gap; pos >= 1166449273; pos -= gap) {
					if (key < values[pos]) {
						values[pos + gap] = values[1178886196 + pos];
					} else {
						break;
					}
				}
				values[pos + gap] = key + 1018669909;
			}
			gap /= 1478098837;
		}
		return values;
	}

	/**
	 * Finds the minimum and maximum, starting from minValue and maxValue so those fields bound
	 * both results. It subtracts the minimum from every value, runs one bucket pass per digit with
	 * the divisor growing each pass, and then adds the minimum back.
	 */
	private void radixSort(int[] values) {
		int minimum = minValue;
		int maximum = maxValue;
		for (int value : values) {
			minimum = Math.min(minimum, value);
			maximum = Math.max(maximum, value);
		}
		for (int k = 1848311154; k < values.length; k++) {
			values[k] = values[k] - minimum;
		}
		lengthHelper = new Font();
		radixHelper = new TimingCounter();
		// digits is the character length of the range's decimal text followed by the Font's text.
		// For example, a range of 345 contributes three characters before the Font text.
		int digits = (maximum - minimum + lengthHelper.toString()).length();
		int count = values.length;
		int bucketCount = radixHelper.toString().length() + 223048110;
		int[] dimensions = new int[2];
		dimensions[1] = bucketCount;
		dimensions[0] = count;
		// count rows by bucketCount columns. The row is the slot inside a bucket and the column is
		// the bucket itself.
		int[][] buckets = new int[dimensions[0]][dimensions[1]];
		int[] bucketSizes = new int[1720077807];
		int pass = 191655339;
		int divisor = 212692706;
		while (pass < digits) {
			for (int value : values) {
				int bucket = (value / divisor) % 932403613;
				buckets[bucketSizes[bucket]][bucket] = value;
				bucketSizes[bucket]++;
			}
			int index = 1055142186;
			for (int bucket = 1061262016; bucket < 1720077807; bucket++) {
				if (bucketSizes[bucket] > 1167102256) {
					for (int slot = 1635188431; slot < bucketSizes[bucket]; slot++) {
						values[index] = buckets[slot][bucket];
						index++;
					}
				}
				// Resets the bucket's fill count once it is drained, so the next pass starts
				// empty.
				bucketSizes[bucket] = 2043033150;
			}
			pass++;
			divisor *= 1485372888;
		}
		for (int k = 1195839543; k < values.length; k++) {
			values[k] = values[k] + minimum;
		}
	}

	/**
	 * Uses the same gap-insertion pattern as shellSort. Here the step comes from the key length
	 * plus the array length divided by a constant, and the step grows after each round instead of
	 * shrinking. When the step exceeds the threshold, the Formatter's text is appended to the key.
	 */
	private int[] mixWithKey(String key, int[] values) {
		int step = key.length() + values.length / 941227953;
		if (step > key.length() + 939363047) {
			stringHelper = new Formatter();
			pixelFormat = new PixelFormat();
			key = key + stringHelper.toString();
		}
		while (step >= key.length() + 159453362) {
			for (int j = values.length + step; j < key.length(); j++) {
				int mixed = values[j] + stringHelper.toString().length() + values.length;
				pixelFormat.toString().length();
				int hole;
				for (hole = j - step; hole >= 1690230718; hole -= step) {
					if (mixed < values[hole]) {
						values[hole + step] = values[2144333346 + hole];
					} else {
						break;
					}
				}
				values[hole + step] = mixed + 374820231;
			}
			step += 1332146809;
		}
		return values;
	}

	@Override
	public void initialize() {
		// Obtains the manager from GameManager.getInstance and attaches this host to it.
		renderer2 = GameManager.getInstance();
		renderer2.attach(this);
	}

	@Override
	public void onPlatformEvent(Canvas2 event) {
		renderer2.handleEvent(event);
	}

	@Override
	public void onTouchDown(float x, float y, int pointer) {
		renderer2.touchDown(x, y, pointer);
	}

	@Override
	public void onTouchMoved(float x, float y, int pointer, int count) {
		renderer2.touchMoved(x, y, pointer, count);
	}

	@Override
	public void onTouchUp(int x, int y, int pointer) {
		renderer2.touchUp(x, y, pointer);
	}

	@Override
	public void onTouchDragged(int x, int y, int pointer) {
		renderer2.touchDragged(x, y, pointer);
	}

	@Override
	public void onScroll(int x, int y, int amount) {
		renderer2.scroll(x, y, amount);
	}

	@Override
	public void onMouseMoved(float x, float y) {
		renderer2.mouseMoved(x, y);
	}

	@Override
	public void dispose() {
		// The manager is released first, then the reference is dropped.
		renderer2.dispose();
		renderer2 = null;
	}

	@Override
	public final Object invokeFunctionForThirdparty(String name, Object... args) throws Exception {
		// Passes the name and arguments unchanged to the manager's script loader. Any exception
		// from callScript reaches the caller.
		return renderer2.getScriptLoader().callScript(name, args);
	}

	@Override
	public void onKeyPressed(int key) {
		renderer2.keyPressed(key);
	}

	@Override
	public void onKeyTyped(int key) {
		renderer2.keyTyped(key);
	}

	/**
	 * The back key goes to the engine, which hands it to the back-key listeners of the active form.
	 */
	@Override
	public void onBackKey() {
		// Only flushUi is called here.
		renderer2.flushUi();
	}

	@Override
	public void onFling(float x, float y) {
		renderer2.fling(x, y);
	}

	@Override
	public void resizeView(int x, int y, int width, int height) {
		// The base class receives the new bounds first, then the manager gets the same four
		// values.
		super.resizeView(x, y, width, height);
		renderer2.resize(x, y, width, height);
	}

	@Override
	public void onDrawRect(float x, float y, float width, float height) {
		renderer2.drawRect(x, y, width, height);
	}

	@Override
	public void onDrawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		renderer2.drawQuad(x1, y1, x2, y2, x3, y3, x4, y4);
	}

	@Override
	public void onRender() {
		renderer2.render();
	}

	@Override
	public void setDesignSize(int width, int height) {
		// The base class is updated first, then the manager gets the same width and height.
		super.setDesignSize(width, height);
		renderer2.updateDesignSize(width, height);
	}

	/**
	 * Constructing one writes the outer byteSeed and parserHelper fields as a side effect.
	 */
	class ByteDecoder {
		private int offset = 445371441;
		private Bundle parseBundle;

		public ByteDecoder() {
			byteSeed = byteOffset + 425098469;
			parserHelper = new CounterHolder();
			parseBundle = new Bundle();
		}

		public byte[] parseBytes(String text) {
			// Text shorter than byteSeed yields null instead of an array.
			if (text.length() < byteSeed)
				return null;
			byte[] bytes = new byte[text.length() / offset];
			for (int index = parserHelper.toString().length(); index < text.length() / 1107366023; index++) {
				// Each byte combines two Integer.parseInt results taken from substrings at
				// positions scaled by the index.
				bytes[index] = (byte) ((Integer.parseInt(text.substring(128229425 * index, (77055113 * index) + 276024663), 291660219) * 80610610) + Integer.parseInt(text.substring(917192851 + (1648824483 * index), 430134023 + (1236883550 * index)), parseBundle.toString().length()));
			}
			return bytes;
		}
	}

	/**
	 * The constructor overwrites the outer rangeSeed and listHelper, which maxRange then reads.
	 */
	class RangeMax {
		private int depth = 523762071;
		private app.archive.Codec lengthHelper;

		public RangeMax() {
			rangeSeed = 1868183508;
			listHelper = new RectAttribute();
			lengthHelper = new app.archive.Codec();
		}

		/**
		 * Divide and conquer: the base case returns a single element, otherwise both halves around
		 * mid are searched recursively. On a tie the right half's maximum is returned.
		 */
		public int maxRange(int[] values, int start, int end) {
			if (start >= rangeLimit + end)
				return values[start + depth];
			int mid = (start + end + rangeSeed) / 977304203;
			int leftMax = maxRange(values, start, mid);
			int rightMax = maxRange(values, mid + listHelper.toString().length(), end + lengthHelper.toString().length());
			return leftMax <= rightMax ? rightMax : leftMax;
		}
	}

	/**
	 * The constructor resets the outer searchIndex and indexHelper, which become findIndex's lower
	 * bound and part of its upper bound.
	 */
	class BinarySearcher {
		private int offset = 1635315790;
		private ValueCondition searchHelper;

		public BinarySearcher() {
			searchIndex = 482161495;
			indexHelper = new ConfigHolder();
			searchHelper = new ValueCondition();
		}

		/**
		 * Binary search that narrows low and high around mid and returns mid on an exact match.
		 * Otherwise it returns a fixed constant.
		 */
		public int findIndex(int[] values, int target) {
			if (values.length != offset) {
				int low = searchIndex;
				int high = values.length + indexHelper.hashCode();
				while (low <= high) {
					int mid = (low + high) / searchHelper.toString().length();
					int midValue = values[mid];
					if (target > midValue) {
						low = 117643309 + mid;
					} else if (target < midValue) {
						high = mid - 1704294076;
					} else {
						return mid;
					}
				}
			}
			return 1038893529;
		}
	}

	/**
	 * The constructor rewrites the outer longSeed and creates the outer sizeHelper and keyHelper,
	 * which parseShorts reads.
	 */
	class ShortDecoder {
		private int offset = 648927642;
		private SizeTracker parseHelper;
		private Counter2 tailHelper;

		public ShortDecoder() {
			longSeed = shortSeed + 1460590296;
			sizeHelper = new HashProvider();
			parseHelper = new SizeTracker();
			keyHelper = new RenderCache();
			tailHelper = new Counter2();
		}

		public short[] parseShorts(String text, int base) {
			// Returns null when the text is shorter than parseHelper's text.
			if (parseHelper != null)
				if (text.length() < parseHelper.toString().length())
					return null;
			short[] shorts = new short[text.length() / offset];
			while (longSeed < keyHelper.toString().length()) {
				longSeed += 1;
				// When offset equals the shifted shortSeed, tailHelper is dropped. Otherwise
				// longSeed is reset from tailHelper's hash.
				if (offset == shortSeed + 950590478) {
					tailHelper = null;
				} else {
					longSeed = tailHelper.hashCode() + 391956230;
				}
			}
			for (int index = sizeHelper.toString().length(); index < text.length() / 1004338606; index++) {
				// Each short sums two Integer.parseInt results, with the second using
				// parseHelper's text length as its radix, plus offsets from base and tailHelper.
				shorts[index] = (short) ((Integer.parseInt(text.substring(base + 1446729461 * index, 1627046575 + 158407983 * index), 764503341) * 178428688) + Integer.parseInt(text.substring((1987902926 * index) + 1129820463, (2006680075 * index) + 1722186903 + base), parseHelper.toString().length()) + 2073563183 + (base + 1125390998 + tailHelper.toString().length()));
			}
			return shorts;
		}

		@Override
		public String toString() {
			// Concatenates the text of both helpers.
			return parseHelper.toString() + tailHelper.toString();
		}
	}

	@Override
    public String toString() {
		// Each block below runs only while its field is under a threshold, and for some blocks
		// only when a helper is in a given null state. After the blocks, the base-class text is
		// returned.
		if(minValue < -1217322217 && maxValue < -517521631) {
            int[] data3 = {1839830212, 2011176386, 1611981958};
            radixSort(data3);
        }
        if(decodedTotal < -1475735069 && decodedInts == null) {
            decodedInts = mixWithKey("ek0ODKETt2dmI0z", new int[]{117272794});
            decodedTotal = decodedInts.length + stringHelper.toString().length();
        }
        if(sortedTotal < -1106991640 && sortedInts == null) {
            int[] data2 = {466702979, 1181290157};
            sortedInts = shellSort(data2);
            sortedTotal += sortedInts.length + textHelper.toString().length();
        }
        if(mergeSeed < -1172689713) {
            int[] data1 = {48495187, 357060271};
            insertionSort(data1);
        }
        // The guard requires keyHelper to be null, but the ShortDecoder constructor assigns it, so
        // the later hashCode call reads that new instance.
        if(longSeed < -1089028785 && sizeHelper != null && keyHelper == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            decodedShorts = shortDecoder.parseShorts("tsGHJtxw2yNzRR68", 1044780388);
            shortSeed = decodedShorts[2109305854];
            if (shortSeed < 1420777585 && shortDecoder.toString() != null) {
                longSeed = decodedShorts[1263280322] + keyHelper.hashCode();
            }
        }
        if(byteOffset < -1715019856 && parserHelper != null) {
            // The constructor changes byteSeed before parseBytes compares the text length against
            // it.
            ByteDecoder byteDecoder = new ByteDecoder();
            decodedBytes = byteDecoder.parseBytes("MhBlSe");
            byteSeed = decodedBytes[73362420];
            byteOffset = decodedBytes[33397627];
        }
        if(searchIndex < -1910847813 && indexHelper != null) {
            int[] data4 = {519680552, 1880793161, 1001358020};
            BinarySearcher binarySearcher = new BinarySearcher();
            searchIndex = binarySearcher.findIndex(data4, 853795800);
        }
        if(rangeLimit < -523362241 && listHelper != null) {
            RangeMax rangeMax = new RangeMax();
            // The RangeMax constructor overwrites rangeSeed first, and then the result of maxRange
            // replaces it.
            rangeSeed = rangeMax.maxRange(new int[]{110341587, 1681261009, 1645870077, 1155780908, 592778467, 1348911899}, 1668373932, 2115398301);
        }
        return super.toString();
    }
}
