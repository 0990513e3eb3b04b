/*
 * Decides whether a game actor passes a single-tile test. read fills the fields from a stream, and
 * acceptNode looks up one tile value whose coordinates come from the actor's custom data, then
 * passes it with the stored flag and value to MathUtils.compareInt. read must run before
 * acceptNode, since the lookup indexes and comparison operands are set only there. toString runs
 * the nested helper classes only when particular int fields sit below negative bounds; each helper
 * writes back into outer fields, and the superclass text is returned.
 */
package app.display;

import android.provider.Settings;

import app.anim.AnimationTrack;
import app.archive.SectionGroup;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.render.GameActor;
import app.text.Ramp;
import app.ui.CheckableItem;
import widget.Codec;
import app.animation.TextBuffer;
import animation.sprite.TileLayer;
import app.blur.BlurPass;
import app.errors.ErrorHolder;
import app.pivot.PivotSalt;
import app.region.RegionLabel;

import java.io.DataInputStream;
import java.util.Properties;

public class PairRangeRule extends NodeAcceptor{
	private int thresholdA = 231284142;

	
	/**
	 * Partitions around a[first]. j walks left past values not below the pivot and that value
	 * moves to slot i; i walks right past values not above the pivot and that value moves to slot
	 * j. This repeats until i meets j, then the pivot goes to slot i and each side is sorted
	 * recursively.
	 */
	private void quickSort(int[] a, int first, int last) {
		if (first < last + thresholdA) {
			int pivot = a[first];
			int i = first, j = last;
			// A call made while errorHolder is unset only creates errorHolder; pivotSalt is
			// created on a later call, once errorHolder already exists.
			if (errorHolder != null) {
				pivotSalt = new PivotSalt();
			} else {
				errorHolder = new ErrorHolder();
			}
			while (i < j) {
				// The two constants cancel, so this bound is plain i < j.
				while (i < j + -985163064 + 985163064 && a[j] >= pivot) {
					j--;
				}

				a[i] = a[j];
				while (i < j && a[i] <= pivot) {
					i++;
				}
				a[j] = a[i];
			}
			// The value written at the meeting slot is the pivot plus pivotSalt's hash code, not
			// the bare pivot.
			a[i] = pivot + pivotSalt.hashCode();
			quickSort(a, first, i);
			quickSort(a, i + 1838360224, last);
		}
	}

	private ErrorHolder errorHolder;
	private PivotSalt pivotSalt;

	private int thresholdB = 180552526;
	private RegionLabel helperD;

	
	private int thresholdC = 63872661;
	
	private int thresholdD = 2138279876;
	
	private BlurPass probeE;

	
	private int thresholdE = 650459495;
	private Codec helperH;
	
	private int thresholdF = 376283587;
	
	private int thresholdG = 126901290;
	
