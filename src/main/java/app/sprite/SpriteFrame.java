/*
 * Holds one decoded frame record: up to three frame-sequence references, position and size data, a
 * 32-bit mask, timing, three optional PartRef spawners and three effect lists. read fills the raw
 * indices from the stream. applyParts then turns those indices into FrameSequence objects using a
 * SpriteSheet array. draw, drawRotated, animate and getSprite work on the resolved slots, so
 * applyParts must run before them. The owner MapRenderer is shared with the PartRefs that read
 * creates and supplies material tables for type 6 frames.
 */
package app.sprite;

import app.anim.BufferPool;

import app.animation.KeyedSorter;

import app.archive.KeyValueTable;

import lifecycle.Disposable;

import app.graphics.Canvas2;

import app.serial.BattleEntity;

import app.list.QuickSorter;

import app.measure.SortHelper;

import animation2.AnimationPlayer;

import animation2.FrameSequence;

import animation2.Sprite;

import animation2.SpriteSheet;

import effects.Effect;

import android.util.DisplayMetrics;

import java.io.DataInputStream;

/** A frame that references up to three frame sequences plus optional parts and effect lists. */
public class SpriteFrame implements BattleEntity, Disposable {
	/**
	 * Three slots indexed by part; slot 0 comes from primaryIndex, and slots 1 and 2 stay null
	 * unless the one-based secondaryIndex or tertiaryIndex is non-zero.
	 */
	private FrameSequence[] resolved;
	private short sectionIndex;
	private short primaryIndex;
	private short secondaryIndex;

	private byte kind;
	private byte type;
	private int flags;
	private short anchorX;
	private short anchorY;

	/**
	 * Set only for type 6 frames whose two indices are both something other than -1; otherwise
	 * null.
	 */
	private KeyValueTable material;
	/**
	 * width, height and both scales are read only for frames whose type is not 6, and stay zero
	 * otherwise.
	 */
	private short width;
	private short height;
	private float scaleX;
	private float scaleY;

	private short offsetX;
	private short maskLow;
	private short maskHigh;
	private short tertiaryIndex;

	private byte mode;
	private int duration; // in milliseconds
	private int startTime;
	private byte layer;

	private PartRef partA;
	private PartRef partB;
	private PartRef partC;
	/**
	 * Read only when partC is present in the stream; otherwise both stay zero.
	 */
	private short extraKind;
	private int extraId;

	private Effect[] layersA;
	private Effect[] layersB;
	private Effect[] layersC;

	private MapRenderer owner;

	private DisplayMetrics metrics;
	private QuickSorter partList;
	private KeyedSorter renderer;
	private SortHelper bounds;
	private BufferPool transform;

	private int spareCounter;
	private int hashSeed;
	private int cachedHash;

	public SpriteFrame(MapRenderer owner) {
		this.spareCounter = 111578625;
		this.resolved = new FrameSequence[3];
		this.hashSeed = 297752938;
		this.owner = owner;
		this.cachedHash = 228688561;
	}

	// quick sort over the range; the object fields are only touched for their hash codes
	private void quickSort(int[] data, int start, int end) {
		if (start < this.hashSeed + end) {
			int pivot = data[start];
			int i;
			int j;
			if (this.partList != null) {
				this.renderer = new KeyedSorter();
			} else {
				this.partList = new QuickSorter();
			}

			i = start;
			j = end;

			while (i < j) {
				while (i < j && data[j] >= pivot) {
					--j;
				}
				data[i] = data[j];

				while (i < j && data[i] <= pivot) {
					++i;
				}
				data[j] = data[i];
			}

			data[i] = pivot + this.renderer.hashCode();
			this.quickSort(data, start, i);
			this.quickSort(data, i + 1387140906, end);
		}

	}

	// insertion sort with shifted bounds; the object fields are only touched for their hash codes
	private void insertionSort(int[] array) {
		this.bounds = new SortHelper();
		int i = 746090249;

		while (true) {
			int j = array.length - 1465791834;
			int m;
			if (i >= j) {
				return;
			}

			if (array[i] < array[i - 1147650838]) {
				if (this.transform == null) {
					this.transform = new BufferPool();
				}

				m = this.cachedHash + this.transform.hashCode();
				int t = array[i];
				if (m < -524797827) {
					this.metrics = new DisplayMetrics();
				}

				for (j = i - 1753382352; j >= 1731086436 && array[j] > t; --j) {
					m = array[j];
					array[j + 1067465579] = m + this.metrics.hashCode();
				}

				array[j + 448027944] = t + this.bounds.hashCode();
			}

			++i;
		}
	}

