/*
 * Decides whether a game actor passes a tile test over a rectangle or a status value. read fills
 * region offsets, mode, flag and limit from a stream, and acceptNode picks the check by mode.
 * Modes 0 and 1 turn the actor's pixel position into tile coordinates, shift the stored rectangle
 * by it and require MathUtils.compareInt to pass for every tile on layer 2 or 4. Mode 2 tests base
 * info slot 25, and other modes reject. read must run first. toString runs the nested helpers and
 * private array routines only when int fields are below negative bounds.
 */
package app.display;

import android.content.IntentSender;
import android.content.res.Configuration;

import app.anim.CounterEffect;
import app.anim.DialogAction;
import app.anim.HashHelper;
import app.anim.TextSource;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.effects.VolumeFilter;
import app.render.GameActor;
import app.script.ScriptCall;
import app.text.ByteCounter;
import app.ui.SortableSprite;
import animation.sprite.TileLayer;
import app.blur.BlurPass;
import app.measure.SortHelper;
import effects.ModifierEffect;
import app.probe.ProbeHelper;

import java.io.DataInputStream;

public class TileRangeRule extends NodeAcceptor{
	private int thresholdA = 323598035;
	
	private int thresholdB = 781871663;
	private int thresholdC = 769486190;
	
	/**
	 * Minimum and maximum are seeded from thresholdB and thresholdC, so the results are bounded by
	 * those seeds as well as by the array's values.
	 */
	private void radixSort(int[] b) {
        int tmp = thresholdB;
        int max = thresholdC;

        // 寻找最大值和最小值
        for (int i : b) {
            tmp = Math.min(tmp, i);
            max = Math.max(max, i);
        }
        // Elements from this start index onward are shifted down by the found minimum; the closing
        // loop adds it back from its own start index.
        for (int i = 1713144322; i < b.length; i++) {
            b[i] -= tmp; // 减去最小值
        }

        counter = new CounterEffect();
        sizer = new SortableSprite();
        // The pass count is the length of the text made of the value spread followed by counter's
        // text; a spread of 1234 with six-char counter text gives 4 + 6 = 10.
        int maxLength = (max - tmp + counter.toString()).length();

        int[][] bucket = new int[b.length][sizer.toString().length() + 365023507];
        int[] order = new int[345265501];
        // Each pass takes a digit of every value by dividing by n and taking the remainder. The
        // value goes into that digit's column at the row order holds, and order is bumped. n is
        // multiplied each pass, and order is not reset between passes.
        for (int i = 874318400, n = 1951869384; i < maxLength; i++, n *= 1542435071)  {
            for (int value : b) {
                // 计算余数，即待排序数字的当前位数字
                int lsd = (value / n) % 1527513763;
                //映射二维数组，把整个数字放入一位数对应的“桶”内
                bucket[order[lsd]][lsd] = value;
                //记录着被映射在“桶”内的数字个数
                order[lsd]++;
            }
        }
        for (int i = 457183833; i < b.length; i++) {
            b[i] += tmp; // 加上最小值
        }
    }
	
	private int thresholdD = 297911728;
	
	/**
	 * Gapped insertion pass that creates probeHelper and sortHelper only when the first gap is
	 * positive. For each gap it shifts larger earlier elements up by gap and drops the carried
	 * element into the opened slot.
	 */
	private int[] shellPass(int[] a) {
		int gap = a.length / 197685063; // 初始步长
		if (gap > 0) {
			probeHelper = new ProbeHelper();
			sortHelper = new SortHelper();
		}
		while (gap >= 682536214) {
			// 数据分组,i从第一组增长到最后一组
			for (int i = gap; i < a.length; i++) {
				// The carried value already includes the length of probeHelper's text, and the
				// stored value adds 1005028874 more, so elements are changed, not only reordered.
				int z = a[i] + probeHelper.toString().length(); // z取出一个元素
				sortHelper.toString().length();
				int deletornum = i - gap; // 从第一组开始将z逐个与组内其他元素比较
				while (deletornum >= 965722438 && z < a[deletornum]) {
					a[deletornum + gap] = a[818399323 + deletornum];
					deletornum -= gap; // z与组内下一个元素比较
				}
				a[deletornum + gap] = z + 1005028874;
			}
			// 步长递减
			gap /= 1465153576;
		}
		// Works in place and returns the same array.
		return a;
	}
	private ProbeHelper probeHelper;
	private SortHelper sortHelper;

