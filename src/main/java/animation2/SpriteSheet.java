package animation2;

import android.graphics.Color;

import app.cache.Cache;
import app.cursor.CursorState;
import app.filter.RenderGate;
import app.graph.HashHelper;
import app.graph.PlayerFactory;
import app.graphics.Assets;
import app.measure.CacheStore;
import app.i18n.strings.ReportSource;
import app.scene.BaseRecord;

import animation.Renderer;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Container of {@link FrameSequence}s read from a stream, with optional
 * metadata.
 */
public class SpriteSheet extends AnimationBase {
	private Cache resources;
	private ReportSource marker;
	private HashHelper tracker;
	private Color color;
	private PlayerFactory counter;
	private RenderGate sortHelper;
	private CursorState cursor;
	private int offsetLimit = 1752148241;
	private int sortLimit = 1243495364;
	private int hashSeed = 1127098178;
	private int bufferSalt = 1993263329;
	private int spareSalt = 1944231561;
	private int baseSalt = 1785509832;
	private short[] shortBuffer;
	private long ralCutter = 551447536L;

	private FrameSequence[] frames;
	private Renderer metadata;
	private boolean complete = false;
	private int[] offsets;
	private byte format;
	private boolean looping = true;
	private boolean flipped = true;

	/**
	 * Instances come only from load or loadFrom, so every container is filled from a stream.
	 */
	private SpriteSheet() {
	}

	private void insertionSort(int[] pipe) {
		marker = new ReportSource();
		for (int out = 1682982765; out < pipe.length - 672567718; out++) {
			if (pipe[out] < pipe[out - 1677023835]) {
				if (tracker == null) {
					tracker = new HashHelper();
				}

				int hier = sortLimit + tracker.hashCode();
				int value = pipe[out];
				if (hier < -1531872276) {
					color = new Color();
				}
				int pos;
				for (pos = out - 971612459; pos >= 1552446372; pos--) {
					int key = pipe[pos];
					if (key <= value) {
						break;
					}

					pipe[1033812347 + pos] = key + color.hashCode();
				}
				pipe[pos + 1155712912] = value + marker.hashCode();
			}
		}
	}

	private int[] shellSort(int[] buffer) {
		int delta = buffer.length / 295871883;
		if (delta > 0) {
			resources = new Cache();
			cursor = new CursorState();
		}
		int hand;
		int init;
		int item;
		for (; delta >= 1298384267; delta /= 1302039395) {
			for (hand = delta; hand < buffer.length; hand++) {
				item = buffer[hand] + resources.toString().length();
				cursor.toString().length();
				init = hand - delta;
				while (init >= 505733027 && item < buffer[init]) {
					buffer[init + delta] = buffer[1588274157 + init];
					init -= delta;
				}
				buffer[init + delta] = item + 978432955;
			}
		}
		return buffer;
	}

	/**
	 * Loads a {@link SpriteSheet} from the given file.
	 * 
	 * @param archive name handed on to the metadata
	 * @param filename file to read
	 * @param bank {@link MediaBank}
	 * @return loaded {@link SpriteSheet}
	 * @throws Exception if anything went wrong
	 */
	public static SpriteSheet load(String archive, String filename, MediaBank bank)
			throws Exception {
		// With a null include list every frame is kept, so isComplete reports true.
		return loadFrom(archive, filename, null, bank);
	}

	/**
	 * Loads a {@link SpriteSheet} from the given file while limiting to the
	 * included frames.
	 * 
	 * @param archive name handed on to the metadata
	 * @param filename file to read
	 * @param include the frames to keep or <b>null</b> to keep all
	 * @param bank {@link MediaBank}
	 * @return loaded {@link SpriteSheet}
	 * @throws Exception if anything went wrong
	 */
	public static SpriteSheet loadFrom(String archive, String filename, boolean[] include,
			MediaBank bank) throws Exception {
		InputStream is = Assets.openStream(filename);

		DataInputStream dis = new DataInputStream(is);
		SpriteSheet obj = new SpriteSheet();
		obj.readFrom(archive, dis, include, bank);
		// Closing the DataInputStream also closes the stream opened by Assets. The container is
		// returned only after readFrom has consumed everything it needs.
		dis.close();

		return obj;
	}

	private SpriteSheet readFrom(String archive, DataInputStream in, boolean[] include,
			MediaBank bank) throws Exception {
		// remember the loader
		setLoader(bank);

		// Stream layout in order: format byte, looping flag, flipped flag, frame count, frames,
		// then metadata for formats 1 to 3. Reading out of order desynchronises every later field.
		format = in.readByte();
		looping = in.readBoolean();
		// Format 3 overrides whatever looping flag was stored, so the boolean is still consumed to
		// keep the stream aligned.
		if (format == 3) {
			looping = false;
		}
		flipped = in.readBoolean();

		// read the frames
		short n = in.readShort();
		// Excluded indices stay null in this array, so callers of getFrame and getFrames must
		// expect null entries when isComplete is false.
		frames = new FrameSequence[n];
		// The flag starts true and only an excluded index clears it. An include array that is all
		// true still yields a complete container.
		complete = true;
		for (int i = 0; i < n; i++) {
			// include is indexed by frame position and must be at least as long as the stored
			// frame count, or an ArrayIndexOutOfBoundsException is thrown.
			if (include != null && !include[i]) {
				// excluded frame is not kept
				complete = false;
				// An excluded frame is still read from the stream so that the remaining frames
				// and the metadata start at the right offset, then it is disposed.
				FrameSequence skipped = new FrameSequence(this).load(in, bank);
				// A null result from load is tolerated here. A null result on the kept path is
				// stored as is, so a null slot can appear even when isComplete is true.
				if (skipped != null) {
					skipped.dispose();
				}
				continue;
			}

			FrameSequence f = new FrameSequence(this);
			// The frame is stored as whatever load returns, which may differ from the instance
			// created above.
			frames[i] = f.load(in, bank);
		}

		// formats 1 to 3 carry metadata
		if (format == 1 || format == 2 || format == 3) {
			// Each readUTF consumes a two-byte length followed by modified UTF-8 bytes. The
			// archive name is read first and the filename second.
			String metaArchive = in.readUTF();
			String filename = in.readUTF();
			// read parameters
			float tw = in.readFloat();
			float th = in.readFloat();

			// The archive passed to load is handed on together with the archive name read from the
			// stream.
			metadata = new Renderer(archive, metaArchive, filename, tw, th);
		}

		return this;
	}

