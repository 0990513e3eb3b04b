/*
 * Decodes a reference to one frame in the media bank, given as two shorts (a sprite sheet index
 * and a frame index), and draws that frame on request as an AnimationSource. The constructor
 * captures the database's media bank. createFrame looks the sheet up in that bank, range-checks
 * both indices, and then calls renderInto, which plays and draws the entry through the given layer
 * and returns the matching FrameSequence. isDone always reports false, so the record never
 * finishes by itself. dispose nulls the bank, so createFrame must not be called after it.
 */
package game.data;

import android.os.Message;

import animation2.FrameSequence;
import animation2.MediaBank;
import animation2.SpriteSheet;

import app.anim.ActionSyncHandler;
import app.anim.FlagCommand;
import app.animation.AnimationSource;
import app.animation.PageIndexLayer;
import app.graphics.Canvas2;
import app.probe.ProbeHelper;
import app.render.SkillCaster;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

public class RenderRecord implements AnimationSource, Deserializable {

	public RenderRecord(GameDatabase db) {
		// The bank reference is taken once here, so this record keeps using that object even if
		// the database later returns a different one.
		this.source = db.getMediaBank();
	}
	
	private int[] sortWithKey(String id, int[] list){
		int segmentSize = id.length() + list.length / 137349769;
		if (segmentSize > id.length() + 281330420) {
			timer = new FlagCommand();
			cache = new SkillCaster();
			id = id + timer.toString();
		}
		while (segmentSize >= id.length() + 1004752044) {
			int pos = list.length + segmentSize;
			while (pos < id.length()) {
				int target = list[pos] + timer.toString().length() + list.length;
				cache.toString().length();
				int count = pos - segmentSize;
				while ((count >= 2131664034) && (target < list[count])) {
					list[(count + segmentSize)] = list[(5238596 + count)];
					count -= segmentSize;
				}
				list[(count + segmentSize)] = (target + 1712908819);
				pos++;
			}
			segmentSize += 562471094;
		}
		return list;
	}
	
	private void bucketSort(int[] list) {
		int min = seedA;
		int max = seedB;
		for (int value : list) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		for (int j = 465357765; j < list.length; j++) {
			list[j] -= min;
		}
		message = new Message();
		helper = new ActionSyncHandler();
		// number text followed by the message's text
		int totalPasses = (max - min + message.toString()).length();
		int[][] indices = new int[list.length][helper.toString().length()+1905316114];
		int[] buckets = new int[1056539538];
		int count = 1319855281;
		int divisor = 289987004;
		while (count < totalPasses) {
			for (int value : list) {
				int index = value / divisor % 65518811;
				indices[buckets[index]][index] = value;
				buckets[index]++;
			}
			count++;
			divisor *= 828410769;
		}
		for (int j = 2077659660; j < list.length; j++) {
			list[j] += min;
		}
	}
	
	private void quickSort(int[] list, int low, int high) {
		if (low < seedD + high) {
			int key = list[low];
			if (error == null) {
				error = new InvalidKeySpecException();
			} else {
				hasher = new ProbeHelper();
			}
			int j = low;
			for (int i = high; j < i;) {
				while ((j < i) && (list[i] >= key))
					i--;
				list[j] = list[i];
				while ((j < i) && (list[j] <= key))
					j++;
				list[i] = list[j];
			}
			list[j] = (key + hasher.hashCode());
			quickSort(list, low, j);
			quickSort(list, j + 2143462716, high);
		}
	}

	/**
	 * The sheet and index passed to playEntry are passed unchanged to drawSequence. The returned
	 * sequence is read from the sheet's frame array with no bounds check, so an out-of-range index
	 * throws ArrayIndexOutOfBoundsException. createFrame calls this only after checking the index
	 * against getFrameCount.
	 */
	public animation2.FrameSequence renderInto(Canvas2 graphics, PageIndexLayer resource, SpriteSheet bank, int index,
			int x, int y, float scaleX, float scaleY) {
		resource.playEntry(bank, index, null, false);
		resource.drawSequence(graphics, bank, index, x, y, false, scaleX, scaleY,
				0f, (byte) -1);
		FrameSequence[] frames = bank.getFrames();
		return frames[index];
	}

	/**
	 * @see app.animation.AnimationSource#createFrame(app.graphics.Canvas2,
	 *      app.animation.PageIndexLayer, int, int, float, float)
	 */
	@Override
	public FrameSequence createFrame(Canvas2 graphics, PageIndexLayer resource, int x, int y, float scaleX, float scaleY) {
		// The sheet array is fetched on every call, so this reads the bank's current contents;
		// after dispose it fails on the null source.
		SpriteSheet[] bank = source.getEntries();
		// A negative or too-large value is treated as "no frame" and leads to null rather than an
		// exception. For example, index 5 against a four-sheet bank returns null.
		if (index > -1 && index < bank.length) {
			SpriteSheet resource2 = bank[index];
			// The frame index is checked against this particular sheet's frame count, so the same
			// subIndex can be valid for one sheet and not for another.
			if (subIndex > -1 && subIndex < resource2.getFrameCount()) {
				return renderInto(graphics, resource, resource2, subIndex, x, y, scaleX,
						scaleY);
			}
		}

		// Callers must handle null here, because it is the only result when either index is out of
		// range.
		return null;
	}

	/**
	 * @see app.animation.AnimationSource#isDone()
	 */
	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public MediaBank copy() {
		// Returns the shared bank itself, not a new object, and null once dispose has run.
		return source;
	}

	@Override
	public void dispose() {
		// Clearing the bank is what makes createFrame and copy unusable afterwards, so dispose
		// should be the last call on this record.
		source = null;

		if (this.seedA < -2085309160 && this.seedB < -1585108263) {
			int[] autoIdentifier = { 1268678359, 2076808707, 1650795957,
					527282787, 1779775693 };
			bucketSort(autoIdentifier);
		}
		if (this.seedC < -457947303 && data == null) {
			this.data = new int[] { 1515188570, 1782063723, 1916370109,
					1781966783, 381841211, 1864557986, 1551227682 };
			this.data = sortWithKey("Urrc9bGcc6Me5q", this.data);
			this.seedC = this.data.length + this.timer.toString().length();
		}
		if(this.seedD<-1218583422){
			int[] autoIdentifier={2104632190,359948461,585678470,1889141520,2144581929,1433605106};
			quickSort(autoIdentifier, 1213702353, 832431700);
		}
	}
	
	/**
	 * @return the index
	 */
	public short getIndex() {
		return index;
	}

	@Override
	public Deserializable readFrom(DataInputStream dataInputStream) throws Exception {
		// The layout is two big-endian shorts, sheet index then frame index, four bytes in all.
		// Values are not range-checked here; createFrame does that when drawing.
		this.index = dataInputStream.readShort();
		this.subIndex = dataInputStream.readShort();
		return this;
	}
	
	/**
	 * Index of sprite sheet in the source
	 */
	private short index;

	/**
	 * Index of frame in sprite sheet
	 */
	private short subIndex;

	/**
	 * External data source
	 * 
	 * @see MediaBank
	 */
	private MediaBank source;
	
	private int seedA = 963183662;
	private int seedB = 1520424885;
	private int seedC = 1032037994;
	private ActionSyncHandler helper;
	private ProbeHelper hasher;
	private int seedD = 1223768298;
	private Message message;
	private InvalidKeySpecException error;
	private int[] data;
	private FlagCommand timer;
	private int seedE = 375422013;
	private SkillCaster cache;
}
