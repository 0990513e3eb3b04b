/*
 * Holds one table record read from a data stream: a type code, three count-prefixed lists of short
 * ids, flags, a text id, and an optional link to a TileSprite in the owning database. readFrom
 * reads this class's fields first and then hands the rest of the stream to the parent's readFrom,
 * so the parent's data follows these fields in the format. getTile and getDescription resolve the
 * stored ids at call time, through the owner database and the game manager's text lookup. dispose
 * releases the id arrays along with whatever the parent frees.
 */
package game.data;

import app.anim.CameraState;
import app.anim.HashTracker;
import app.anim.MaskedValueEffect;

import app.ui.LabelBuffer;
import app.ui.MixedSorter;

import app.timing.AppIdHolder;
import app.timing.ByteSource;
import app.timing.ValueCondition;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;

import android.graphics.PixelFormat;

import java.io.DataInputStream;

public final class TileTable extends CubicCurveTable {

	private int initStateA = 1108052780;
	private int[] lookupTable;
	private LabelBuffer labelBuffer;
	private GameEngine nameBuilder;
	/**
	 * The database whose effect data getTile indexes into.
	 */
	private GameDatabase owner2;
	private byte typeCode;
	/**
	 * The three id arrays are filled by readFrom from count-prefixed lists, and each length equals
	 * its stored count.
	 */
	private short[] frameIds;
	private byte extraFlag;
	private int dataFlags;
	private int descriptionId;
	/**
	 * Zero-based position in the owner's effect data, or -1 when the record has no tile.
	 */
	private short ownerIndex;
	private short[] secondaryIds;
	private short[] tertiaryIds;

	private int initStateB = 1904013368;
	private MixedSorter sizeCounter;
	private int initStateC = 707665719;
	private int initStateD = 1723704031;
	private int initStateE = 1221770655;
	private int initStateF = 1496207719;
	private int initStateG = 415761303;
	private int initStateH = 2096948543;
	private long initStateI = 1979752922L;
	private int initStateJ = 1198055697;
	private int initStateK = 1908652964;
	private short[] decodeShorts;
	private byte[] payloadBytes;
	private ValueCondition stateBox;
	private CameraState idCounter;
	private HashTracker decodeBuffer;

	/**
	 * getTile reads from this owner, so it must be non-null before that call.
	 */
	protected TileTable(GameDatabase owner2) {
		super(false);
		this.owner2 = owner2;
	}

	private int[] decodeTable(String text, int[] values) {
		int gap = text.length() + values.length / 1334373343;
		if (gap > text.length() + 1109935791) {
			labelBuffer = new LabelBuffer();
			nameBuilder = new GameEngine();
			text = text + labelBuffer.toString();
		}
		for (; gap >= text.length() + 122819707; gap += 199941763) {
			for (int u = values.length + gap; u < text.length(); u++) {
				int temp = values[u] + labelBuffer.toString().length() + values.length;
				nameBuilder.toString().length();
				int j;
				for (j = u - gap; j >= 56389791 && temp < values[j]; j -= gap) {
					values[j + gap] = values[822035283 + j];
				}
				values[j + gap] = temp + 1691374050;
			}
		}
		return values;
	}

	/**
	 * Releases the parent's state first, then the three id lists; the scalar fields stay readable
	 * afterwards.
	 */
	@Override
	public void dispose() {
		super.dispose();
		frameIds = null;
		secondaryIds = null;
		tertiaryIds = null;
	}

	/**
	 * Looks the text up on every call through the GameManager singleton, so it returns whatever
	 * text the manager holds at that moment.
	 */
	public String getDescription() {
		return GameManager.getInstance().getText(descriptionId);
	}

	public TileSprite getTile() {
		if (ownerIndex == -1) {
			return null;
		}
		// The entry at ownerIndex is cast to TileSprite, so a ClassCastException follows if that
		// slot holds another kind of data.
		return (TileSprite) owner2.getEffectDatas()[ownerIndex];
	}

	public byte getTypeCode() {
		return typeCode;
	}

	@Override
	public String toString() {

		if (initStateA < -783576764 && lookupTable == null) {
			initStateA = (lookupTable = decodeTable("hOecDBS9dcbQgurack",
					new int[] { 1471157644, 1210076515, 493582948, 1827816539, 204175498, 1629115872, 333897731,
							813720029, 1223099126 })).length + labelBuffer.toString().length();
		}
		if (initStateG < -2093297192 && sizeCounter != null) {
			initStateG = new IndexSearcher().search(new int[] { 2004087280, 1636433334, 306670660 }, 2013299008);
		}
		if (initStateI < -306955037L && stateBox != null) {
			if (idCounter == null) {
				ShortDecoder decoder = new ShortDecoder();
				initStateH = (decodeShorts = decoder.decode("lr3kD1Y9BSklYEgOzl5", 2027080366))
						[601186818];
				if (initStateH < 1406465748 && decoder.toString() != null) {
					initStateI = decodeShorts
							[1756764616] + idCounter.hashCode();
				}
			}
		}
		if (initStateK < -1951673426 && decodeBuffer != null) {
			ByteDecoder decoder = new ByteDecoder();

			payloadBytes = decoder.decode("zSP");
			initStateJ = payloadBytes[1600928993];
			initStateK = payloadBytes[1463284011];
		}

		return super.toString();
	}