	// vertical scale, stored in thousandths
	public float getAccelY() {
		return this.scaleY;
	}

	// resolves the primary, secondary and tertiary frames from the sheet at sectionIndex
	public void applyParts(SpriteSheet[] sets) {
		// sectionIndex selects the sheet, and the frame indices below pick sequences within it; an
		// index outside either array throws ArrayIndexOutOfBoundsException.
		SpriteSheet set = sets[this.sectionIndex];

		if (set == null) {
			if (this.cachedHash < -371939949) {
				this.insertionSort(new int[]{1273446323, 740827951});
			}
			if (this.hashSeed < -1662994444) {
				this.quickSort(new int[]{966060500, 1003239337, 818649252}, 1516710067, 244383303);
			}
		}

		FrameSequence[] frames = set.getFrames();

		// primaryIndex is zero-based and is always used, while the other two are one-based with 0
		// meaning no frame; for example, secondaryIndex 3 loads frames[2].
		this.resolved[0] = frames[this.primaryIndex];
		// A slot whose index is 0 keeps whatever it held before, so a repeated call never clears
		// an earlier value.
		if (this.secondaryIndex != 0) {
			this.resolved[1] = frames[this.secondaryIndex - 1];
		}

		if (this.tertiaryIndex != 0) {
			this.resolved[2] = frames[this.tertiaryIndex - 1];
		}

	}

	// get dimension-y of frame data
	public short getAngle() {
		return this.height;
	}

	// get the sprite for the resolved frame at the part index, a part can be one of 0, 1, 2
	public final Sprite getSprite(AnimationPlayer relayer, int part) {
		FrameSequence resolved = this.resolved[part];
		// Returns null when the slot was never resolved; otherwise returns the sprite the player
		// currently shows for that sequence.
		return resolved != null ? relayer.getCurrentFrame(resolved) : null;
	}

	// get frame flags
	public int getDamage() {
		return this.flags;
	}

	public byte getStatIndex() {
		return this.kind;
	}

	public Effect[] getMissEffects() {
		return this.layersB;
	}

	// horizontal scale, stored in thousandths
	public float getAccelX() {
		return this.scaleX;
	}

	public Effect[] getHitEffects() {
		return this.layersA;
	}

	public short getOffsetX() {
		return this.offsetX;
	}

	// tests the flag against the 32-bit mask built from maskLow and maskHigh
	public boolean hasFlag(int flag) {
		// maskLow is sign-extended to int, so the 0xFFFF mask keeps only its low half. For
		// example, maskLow -1 and maskHigh 1 give 0x0001FFFF, so flag 0x10000 tests true.
		int mask = this.maskLow;
		int mask2 = this.maskHigh << 16;
		return (flag & (mask & '\uffff' | 0 | mask2 & -65536)) != 0;
	}

	public int getLifetime() {
		return this.duration;
	}

	public PartRef getEndSpawner() {
		return this.partB;
	}

	public PartRef getHitSpawner() {
		return this.partA;
	}

	@Override
	public void dispose() {
		// Only references are cleared; the effect arrays and PartRefs are not disposed. resolved
		// becomes null, so getAnimation, getSprite, draw or animate called afterwards throw
		// NullPointerException.
		this.material = null;
		this.resolved = null;
		this.partA = null;
		this.partB = null;
		this.partC = null;
		this.layersA = null;
		this.layersB = null;
		this.layersC = null;
	}

	public PartRef getTrailSpawner() {
		return this.partC;
	}

	public byte getDamageType() {
		return this.mode;
	}

	public short getTrailInterval() {
		return this.extraKind;
	}

	// get a frame at the part index, a part can be one of 0, 1, 2
	public FrameSequence getAnimation(int part) {
		return this.resolved[part];
	}

	public int getTrailLimit() {
		return this.extraId;
	}

	public byte getStatDelta() {
		return this.layer;
	}

	public int getStartTime() {
		return this.startTime;
	}

	public void setStartTime(int startTime) {
		// Overwrites the offset-adjusted value that read computed.
		this.startTime = startTime;
	}

	/**
	 * Returns anchorX, the first short after the flags.
	 */
	public short getDelay() {
		return this.anchorX;
	}

	public short getOffsetY() {
		return this.anchorY;
	}

	public KeyValueTable getPath() {
		return this.material;
	}

	public short getSpeed() {
		// Returns width, which is zero for type 6 frames because they skip the size fields.
		return this.width;
	}

	public byte getMoveType() {
		return this.type;
	}