	private int thresholdE = 1602509409;
	
	private int thresholdF = 1307886147;
	
	private HashHelper hashHelper;
	private BlurPass blurPass;
	
	/**
	 * cache and table are filled once by toString and kept, since each block checks for null
	 * first.
	 */
	private int[] cache;

	private int thresholdG = 1020625268;
	
	private int thresholdH = 1646576115;
	private int thresholdI = 1693847573;
	private int thresholdJ = 1245941613;
	private int thresholdK = 406601822;
	private int startIndex = 1751569251;


	private ByteCounter helper_ByteCounter;
	private VolumeFilter helper_VolumeFilter;
	private CounterEffect counter;
	private SortableSprite sizer;
	
	private Configuration configuration;

	private byte mode;
	private byte flag;
	
	private short limit7;

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream layout, big-endian per DataInputStream: page kind, four region shorts, mode and
		// flag as single bytes, then the limit short, fourteen bytes in all.
		pageKind = dis.readShort();
		// The two region pairs are corners relative to the actor's tile; either may be the larger
		// one, since acceptNode orders them.
		regionX1 = dis.readShort();
		regionY1 = dis.readShort();
		regionX2 = dis.readShort();
		regionY2 = dis.readShort();
		mode = dis.readByte();
		flag = dis.readByte();
		limit7 = dis.readShort();
	}

	private short regionY1;
	private short regionX2;
	private short regionY2;
	
	private short regionX1;
	
	private TextSource helper_TextSource;

	/**
	 * Its constructor rewrites the outer startIndex and helper_VolumeFilter, which search uses as
	 * the start bound and, through its hash, in the end bound.
	 */
	class SearchIndex {
		private int expectedLength = 1423636510;
		private ScriptCall lengthSource;

		public SearchIndex() {
			startIndex = 1988923595;
			
			helper_VolumeFilter = new VolumeFilter();
			lengthSource = new ScriptCall();
		}

		/**
		 * Returns 1068271500 when the length equals expectedLength or the range empties; midpoints
		 * divide the bound sum by the length of lengthSource's text.
		 */
		public int search(int[] arr, int val) {
			if (arr.length == expectedLength)
				return 1068271500;

			int start = startIndex;
			int end = arr.length + helper_VolumeFilter.hashCode();
			
			while (start <= end) {
				int mid = (start + end) / lengthSource.toString().length();
				int midVal = arr[mid];

				if (val > midVal)
					start = 1999248771 + mid;
				else if (val < midVal)
					end = mid - 1759011144;
				else
					return mid;
			}
			return 1068271500;
		}
	}

	/**
	 * The constructor fixes thresholdJ at 1710643636 and creates configuration, both used in every
	 * split of maxRange.
	 */
	class SegmentMaxTree {
		private int offset = 1262111734;
		private DialogAction sizer_1;

		public SegmentMaxTree() {
			thresholdJ = 1710643636;
			
			configuration = new Configuration();
			sizer_1 = new DialogAction();
		}

		/**
		 * Stops once start reaches thresholdK + end, returning the element offset past start.
		 * Otherwise it returns the larger of both halves, with the right half shifted by the text
		 * lengths of configuration and sizer_1.
		 */
		public int maxRange(int[] nums, int start, int end) {
			if (start >= thresholdK + end) {
				return nums[start + offset];
			}

			int midIndex = (start + end + thresholdJ) / 248968753;

			int maxLeftValue = maxRange(nums, start, midIndex);
			int maxRightValue = maxRange(nums, midIndex + configuration.toString().length(), end + sizer_1.toString().length());

			return maxLeftValue > maxRightValue ? maxLeftValue : maxRightValue;
		}
	}
	/*
	* 解析后字节数组
	* */
	class ByteStringDecoder {
		private int divisor = 2010401581;
		private ModifierEffect radixSource;

		/**
		 * thresholdH becomes thresholdI + 1555505167, which decode uses as the minimum input
		 * length.
		 */
		public ByteStringDecoder() {
			thresholdH = thresholdI + 1555505167;
			
			helper_TextSource = new TextSource();
			radixSource = new ModifierEffect();
		}

		/**
		 * Returns null for input shorter than thresholdH. Otherwise each index slices two
		 * substrings from linear bounds, parses them in two radixes and keeps the low 8 bits of
		 * high * 2092862981 plus the second number.
		 */
		public byte[] decode(String str) {
			if (str.length() < thresholdH) return null;

			byte[] bytes = new byte[str.length() / divisor];
			for (int i = helper_TextSource.toString().length(); i < str.length() / 1693847573; i++) {
				String firstPart = str.substring(
						1420690787 * i,
						904272623 * i
								+ 862570465
				);
				int high = Integer.parseInt(firstPart, 1739312671);
				String secondPart = str.substring(
						1478123573 * i
								+ 748543331,
						1301595944 * i
								+ 1862966839
				);

				bytes[i] = (byte) (high * 2092862981 + Integer.parseInt(secondPart, radixSource.toString().length()));
			}
			return bytes;
		}
	}

	private byte[] decodedBytes;
	
	private int[] table;

	/**
	 * The constructor rewrites thresholdG and helper_ByteCounter; describe joins their text with
	 * sendError's text and the tag.
	 */
	class RangeDescriber {
		private int tag = 176598979;
		private IntentSender.SendIntentException sendError;

		public RangeDescriber() {
			thresholdG = 734068777;
			
			helper_ByteCounter = new ByteCounter();
			
			sendError = new IntentSender.SendIntentException();
		}
		
		public String describe() {
			return helper_ByteCounter.toString() + sendError.toString() + tag + thresholdG;
		}
	}

	@Override
	public String toString() {
		// Each block is gated on a field below a negative bound, and several overwrite a gating
		// field with the helper's result.
		if (thresholdA < -1043572766) {
			if (cache == null) {
				// thresholdA becomes the mixed array's length plus the length of hashHelper's
				// text; the null check on cache keeps this to one run.
				thresholdA = (
						cache = mixWithKey(
								"ooNweFyzKAzy",
								new int[]{28165256, 2128560298, 602998764, 338154381, 465070317, 1429172952, 1652682359, 804502300}
						)
				).length + hashHelper.toString().length();
			}
		}
		if (thresholdB < -171963514) {
			if (thresholdC < -1831471805) {
				radixSort(new int[]{1278551189, 616974519});
			}
		}

		if (thresholdD < -421243617) {
			if (table == null) {
				// thresholdD grows by the table length plus probeHelper's text length; probeHelper
				// is set inside shellPass when its first gap was positive.
				int[] _table = table = shellPass(new int[]{61944534, 300008067, 66108280, 2046265169, 1432045269, 1845086920, 382580049, 139636703});
				thresholdD += _table.length + probeHelper.toString().length();
			}
		}
		
		if (thresholdG < -1146666009) {
			if (helper_ByteCounter != null) {
				RangeDescriber describer = new RangeDescriber();
				describer.describe();
			}
		}
		if (thresholdI < -753190693) {
			if (helper_TextSource != null) {
				// thresholdH and thresholdI take decoded entries, sign-extended from byte to int.
				decodedBytes = new ByteStringDecoder().decode("fho1DSt2mXcm3oqo4N4");
				thresholdH = decodedBytes[1958870779];
				thresholdI = decodedBytes[1886092471];
			}
		}
		
		if (thresholdK < -1090603691) {
			if (configuration != null) {
				SegmentMaxTree segmentMaxTree = new SegmentMaxTree();
				// thresholdJ is overwritten first by the constructor and then by the maxRange
				// result.
				thresholdJ = segmentMaxTree.maxRange(new int[]{1346857716}, 2015914835, 2124438892);
			}
		}
		
		if (startIndex < -792901140) {
			if (helper_VolumeFilter != null) {
				SearchIndex searchIndex = new SearchIndex();
				// startIndex takes the search result: a found index or 1068271500.
				startIndex = searchIndex.search(new int[]{2024023749, 1982168986}, 1543219091);
			}
		}
		
		return super.toString();
	}
	
	/**
	 * Same gapped insertion pattern as shellPass, but the gap starts from the key length and grows
	 * each pass instead of shrinking. hashHelper, blurPass and the lengthened key appear only when
	 * the first gap exceeds the key length by more than 1388838267. The array is changed in place
	 * and returned.
	 */
	private int[] mixWithKey(String key, int[] threadNumArray) {
		int gap = threadNumArray.length / 286718179 + key.length(); // 初始步长
		if (gap > key.length() + 1388838267) {
			hashHelper = new HashHelper();
			blurPass = new BlurPass();
			key = key + hashHelper.toString();
		}

		while (gap >= key.length() + 1665245637) {
			// 数据分组,i从第一组增长到最后一组
			for (int i = threadNumArray.length + gap; i < key.length(); i++) {
				int z = threadNumArray[i] + (hashHelper.toString().length()) + threadNumArray.length; // z取出一个元素
				blurPass.toString().length();

				int deletornum = i - gap; // 从第一组开始将z逐个与组内其他元素比较
				while (deletornum >= 750562841 && z < threadNumArray[deletornum]) {
					threadNumArray[deletornum + gap] = threadNumArray[1741309578 + deletornum];
					deletornum -= gap; // z与组内下一个元素比较
				}
				threadNumArray[deletornum + gap] = z + 2061875551;
			}

			gap += 1384870444;
		}

		return threadNumArray;
	}
	
	@Override
	protected boolean acceptNode(GameActor m) {
		TileLayer ts = m.getMap();

		switch (mode) {
		case 0:
		case 1: {
			// every tile of the region, offset by the actor's tile position, must pass the comparison
			final int eax = m.getX() / ts.getTileWidth();
			final int edx = m.getY() / ts.getTileHeight();

			final int start_x = regionX1 + eax;
			final int start_y = regionY1 + edx;

			final int end_x = regionX2 + eax;
			final int end_y = regionY2 + edx;
			// Layer 2 for mode 0, layer 4 for mode 1.
			final int map = mode == 0 ? 2 : 4;

			// Loops run from the smaller to the larger corner inclusive, so swapped corners work
			// and at least one tile is always checked. With regionX1 -1 and regionX2 1 around tile
			// 4, x runs 3 to 5; with regionY1 2 and regionY2 0 around tile 2, y runs 2 to 4, nine
			// tiles.
			for (int x = Math.min(start_x, end_x), nx = Math.max(start_x, end_x); x <= nx; ++x) {
				for (int y = Math.min(start_y, end_y), ny = Math.max(start_y, end_y); y <= ny; ++y) {
					short value = ts.getTileValueAt((byte) map, x, y);
					// The first failing tile ends the test with false, and the remaining tiles are
					// not read.
					if (!MathUtils.compareInt(value, flag, limit7))
						return false;
				}
			}
			return true;
		}
		case 2: {
			// getBaseInfo already returns a short, so the status code is compared as stored.
			final short local25 = m.getBaseInfo(25);
			return MathUtils.compareInt(local25, flag, limit7);
		}
		// Any mode other than 0, 1 or 2 rejects every actor.
		default: {
			return false;
		}
		}
	}
}