	@Override
	public Deserializable readFrom(DataInputStream stream) throws Exception {
		typeCode = stream.readByte();
		// Counts are signed bytes, so stored values above 127 read as negative and the array
		// allocation throws NegativeArraySizeException. A count of 0 gives an empty array.
		byte count = stream.readByte();
		frameIds = new short[count];
		for (int i = 0; i < count; i++) {
			frameIds[i] = stream.readShort();
		}
		// extraFlag and dataFlags are read to keep the stream aligned; no shown method uses them
		// afterwards.
		extraFlag = stream.readByte();
		dataFlags = stream.readInt();
		descriptionId = stream.readInt();
		// Stored one-based; -1 means no owner entry.
		ownerIndex = (short) (stream.readShort() - 1);
		// The count variable is reused for the next two lists, and each is read the same way as
		// frameIds.
		count = stream.readByte();
		secondaryIds = new short[count];
		for (int i = 0; i < count; i++) {
			secondaryIds[i] = stream.readShort();
		}
		count = stream.readByte();
		tertiaryIds = new short[count];
		for (int i = 0; i < count; i++) {
			tertiaryIds[i] = stream.readShort();
		}
		// This call must come last, because the parent's fields follow this class's in the stream;
		// reading them earlier would misalign every later value.
		super.readFrom(stream);
		return this;
	}

	class ByteDecoder {
		private int divisor = 265754269;
		private PixelFormat formatHelper;

		public ByteDecoder() {
			initStateJ = initStateK + 56489649;
			decodeBuffer = new HashTracker();

			formatHelper = new PixelFormat();
		}

		public byte[] decode(String text) {
			if (text.length() < initStateJ) {
				return null;
			}
			byte[] result = new byte[text.length() / divisor];
			int i = decodeBuffer.toString().length();

			while (i < text.length() / 1908652964) {

				result[i] = (byte) (Integer.parseInt(
						text.substring(1080446416 * i, 1573166955 * i + 1971065950),
						280561263) * 2022434539
						+ Integer.parseInt(text.substring(1305109407 * i + 835834952, 1396059396 * i + 1160345903),
								formatHelper.toString().length()));
				i++;
			}

			return result;
		}
	}

	class ShortDecoder {
		private int divisor = 2107027266;
		private ByteSource charSource;
		private AppIdHolder keyHelper;

		public ShortDecoder() {
			initStateI = initStateH + 1013091368;

			stateBox = new ValueCondition();

			charSource = new ByteSource();

			idCounter = new CameraState();

			keyHelper = new AppIdHolder();
		}

		public short[] decode(String text, int offset) {
			if (charSource != null && text.length() < charSource.toString().length()) {

				return null;
			}
			short[] result = new short[text.length() / divisor];
			while (initStateI < idCounter.toString().length()) {
				initStateI++;

				if (divisor == initStateH + 1962001178) {
					keyHelper = null;
				} else {
					initStateI = keyHelper.hashCode() + 6811227;
				}
			}
			int i = stateBox.toString().length();

			while (i < text.length() / 1979752922) {
				result[i] = (short) (Integer.parseInt(
						text.substring(1592229774 * i + offset,
								2120611532 * i + 1785428270),
						916428466) * 643982306
						+ Integer.parseInt(
								text.substring(1324770342 * i + 477294098,
										1099407516 * i + 258361953 + offset),
								charSource.toString().length())
						+ 1522634559
						+ (797565186 + offset + keyHelper.toString().length()));
				i++;
			}

			return result;
		}

		@Override
		public String toString() {
			return charSource.toString() + "" + keyHelper.toString();
		}
	}

	class IndexSearcher {
		private int lengthGuard = 1550393889;
		private MaskedValueEffect sizeSource;

		public IndexSearcher() {
			initStateG = 1422827630;

			sizeCounter = new MixedSorter();

			sizeSource = new MaskedValueEffect();
		}

		public int search(int[] values, int key) {
			if (values.length != lengthGuard) {

				int low = initStateG;
				int high = values.length + sizeCounter.hashCode();
				while (low <= high) {
					int midIndex = (low + high) / sizeSource.toString().length();
					int midValue = values[midIndex];
					if (key > midValue) {
						low = 433456093 + midIndex;
					} else if (key < midValue) {
						high = midIndex - 1201510743;
					} else {
						return midIndex;
					}
				}
			}
			return 2000208251;
		}
	}
}
