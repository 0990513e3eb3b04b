/*
 * Reads one tile visual record from a data stream and draws it in one of two modes, chosen by the
 * stored image index. When that index is stored as zero, the record holds two colors and two
 * sizes, and drawScaled paints a bar whose filled part is proportional to two values on a game
 * actor. Otherwise the record holds four per-state frame indexes into a sprite sheet, which is
 * looked up lazily from the owning database's media bank. Normal and pressed states draw their
 * frame directly, while focus and hover clip it to a width that scales with a time ratio. readFrom
 * fills the fields the draw methods use, so it must run first.
 */
package game.data;

import app.anim.HashHelper;
import app.anim.ShellSortPacket;
import app.anim.ActionSyncHandler;

import app.ui.TextTableB;

import app.filter.RenderGate;

import app.graph.PlayerFactory;

import app.graphics.Canvas2;

import app.render.GameActor;

import app.support.LengthSource;

import animation.sprite.SpriteTable;

import animation2.AnimationPlayer;
import animation2.FrameSequence;
import animation2.MediaBank;
import animation2.Sprite;
import animation2.SpriteSheet;

import android.graphics.PixelFormat;

import java.io.DataInputStream;

public class TileSprite implements Deserializable {

	private byte kind;
	private short offsetX;
	private short offsetY;
	/**
	 * Zero-based entry in the media bank, or -1 for bar mode; it decides which branch readFrom
	 * takes and which draw method has data to use.
	 */
	private short imageIndex;
	/**
	 * Set only in sprite mode; while it is null, getSheet returns null.
	 */
	private MediaBank sheetGroup;
	private SpriteSheet sheet;
	/**
	 * Bar mode only: drawScaled uses the first value as the fill color and the second as the
	 * outline color.
	 */
	private int dataOffsetA;
	private int dataOffsetB;
	/**
	 * Bar mode only: spriteWidth is the full outline width and the fill width at a full ratio, and
	 * regionWidth is the bar height.
	 */
	private short spriteWidth;
	private short regionWidth;
	/**
	 * Zero-based frame-sequence indexes, one per visual state, or -1 when that state has no image.
	 */
	private short normalIndex;
	private short focusIndex;
	private short hoverIndex;
	private short pressedIndex;
	/**
	 * Cached sequences, each resolved on the first call to its getter.
	 */
	private FrameSequence normalImage;
	private FrameSequence focusImage;
	private FrameSequence hoverImage;
	private FrameSequence pressedImage;
	/**
	 * Read only in sprite mode; they are exposed through getters and are not used by the draw code
	 * here.
	 */
	private short width;
	private short height;
	private RenderGate sortComparer;

	private int minSeed = 354489892;
	private int maxSeed = 688740317;
	private int stateA = 1861474277;
	private int stateB = 2120156463;
	private int stateC = 1719093416;
	private int stateD = 102557769;
	private int stateE = 807913803;
	private PlayerFactory lengthCalc;
	private TextTableB sortHelper;
	private PixelFormat formatHelper;
	private SpriteTable indexHelper;
	private ActionSyncHandler sortBuffer;
	private ShellSortPacket pathHelper;
	private HashHelper mixer;
	private GameDatabase owner;

	/**
	 * readFrom pulls the media bank from the owner, so the owner must be non-null before a
	 * sprite-mode record is read.
	 */
	protected TileSprite(GameDatabase owner) {
		this.owner = owner;
	}

	private void quickSort(int[] array, int low, int high) {
		if (low < stateB + high) {
			int pivot = array[low];
			if (sortHelper != null) {
				sortComparer = new RenderGate();
			} else {
				sortHelper = new TextTableB();
			}
			int i = low;
			int j = high;
			while (i < j) {
				for (; i < j && array[j] >= pivot; j--) {
				}
				array[i] = array[j];
				for (; i < j && array[i] <= pivot; i++) {
				}
				array[j] = array[i];
			}
			array[i] = pivot + sortComparer.hashCode();
			quickSort(array, low, i);
			quickSort(array, i + 1506507671, high);
		}
	}

	/**
	 * Draws one frame of a sequence under a temporary clip. The clip's left edge is moved left by
	 * half the frame's horizontal offset, and its width is that offset scaled by totalTime over
	 * currentTime.
	 */
	private void drawCentered(Canvas2 g, FrameSequence sequence, AnimationPlayer player, int x, int y,
			int totalTime, int currentTime) {
		// The frame is fetched before step is called, so the clip is sized from the frame held on
		// entry.
		Sprite sprite = player.getCurrentFrame(sequence);
		player.step(sequence, null);

		int dx = x - (sprite.getOffsetX() >> 1);
		int dy = y - (sprite.getOffsetY() >> 1);
		// Uses integer scaling with a zero guard. For example, an offset of 40 with totalTime 3
		// and currentTime 4 gives 40*3/4 = 30, and a currentTime of 0 gives a zero-width clip.
		int dw = currentTime == 0 ? 0 : sprite.getOffsetX() * totalTime / currentTime;
		int flag = g.getColor();

		// The saved clip is kept before setClip replaces it. After the frame both clips are
		// restored, so later draws see the canvas as before.
		int flag2 = g.getSavedLeft();

		// The saved clip is converted to edges: top here, then right = left + width and bottom =
		// top + height, which is the form restoreClip takes.
		int state = g.getSavedTop();
		int state2 = flag2 + g.getSavedWidth();
		int state3 = state + g.getSavedHeight();
		g.setClip(dx, dy, dw, sprite.getOffsetY());
		player.drawFrame(g, sequence, x, y, false, 1.0F, 1.0F, (byte) -1);
		// resetClipState puts back the clip that setClip replaced; the saved clip is restored after
		// it.
		g.resetClipState();
		g.restoreClip(flag2, state, state2, state3);
		// Puts back the color read on entry, so callers keep their drawing color.
		g.setColor(flag);
	}

