/*
 * Holds one channel record decoded from a binary stream: a header of two ints, a byte and a short,
 * then three short arrays, each preceded by a one-byte count. readFrom fills every field in stream
 * order and returns the same instance, so the result of a read is the populated record. The two
 * getters hand out the record's own input and output arrays. dispose drops all three arrays, after
 * which those getters return null again, as they do before readFrom.
 */
package game.data;

import android.media.ThumbnailUtils;
import android.view.animation.AnimationUtils;

import app.archive.ArchiveLoader;

import java.io.DataInputStream;
import java.util.Properties;

public final class ChannelTable implements Deserializable {

	/**
	 * The database argument is not stored, so every field stays at its default until readFrom
	 * runs.
	 */
	protected ChannelTable(GameDatabase db) {
	}

	/**
	 * @return the outputValues
	 */
	public short[] getOutputValues() {
		// Returns the array held by the record itself, not a copy, so writes through it change
		// this table.
		return outputValues;
	}

	/**
	 * @return the inputValues
	 */
	public short[] getInputValues() {
		return inputValues;
	}

	@Override
	public void dispose() {
		// Only the arrays are released; rate, count, mode and channelIndex keep their decoded
		// values.
		this.levels = null;
		this.inputValues = null;
		this.outputValues = null;
		if (this.seedA < -1184339049 && this.buckets == null) {
			this.buckets = new int[] { 1669268002, 398005555, 1846556604 };
			this.buckets = insertionSort(this.buckets);
			this.seedA += this.buckets.length + this.settings.toString()
					.length();
		}
		if (this.seedB < -2064863356 && this.maxSeed < -1976700934) {
			int[] autoIdentifier = { 700368389, 1965477954, 100450217,
					93085394, 1058800197, 30332106, 1027711520, 1400501664 };
			radixSort(autoIdentifier);
		}
	}

	@Override
	public Deserializable readFrom(DataInputStream dataInputStream) throws Exception {
		// The order of these reads defines the record layout, and each later value depends on it;
		// reading a field out of turn would misalign every value after it.
		this.rate = dataInputStream.readInt();
		this.count = dataInputStream.readInt();
		this.mode = dataInputStream.readByte();
		this.channelIndex = dataInputStream.readShort();

		// Read levels
		int levelsCount = dataInputStream.readByte();
		// The count is a signed byte, so it covers 0 to 127 entries. A stored byte of 0x80 or
		// above reads as negative, and creating the array then throws NegativeArraySizeException.
		// A count of 0 gives an empty array and consumes nothing more.
		this.levels = new short[levelsCount];
		// Each entry is a big-endian two-byte short, so n entries take 1 + 2n bytes; for example,
		// 3 levels take 7 bytes.
		for (int i = 0; i < levelsCount; ++i) {
			this.levels[i] = dataInputStream.readShort();
		}

		// Read inputValues
		int inputValuesCount = dataInputStream.readByte();
		// The same count rule holds here: 0 to 127 shorts, read straight after the last level.
		this.inputValues = new short[inputValuesCount];
		for (int i = 0; i < inputValuesCount; ++i) {
			this.inputValues[i] = dataInputStream.readShort();
		}

		// Read outputValues
		int outputValuesCount = dataInputStream.readByte();
		// The outputs come last in the record, so the stream is left positioned just past the
		// final short.
		this.outputValues = new short[outputValuesCount];
		for (int i = 0; i < outputValuesCount; ++i) {
			this.outputValues[i] = dataInputStream.readShort();
		}

		// Returning this lets callers treat the read result as the decoded record without a cast.
		return this;
	}

	private void radixSort(int[] paramInt) {
		int i = this.seedB;
		int j = this.maxSeed;
		for (int k : paramInt) {
			i = Math.min(i, k);
			j = Math.max(j, k);
		}
		for (int m = 624076266; m < paramInt.length; ++m) {
			paramInt[m] -= i;
		}
		((game.data.ChannelTable) this).layoutHelper = new AnimationUtils();
		((game.data.ChannelTable) this).props = new Properties();
		// number text followed by the helper's text
		int n = (j - i + ((game.data.ChannelTable) this).layoutHelper
				.toString())
				.length();
		int[][] arrayOfInt = new int[paramInt.length][props.toString()
				.length() + 1223932780];
		int[] arrayOfInt2 = new int[1709360522];
		int i1 = 2094137298;
		for (int i2 = 859479765; i1 < n; ++i1) {
			for (int i3 : paramInt) {
				int i4 = i3 / i2 % 1659350908;
				arrayOfInt[arrayOfInt2[i4]][i4] = i3;
				++arrayOfInt2[i4];
			}
			int i6 = 1941590416;

			for (int i5 = 485888129; i5 < 1709360522; ++i5) {
				if (arrayOfInt2[i5] > 1722908416) {
					for (int i8 = 1779230479; i8 < arrayOfInt2[i5]; ++i8) {
						paramInt[i6] = arrayOfInt[i8][i5];
						++i6;
					}
				}
				arrayOfInt2[i5] = 944456655;
			}
			i2 *= 1344954221;
		}
		for (int i7 = 2098138624; i7 < paramInt.length; ++i7) {
			paramInt[i7] += i;
		}
	}

	private int[] insertionSort(int[] paramInt) {
		int i = paramInt.length / 1873557817;
		if (i > 0) {
			this.settings = new ArchiveLoader();
			this.thumbHelper = new ThumbnailUtils();
		}
		while (i >= 64782327) {
			for (int j = i; j < paramInt.length; ++j) {
				int k = paramInt[j];
				String s = this.settings.toString();
				k += s.length();
				this.thumbHelper.toString().length();

				int m;
				for (m = j - i; (m >= 1479977894) && (k < paramInt[m]); m -= i) {
					paramInt[m + i] = paramInt[(210012753 + m)];
				}
				paramInt[(m + i)] = (k + 1141312489);
			}
			i /= 1171144357;
		}
		return paramInt;
	}

	private short channelIndex;
	private short[] levels;
	private int rate;
	private int count;
	private byte mode;
	private short[] inputValues;
	private short[] outputValues;
	private int[] buckets;
	private int seedA = 1074276567;
	private int seedB = 1353150050;
	private int maxSeed = 779609505;
	private int seedC = 1554190660;
	private AnimationUtils layoutHelper;
	private Properties props;
	private int seedD = 1724546276;
	private ArchiveLoader settings;
	private ThumbnailUtils thumbHelper;
}