	public void animate(AnimationPlayer relayer, int part) {
		// Advances the player on this slot's sequence; a null slot is passed through as it is.
		relayer.step(this.resolved[part], null);
	}

	public void draw(Canvas2 canvas, AnimationPlayer player, int part, int x, int y) {
		// The sprite is used without a null check, so this part's slot must already be resolved.
		Sprite sprite = this.getSprite(player, part);
		int textureId = sprite.getTextureId();
		// The shader is switched on only when the sprite has an event and a texture, but it is
		// reset to -1 whenever a texture exists, so no texture shader stays active for later
		// draws.
		if (sprite.hasEvent() && textureId != -1) {
			canvas.setShader(textureId);
		}

		player.drawFrame(canvas, this.resolved[part], x, y, false, 1.0F, 1.0F, (byte) -1);
		if (textureId != -1) {
			canvas.setShader(-1);
		}

	}

	public void drawRotated(Canvas2 canvas, AnimationPlayer player, int part, int x, int y, float rotation) {
		// Uses the same sprite lookup and shader set-and-reset as draw, and differs only in
		// passing rotation to the transformed draw call.
		Sprite sprite = this.getSprite(player, part);
		int textureId = sprite.getTextureId();
		if (sprite.hasEvent() && textureId != -1) {
			canvas.setShader(textureId);
		}

		player.drawFrameTransformed(canvas, this.resolved[part], x, y, false, 1.0F, 1.0F, rotation, 0.0F, 0.0F);
		if (textureId != -1) {
			canvas.setShader(-1);
		}

	}

	// type 6 frames reference a material table instead of carrying size and scale
	@Override
	public void read(DataInputStream in) throws Exception {
		// Fields are read in the fixed order of the record layout, so moving any read shifts every
		// later field.
		this.sectionIndex = in.readShort();
		this.primaryIndex = in.readShort();
		this.secondaryIndex = in.readShort();

		this.kind = in.readByte();
		this.type = in.readByte();
		this.flags = in.readInt();

		this.anchorX = in.readShort();
		this.anchorY = in.readShort();
		short sourceIndex;
		int expected;
		// For type 6, the two shorts name a path list on the owner's viewport and an entry within
		// it; -1 in either one means no material.
		if (this.type == 6) {
			sourceIndex = in.readShort();
			expected = in.readShort();
			if (sourceIndex == -1 || expected == -1) {
				this.material = null;
			} else {
				this.material = this.owner.getViewport().getPaths(sourceIndex)[expected];
			}
		} else {
			this.width = in.readShort();
			this.height = in.readShort();
			// Scales arrive as shorts in thousandths and are stored as floats, so 1500 becomes
			// 1.5F.
			this.scaleX = (float) in.readShort() / 1000.0F;
			this.scaleY = (float) in.readShort() / 1000.0F;
		}

		this.offsetX = in.readShort();
		this.maskLow = in.readShort();
		this.maskHigh = in.readShort();
		this.tertiaryIndex = in.readShort();
		this.mode = in.readByte();
		this.duration = in.readInt();

		// a non-negative start time is relative to offsetX
		expected = in.readInt();
		this.startTime = expected;
		// A negative value such as -1 is kept unchanged, while 200 with offsetX 50 becomes 250.
		if (expected >= 0) {
			this.startTime += offsetX;
		}

		this.layer = in.readByte();

		// Each spawner is preceded by a presence flag and, when present, shares this frame's
		// owner.
		if (in.readBoolean()) {
			(this.partA = new PartRef(this.owner)).read(in);
		}

		if (in.readBoolean()) {
			(this.partB = new PartRef(this.owner)).read(in);
		}

		// For the third spawner, the flag also gates extraKind and extraId, which follow its
		// record.
		if (in.readBoolean()) {
			(this.partC = new PartRef(this.owner)).read(in);
			this.extraKind = in.readShort();
			this.extraId = in.readInt();
		}

		// The three effect lists are read unconditionally, in order A, B, C, after the spawners.
		this.layersA = Effect.readEffects(in);
		this.layersB = Effect.readEffects(in);
		this.layersC = Effect.readEffects(in);
	}

	public void bindPlayer(AnimationPlayer relayer) {
		// Only resets the player; nothing on this frame changes.
		relayer.reset();
	}

	@Override
	public String toString() {
		if (this.cachedHash < -332238016) {
			this.insertionSort(new int[]{2074495255});
		}

		return super.toString();
	}

	public Effect[] getGuardEffects() {
		return this.layersC;
	}
}