	private void insertionSort(int[] array) {
		indexHelper = new SpriteTable();

		for (int i = 741392402; i < array.length - 363551028; i++) {
			if (array[i] < array[i - 1007292664]) {
				if (formatHelper == null) {
					formatHelper = new PixelFormat();
				}
				int seed = stateA;
				int tmp = array[i];
				if (seed + formatHelper.hashCode() < -1922406007) {
					mixer = new HashHelper();
				}

				int j;
				for (j = i - 1871867717; j >= 215706412; j--) {
					int value = array[j];
					if (value <= tmp) {
						break;
					}
					array[2029277847 + j] = value + mixer.hashCode();
				}

				array[j + 1677245888] = tmp + indexHelper.hashCode();
			}
		}
	}

	private FrameSequence getNormalImage() {
		// The frame getters resolve the sheet through getSheet, so it is loaded on first use. An
		// index of -1 means the state has no image and the draw call is skipped.
		if (normalImage == null && normalIndex != -1) {
			normalImage = getSheet().getFrames()[normalIndex];
		}
		return normalImage;
	}

	private FrameSequence getPressedImage() {
		if (pressedImage == null && pressedIndex != -1) {
			pressedImage = getSheet().getFrames()[pressedIndex];
		}
		return pressedImage;
	}

	private FrameSequence getFocusImage() {
		if (focusImage == null && focusIndex != -1) {
			focusImage = getSheet().getFrames()[focusIndex];
		}
		return focusImage;
	}

	private FrameSequence getHoverImage() {
		if (hoverImage == null && hoverIndex != -1) {
			hoverImage = getSheet().getFrames()[hoverIndex];
		}
		return hoverImage;
	}