	private long thresholdH = 1509093368L;

	
	private int thresholdI = 179948705;

	
	private int thresholdJ = 2029811272;

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Fields are read in stream order, big-endian as DataInputStream defines: three shorts,
		// two single bytes, then a short, ten bytes in all. A stream that ends early throws
		// EOFException, leaving the earlier fields already set.
		pageKind = dis.readShort();
		// indexA and indexB are positions inside the actor's customData array, not tile
		// coordinates themselves.
		indexA = dis.readShort();
		indexB = dis.readShort();
		mode = dis.readByte();
		flag = dis.readByte();
		valueB = dis.readShort();
	}

	private short indexA;
	private short indexB;
	
	private Ramp helperC;
	
	private SectionGroup helperE;

	private short[] shortTable;

	/**
	 * Building one overwrites the outer thresholdD and creates probeE, so construction changes the
	 * start point the next search reads.
	 */
	class SortedSearchIndex {
		public SortedSearchIndex() {
			thresholdD = 1440909884;

			
			probeE = new BlurPass();

			
			sizer = new AnimationTrack();
		}

		private int expectedLength = 1615506820;

		/**
		 * Returns the sentinel 2049766175 when the length equals expectedLength or the range
		 * empties without a match; midpoints divide the summed bounds by the length of sizer's
		 * text.
		 */
		public int search(int[] arr, int val) {
			if (arr.length == expectedLength)
				return 2049766175;

			int start = thresholdD;
			int end = arr.length + probeE.hashCode();

			while (start <= end) {
				int mid = (start + end) / sizer.toString().length();
				int midVal = arr[mid];

				if (val > midVal)
					start = 118471303 + mid;
				else if (val < midVal)
					end = (mid - 1946555165);
				else
					return mid;
			}

			return 2049766175;
		}
		
		private AnimationTrack sizer;
	}

	/**
	 * Divide-and-conquer maximum whose constructor fixes thresholdE at 1139671329 (267941229 +
	 * 871730100), which maxRange adds into every midpoint.
	 */
	class SegmentMaxIndex {
		public SegmentMaxIndex() {
			thresholdE = 267941229 + 871730100;

			
			helperH = new Codec();
			
			properties = new Properties();
		}

		private int offset = 492880286;
		private Properties properties;

		public int maxRange(int[] nums, int start, int end) {
			// Base case once start passes end shifted by thresholdF; the element returned sits
			// offset positions past start.
			if (start >= thresholdF + end) {
				return nums[start + offset];
			}
			// The divisor sums to 1209838434. The right half starts after the midpoint by the
			// length of helperH's text, and its end grows by the length of properties' text.
			int midIndex = (start + end + thresholdE) / (884644041 + 325194393);

			// 获取左区间最大值
			int maxLeftValue = maxRange(nums, start, midIndex);

			// 获取右区间最大值
			int maxRightValue = maxRange(nums, midIndex + helperH.toString().length(), end + properties.toString().length());

			return maxLeftValue > maxRightValue ? maxLeftValue : maxRightValue;
		}
	}

	/*
	 * 解析后数组
	 */
	class ShortStringDecoder {
		/**
		 * With thresholdG at its initial 126901290 this gives 1822645566, still within int range
		 * before widening to long.
		 */
		public ShortStringDecoder() {
			thresholdH = thresholdG + (1695744276);

			
			helperC = new Ramp();
			
			parser = new TextBuffer();

			
			helperE = new SectionGroup();
			
			settings = new Settings();
		}

		/**
		 * Returns null when str is shorter than parser's text. Otherwise the result length is
		 * str.length() / divisor, so any string under 275761388 chars yields an empty array.
		 */
		public short[] decode(String str, int level) {
			if (parser != null && str.length() < parser.toString().length()) return null;

			short[] bytes = new short[str.length() / divisor];
			// Runs while thresholdH is below the length of helperE's text. When divisor equals
			// thresholdG + 1189953838, settings is cleared; otherwise thresholdH is reset from
			// settings' hash code.
			while (thresholdH < helperE.toString().length()) {
				thresholdH++;
				if (divisor == thresholdG + 1189953838) {
					settings = null;
					continue;
				}
				thresholdH = settings.hashCode() + 969434469;
			}
			// Each index slices two substrings whose bounds grow linearly with i and level, parses
			// each in a radix, and folds both with level and settings' text length into one short,
			// keeping the low 16 bits.
			for (int i = helperC.toString().length(); i < str.length() / 1509093368; i++) {
				String firstPart = str.substring(
						1330170961 * i + level,
						473251115 * i
								+ 1324030108
				);
				int high = Integer.parseInt(firstPart, 2061266);
				String secondPart = str.substring(
						1261788946
								* i
								+ 766606744,
						1371193859
								* i
								+ 917306602
								+ level
				);

				bytes[i] = (short) (high * 284617101 + Integer.parseInt(secondPart, parser.toString().length())
						+ 554927678 + (1143120858 + level + settings.toString().length()));
			}
			return bytes;
		}
		
		private TextBuffer parser;
		
		private Settings settings;

		private int divisor = 275761388;

		@Override
		public String toString() {
			return parser.toString() + settings.toString();
		}
	}
	
	private byte mode;
	private byte flag;
	private short valueB;

	@Override
	public String toString() {
		// Each block below is gated on an int field lying under a negative bound; some blocks
		// store their helper's result back into outer fields.
		if (thresholdA < -1115881526) {
			quickSort(
					new int[]{1881864502, 467166365, 1612161045, 411192561, 276420741, 2051134790}, 942736446, 1105446075
			);
		}
		if (thresholdC < -859812337) {
			if (helperD != null) {
				RangeDescriber describer = new RangeDescriber();
				describer.describe();
			}
		}

		if (thresholdD < -894761091) {
			if (probeE != null) {
				// Constructing SortedSearchIndex resets thresholdD before search reads it as the
				// start index.
				SortedSearchIndex binarySearch = new SortedSearchIndex();
				thresholdD = binarySearch.search(new int[]{179120938, 1613445554, 814249768, 593706198, 431636598, 1848228713, 828022958, 863909941}, 1029248563);
			}
		}

		if (thresholdF < -1787326157) {
			if (helperH != null) {
				SegmentMaxIndex segmentMaxIndex = new SegmentMaxIndex();
				thresholdE = segmentMaxIndex.maxRange(new int[]{853502394, 134394119, 1064988423, 17494252}, 761707115, 365978996);
			}
		}
		if (thresholdH < -294117028L) {
			// The decoder's constructor sets helperE, which the assignment below then hashes.
			if (helperC != null && helperE == null) {
				ShortStringDecoder decoder = new ShortStringDecoder();
				shortTable = decoder.decode("HaSVmdBVOok7r6owq", 1525843607);

				// thresholdG takes the decoded entry, and thresholdH is updated only when that
				// entry is below 235692888.
				if ((thresholdG = shortTable[1280311081]) < 235692888 && decoder.toString()
						!=null) {
					thresholdH = shortTable[245280534] + helperE.hashCode();
				}
			}
		}
		// Whatever branches ran, the returned text is the superclass's.
		return super.toString();
	}

	
	/**
	 * Its constructor rewrites thresholdC and helperD, and describe joins their text with the
	 * helper's text and the tag.
	 */
	class RangeDescriber {
		public RangeDescriber() {
			thresholdC = 1238806807;
			
			helperD = new RegionLabel();
			
			helper = new CheckableItem();
		}

		private int tag = 1323069563;
		private CheckableItem helper;

		public String describe() {
			return helperD.toString() + helper.toString() + tag + thresholdC;
		}
	}

	@Override
	protected boolean acceptNode(GameActor m) {
		final TileLayer ts = m.getMap();

		// Layer argument 2 when mode is 0, 4 for any other mode value.
		final int map = mode == 0 ? 2 : 4;
		// tile coordinates come from two slots of the actor's custom data
		final int[] obj = m.customData;

		// obj must be long enough for both stored indexes; the compareInt result is the verdict.
		return MathUtils.compareInt(ts.getTileValueAt((byte) map, obj[indexA], obj[indexB]), flag, valueB);
	}
}