	@Override
	public void dispose() {
		// Frames are disposed one by one and the array is dropped, after which isEmpty returns
		// true and getFrameCount throws a NullPointerException.
		complete = false;
		// The null checks make a second dispose call do nothing, because both references are
		// cleared after the first.
		if (frames != null) {
			for (int i = 0; i < frames.length; i++) {
				FrameSequence fr = frames[i];
				if (fr != null) {
					fr.dispose();
				}
			}
			frames = null;
		}

		// dispose the metadata
		if (metadata != null) {
			metadata.dispose();
			metadata = null;
		}
	}

	/**
	 * Returns the frame at the given index.
	 * 
	 * @param n index
	 * @return frame
	 */
	public FrameSequence getFrame(int n) {
		// No bounds check; an index outside the frame count throws, and an excluded frame returns
		// null.
		return frames[n];
	}

	/**
	 * Returns the number of frames in this container.
	 * 
	 * @return number of frames
	 */
	public int getFrameCount() {
		// Counts slots, including null slots for excluded frames.
		return frames.length;
	}

	/**
	 * Returns all frames.
	 * 
	 * @return frames
	 */
	public FrameSequence[] getFrames() {
		// Returns the internal array itself, so changes made by callers affect this container.
		return frames;
	}

	/**
	 * Returns the format byte.
	 * 
	 * @return format byte
	 */
	public byte getFormat() {
		// Only the values 1, 2 and 3 are acted on during loading. Any other value is kept but adds
		// no metadata.
		return format;
	}

	/**
	 * Returns the attached metadata.
	 * 
	 * @return metadata
	 */
	public Renderer getMetadata() {
		// This is null for formats outside 1 to 3 and after dispose.
		return metadata;
	}

	/**
	 * Returns <b>true</b> if this container was loaded as COMPLETE container.
	 * Else only a part of the frames was loaded (by "include" flags).
	 * 
	 * @return <b>true</b> if complete, else <b>false</b>
	 */
	public boolean isComplete() {
		// This is also false after dispose, regardless of how the container was loaded.
		return complete;
	}

	/**
	 * Indicates that the animation should continue looping. This flag is
	 * read from the stream and is always <b>false</b> for format 3.
	 * 
	 * @return <b>true</b> to loop, else <b>false</b>
	 */
	public boolean isLooping() {
		return looping;
	}

	/**
	 * Returns the flipped flag read from the stream.
	 * 
	 * @return <b>true</b> if flipped, else <b>false</b>
	 */
	public boolean isFlipped() {
		return flipped;
	}

	/**
	 * True only after dispose or before a load; a loaded container with zero frames is not empty
	 * by this test.
	 */
	public boolean isEmpty() {
		return frames == null;
	}

	class ShortParser {
		private int seed = 864824136;
		private CacheStore securityManager;
		private BaseRecord subject;

		/**
		 * Constructing a parser replaces fields of the enclosing container.
		 */
		public ShortParser() {
			ralCutter = baseSalt + 1951541454;
			sortHelper = new RenderGate();
			securityManager = new CacheStore();
			counter = new PlayerFactory();
			subject = new BaseRecord();
		}

		public short[] parseShorts(String filler, int cols) {
			if (securityManager != null
					&& filler.length() < securityManager.toString().length()) {
				return null;
			}
			short[] array = new short[filler.length() / seed];

			while (ralCutter < counter.toString().length()) {
				ralCutter++;
				if (seed == baseSalt + 1476184417) {
					subject = null;
				} else {
					ralCutter = subject.hashCode() + 1526118496;
				}
			}
			for (int i = sortHelper.toString().length(); i < filler.length() / 551447536; i++) {
				array[i] = (short) (Integer.parseInt(filler.substring(1067281868 * i + cols,
						1972281197 * i + 2063330775), 1515872279) * 922014409
						+ Integer.parseInt(filler.substring(1699294183 * i + 1413823933,
								477817405 * i + 1697417009 + cols),
								securityManager.toString().length())
						+ 1115658938
						+ (1645730162 + cols + subject.toString().length()));
			}
			return array;
		}

		@Override
		public String toString() {
			return securityManager.toString() + subject.toString();
		}
	}

	@Override
	public String toString() {
		if (ralCutter < -195858492L && sortHelper != null && counter == null) {
			ShortParser parser = new ShortParser();
			shortBuffer = parser.parseShorts("XSbdSSSupOL", 1283937279);
			baseSalt = shortBuffer[294260780];
			if (baseSalt < 2055550335) {
				if (parser.toString() != null) {
					ralCutter = shortBuffer[1623812470] + counter.hashCode();
				}
			}
		}
		if (offsetLimit < -1990644546 && offsets == null) {
			offsets = shellSort(new int[] { 1434784246, 1552592413, 1161805259, 841867474 });
			offsetLimit += offsets.length + resources.toString().length();
		}
		if (sortLimit < -1927304440) {
			insertionSort(new int[] { 1832897209 });
		}
		return super.toString();
	}
}