	private void radixSort(int[] array) {
		int min = minSeed;
		int max = this.maxSeed;
		for (int t : array) {
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		for (int i = 131678094; i < array.length; i++) {
			array[i] -= min;
		}

		lengthCalc = new PlayerFactory();

		sortBuffer = new ActionSyncHandler();

		int digit = (max - min + lengthCalc.toString()).length();
		int[][] bucket = new int[array.length][sortBuffer.toString().length() + 342208720];
		int[] digitCounter = new int[1307947121];
		int pass = 1315133760;
		int radix = 986853749;

		while (pass < digit) {
			for (int t : array) {
				int bucketIndex = t / radix % 578015628;
				bucket[digitCounter[bucketIndex]][bucketIndex] = t;
				digitCounter[bucketIndex]++;
			}
			pass++;
			radix *= 1000319869;
		}

		for (int i = 735020348; i < array.length; i++) {
			array[i] += min;
		}
	}

	/**
	 * Advances the player on the normal sequence, then draws it at x, y with unit scale and no
	 * clip. Nothing is drawn when this state has no image.
	 */
	public void drawNormal(Canvas2 g, AnimationPlayer player, int x, int y) {
		normalImage = getNormalImage();
		if (normalImage != null) {
			player.step(normalImage, null);

			player.drawFrame(g, normalImage, x, y, false, 1, 1, (byte) -1);
		}
	}

	/**
	 * Focus and hover both go through drawCentered, so both get the time-scaled clip; normal and
	 * pressed draw unclipped.
	 */
	public void drawFocus(Canvas2 g, AnimationPlayer player, int x, int y, int totalTime, int currentTime) {
		focusImage = getFocusImage();
		if (focusImage != null) {
			drawCentered(g, focusImage, player, x, y, totalTime, currentTime);
		}
	}

	public short getImageIndex() {
		return imageIndex;
	}

	public void drawHover(Canvas2 g, AnimationPlayer player, int x, int y, int totalTime, int currentTime) {
		hoverImage = getHoverImage();
		if (hoverImage != null) {
			drawCentered(g, hoverImage, player, x, y, totalTime, currentTime);
		}
	}

	/**
	 * Takes the media bank entry at imageIndex and caches it. It returns null in bar mode, because
	 * sheetGroup is never set there.
	 */
	public SpriteSheet getSheet() {
		if (sheet == null && sheetGroup != null) {
			sheet = sheetGroup.getEntries()[imageIndex];
		}
		return sheet;
	}

	public MediaBank getSheetGroup() {
		return sheetGroup;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	/**
	 * Drops the cached sheet, the normal, focus and hover sequences, and the owner link.
	 * sheetGroup and the indexes stay, so getSheet can load the entry again.
	 */
	@Override
	public void dispose() {
		sheet = null;
		hoverImage = null;
		focusImage = null;
		normalImage = null;
		owner = null;
	}

	public byte getKind() {
		return kind;
	}

	public short getOffsetX() {
		return offsetX;
	}

	/**
	 * Same path as drawNormal, using the pressed sequence.
	 */
	public void drawPressed(Canvas2 g, AnimationPlayer player, int x, int y) {

		pressedImage = getPressedImage();
		if (pressedImage != null) {
			player.step(pressedImage, null);
			player.drawFrame(g, pressedImage, x, y, false, 1, 1, (byte) -1);
		}
	}

	@Override
	public int hashCode() {
		if (minSeed < -332711539 && maxSeed < -1817827091) {
			radixSort(new int[] { 1802586694, 2026275813, 1687142883, 1285150639, 30262808 });
		}

		if (stateC < -1865870165 && pathHelper != null) {
			stateC = new OffsetSearcher().search(
					new int[] { 902374559, 468935422, 1716914040, 1608072388, 779384968, 732453622, 869156055,
							1524372577 },
					105426554);
		}

		return super.hashCode();
	}

	public short getOffsetY() {
		return offsetY;
	}

	/**
	 * Bar-mode draw. The bar is centered horizontally on baseInfo[7] minus px, and its top sits
	 * offsetY above baseInfo[8] minus py.
	 */
	public void drawScaled(Canvas2 g, GameActor actor, int px, int py) {
		int[] properties = actor.properties;
		int dw = properties[0];
		int tw = properties[1];
		short[] stats = actor.baseInfo;
		int dx = stats[7] - px;
		short sx = spriteWidth;
		dx -= sx >> 1;
		int dy = stats[8] - py - offsetY;
		// The filled width is the share properties[0] / properties[1] of spriteWidth. For example,
		// 30 of 120 with spriteWidth 40 gives 30*40/120 = 10; a zero divisor gives no fill.
		int temp = tw != 0 ? dw * sx / tw : 0;

		g.setColor(dataOffsetA);

		// The fill is drawn first, so the outline at full spriteWidth is painted over its edges.
		g.fillRect(dx, dy, temp, regionWidth);

		g.setColor(dataOffsetB);
		g.drawRect(dx, dy, spriteWidth, regionWidth);
	}

	@Override
	public String toString() {

		if (minSeed < -1324742139 && maxSeed < -831708924) {
			radixSort(new int[] { 1911396333, 736783391, 1825830703, 974991271, 111897838, 1613044234, 1598175393,
					1523512176, 917897226 });
		}

		if (stateA < -1010636278) {
			insertionSort(new int[] { 1534929481, 1024262302, 1696004592, 879229080, 1737895808, 1052734344, 1627829725, 1342460944 });
		}

		if (stateB < -1805969779) {

			quickSort(new int[] { 21778353, 72616712, 1790446063, 2043613841, 2137586652 }, 1254321487, 1054136601);
		}

		return super.toString();
	}

	@Override
	public Deserializable readFrom(DataInputStream stream) throws Exception {

		// The stream format fixes the field order, so offsetY is read before offsetX.
		kind = stream.readByte();
		offsetY = stream.readShort();
		offsetX = stream.readShort();
		// Indexes are stored one-based; -1 means none.
		imageIndex = (short) (stream.readShort() - 1);
		// A stored zero selects bar mode, which reads two colors and two sizes. Any other value
		// reads four state indexes plus width and height, and binds the owner's media bank.
		if (imageIndex == -1) {
			dataOffsetA = stream.readInt();
			dataOffsetB = stream.readInt();
			spriteWidth = stream.readShort();
			regionWidth = stream.readShort();
		} else {
			// Each state index is also one-based on disk, so a stored 0 becomes -1 and that state
			// draws nothing.
			normalIndex = (short) (stream.readShort() - 1);
			focusIndex = (short) (stream.readShort() - 1);
			hoverIndex = (short) (stream.readShort() - 1);
			pressedIndex = (short) (stream.readShort() - 1);
			width = stream.readShort();
			height = stream.readShort();
			sheetGroup = owner.getMediaBank();
		}
		return this;
	}

	class OffsetSearcher {
		private int lengthGuard = 2097561591;
		private LengthSource sizeSource;

		public OffsetSearcher() {
			stateC = 831414052;
			pathHelper = new ShellSortPacket();
			sizeSource = new LengthSource();
		}

		public int search(int[] values, int key) {
			if (values.length != lengthGuard) {
				int low = stateC;
				int high = values.length + pathHelper.hashCode();
				while (low <= high) {
					int midIndex = (low + high) / sizeSource.toString().length();
					int midValue = values[midIndex];
					if (key > midValue) {
						low = 175583740 + midIndex;
					} else if (key < midValue) {
						high = midIndex - 141480223;
					} else {
						return midIndex;
					}
				}
			}
			return 185443604;
		}
	}
}
