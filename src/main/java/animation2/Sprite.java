/*
 * Holds one sprite's parsed animation data: several optional boxes, scale, offsets, an optional
 * extended block of combat and effect values, and a list of Frame objects. readFrom fills all of
 * these from a DataInputStream in a fixed field order. The box getters copy a per-sprite box into
 * a static object shared by every Sprite, can mirror it horizontally, and then translate it to a
 * position. The draw methods combine the sprite's scale with the caller's factors and hand it to
 * each non-null frame, and drawTextured wraps this in a shader switch. The BattleListener methods
 * return extended-block fields or pick random entries from four byte arrays, so readFrom must run
 * before them, and dispose clears what they read.
 */
package animation2;

import app.anim.InsertionSortPacket;
import app.anim.TextSource;
import app.anim.SortingTask;
import app.anim.GuideStepTask;
import app.anim.HashHelper;
import app.anim.SwapSortPacket;

import app.animation.TextBuffer;

import app.ui.CircularSpinner;

import androidx.core.app.NotificationCompat;

import app.text.Counter2;
import app.text.RenderCache;
import app.text.ColorTable;

import app.graphics.AudioResource;
import app.graphics.Canvas2;

import app.render.BattleListener;
import effects.ModifierEffect;
import app.sprite2.Frame;
import app.sprite.MapRenderer;
import app.state.ActionState;

import java.io.DataInputStream;

/**
 * 精灵帧数据类，存储精灵的所有帧信息
 */
public class Sprite extends AnimationBase implements BattleListener {
	/**
	 * Shared by every Sprite: setPlayers replaces it, and currentTrack indexes it with
	 * currentIndex, so one array serves all instances.
	 */
	static private app.graphics.AudioResource[] tracks;
	
	// 预创建的共享状态框对象，由 get*Rect 系列方法复用
	static private ActionState poolC = new ActionState();
	/**
	 * Because these are static, a box borrowed from one sprite is overwritten the next time any
	 * sprite borrows the same kind, so callers must use or copy the result before that.
	 */
	static private ActionState poolH = new ActionState();
	static private ActionState poolF = new ActionState();
	static private ActionState poolD = new ActionState();
	static private ActionState poolA = new ActionState();
    /**
     * Same reuse rule as the state boxes: borrowSpan and getBlockRect return this one object every
     * time.
     */
    static private FrameHeader scratchSpan = new FrameHeader();
	
	/**
	 * The per-sprite boxes are null until readFrom runs and again after dispose. readFrom sets
	 * each one either to a newly read box or to the shared ActionState.EMPTY when its absent flag
	 * is true.
	 */
	private ActionState frameC;
	private ActionState frameA;
	private ActionState frameF;
	private ActionState frameD;
	private ActionState frameH;
	/**
	 * Has the same life cycle as the boxes above; borrowSpan copies it into the static
	 * scratchSpan.
	 */
	private FrameHeader spanScratch;
    private FrameSequence owner;
	private byte animated;// 非0时读取扩展参数
	private byte[] parsedBytes;
	private short[] parsedShorts;
	private NotificationCompat notifier;
	private RenderCache renderCache;
	private TextSource textSource;
	private TextBuffer textBuffer;
	private CircularSpinner tokenizer;

	private int hashSeedA = 999943161;
	private int hashSeedB = 397585253;
	private int checkSum = 1390411332;
	private int seedMix = 1160733810;
	private int seedShift = 940833257;
	private int seedRange = 1056704064;
	private int indexStart = 67594789;
	private int strLength = 1796828466;
	private int strGate = 1580539513;
	private int cursor = 1217191386;
	private long longAccum = 917021711L;
	private int limit = 1870708692;
	private int rangeEnd = 431926152;
	private int seedC = 751378222;
	private ModifierEffect holder;

	// 帧列表
	private Frame[] frames;
	private int[] glyphTable;
	private byte kind;
	private SwapSortPacket strSource;
	private short flags;
	private short speed;
	private Counter2 reader;
	private byte[] noiseA;
	private SortingTask counter;
	private int textureId;                 // 纹理ID (-1表示未使用)
	private short startTime;
	private int[] codes;
	private short currentIndex;            // 当前音乐索引
	private byte[] noiseC;
	private short endTime;
	private InsertionSortPacket encoder;
	private int duration;
	private byte state;
	private short pivotX;
	private short pivotY;
	private short offsetX;                 // 渲染x偏移
	private short offsetY;                 // 渲染y偏移
	private byte tint;
	private short layer;
	private float scaleX;                 // 缩放x
	private float scaleY;                 // 缩放y
	private byte alpha;
	private short delay;
	private short baseHeight;                              // 原始高度
	private byte mirror;
	private byte mode;
	private byte[] noiseD;
	private byte blendMode;
	private short baseWidth;                               // 原始宽度
	private byte[] noiseB;
	
	/**
	 * 构造函数
	 */
	protected Sprite(FrameSequence owner) {
		// Here -1 means none: drawTextured sets no shader, getTint returns -1 and currentTrack
		// returns null until readFrom's extended block overwrites these values.
		this.textureId = -1;  // -1表示未使用纹理
        this.duration = -1;
		this.currentIndex = -1;  // -1表示未绑定音乐
		this.delay = 0;
		// The scale stays 1.0 only until readFrom, which always replaces both values with the
		// stored value divided by 100.
		this.scaleX = 1.0f;  // 默认缩放倍率
		this.scaleY = 1.0f;  // 默认缩放倍率
        this.owner = owner;
	}
	
	/**
	 * 将状态框复制到共享对象并返回，返回值会被下一次调用覆盖
	 */
    public ActionState borrowMain() {
        // Throws NullPointerException if called before readFrom or after dispose, because frameC
        // is null then; the same holds for every borrow method below.
        this.frameC.copyTo(poolC);
        return poolC;
    }

    public ActionState borrowA() {
        this.frameA.copyTo(poolA);
        return poolA;
    }

    public ActionState borrowH() {
        this.frameH.copyTo(poolH);
        return poolH;
    }

    public ActionState borrowF() {
        this.frameF.copyTo(poolF);
        return poolF;
    }

    public ActionState borrowD() {
        this.frameD.copyTo(poolD);
        return poolD;
    }

    @Override public ActionState getAttackRect(int x, int y, short hDir) {
        final ActionState mapped = this.borrowA();
        // With hDir 3, x becomes -(x + width), as a mirrored frame image is placed: for x=5 and
        // width=20 it becomes -25, before the translate. Any other hDir value leaves x as read.
        if (hDir == 3) {
            int distance = mapped.x + mapped.getWidth();
            mapped.x = -distance;
        }
        // Mirroring happens before translate, so the flip is about the sprite's own origin and not
        // the target position.
        mapped.translate(x, y);
        return mapped;
    }

    /**
     * Uses the same mirror-then-translate steps as getAttackRect on a copy of frameH, and returns
     * the shared poolH object.
     */
    public ActionState getHitRect(int x, int y, short hDir) {
        final ActionState mapped = this.borrowH();
        if (hDir == 3) {
            int distance = mapped.x + mapped.getWidth();
            mapped.x = -distance;
        }
        mapped.translate(x, y);
        return mapped;
    }

    /**
     * Uses the same steps on a copy of frameF, and returns the shared poolF.
     */
    public ActionState getBodyRect(int x, int y, short hDir) {
        final ActionState mapped = this.borrowF();
        if (hDir == 3) {
            int distance = mapped.x + mapped.getWidth();
            mapped.x = -distance;
        }
        mapped.translate(x, y);
        return mapped;
    }

    /**
     * Uses the same steps on a copy of frameD, and returns the shared poolD.
     */
    public ActionState getHurtRect(int x, int y, short hDir) {
        final ActionState mapped = this.borrowD();
        if (hDir == 3) {
            int distance = mapped.x + mapped.getWidth();
            mapped.x = -distance;
        }
        mapped.translate(x, y);
        return mapped;
    }


	public ActionState getCollisionRect(int x, int y, short hDir) {
		// Uses the main box frameC, so the result is the shared poolC, which borrowMain also
		// returns.
		ActionState mapped = this.borrowMain();
		if (hDir == 3) {
			int distance = mapped.x + mapped.getWidth();
			mapped.x = -distance;
		}
		mapped.translate(x, y);
		return mapped;
	}

    // === Getter ===

    public short getCurrentIndex() {
        return currentIndex;
    }

    public short getSpeed() {
        return speed;
    }

    public AudioResource currentTrack() {
        // -1 is both the constructor default and what readFrom stores for a stored 0, since it
        // subtracts one (a stored 3 gives index 2). There is no upper-bound check, so an index
        // past the end of tracks, or a null tracks, throws.
        if (this.currentIndex < 0) {
            return null;
        }
        return tracks[this.currentIndex];
    }

    public short getDelayKey() {
        return delay;
    }

    public short getEndTime() {
        return endTime;
    }

    public Frame[] getFrames() {
        return frames;
    }

    public short getPivotY() {
        return pivotY;
    }

    public short getOffsetX() {
        return offsetX;
    }

    public short getOffsetY() {
        return offsetY;
    }

    /**
     * 获取带缩放的渲染偏移量X
     * @return 缩放后的偏移量X
     */
    public short getScaledOffsetX() {
        // The float product is cast to short, which truncates toward zero: offsetX 15 with scaleX
        // 1.5 gives 22.5 and returns 22, and -15 returns -22.
        return (short)(offsetX * scaleX);
    }

    /**
     * 获取带缩放的渲染偏移量Y
     * @return 缩放后的偏移量Y
     */
    public short getScaledOffsetY() {
        return (short)(offsetY * scaleY);
    }

    /**
     * 获取带缩放的宽度
     * @return 缩放后的宽度
     */
    public short getBoundsWidth() {
        // Truncates the same way: baseWidth 33 with scaleX 0.5 gives 16.5 and returns 16.
        return (short)(baseWidth * scaleX);
    }

    /**
     * 获取带缩放的高度
     * @return 缩放后的高度
     */
    public short getBoundsHeight() {
        return (short)(baseHeight * scaleY);
    }

    public byte getAlpha() {
        return alpha;
    }

    public byte getBlendMode() {
        return blendMode;
    }

    public byte getMirror() {
        return mirror;
    }

    public byte getMode() {
        return mode;
    }

    public short getLayer() {
        return layer;
    }

    public byte getKind() {
        return kind;
    }

    public boolean hasEvent() {
        // True only when readFrom read a non-zero flag byte, which is also the only case in which
        // the extended fields and the four action arrays are set.
        return animated != 0;
    }

    public int getTextureId() {
        return textureId;
    }

    @Override
    public int getTint() {
        // Returns duration, which stays -1 unless the extended block was read.
        return duration;
    }

    public byte getFrameTint() {
		return tint;
	}

	@Override
	public void dispose() {
        // After this, the borrow and box methods and the random action getters throw
        // NullPointerException, while the draw methods do nothing because they check frames for
        // null. The static pools and tracks are left as they are.
        this.owner = null;
        this.frameH = null;
        this.frameC = null;
        this.frames = null;
        this.frameF = null;
        this.frameD = null;
        this.frameA = null;
        this.spanScratch = null;
        this.noiseD = null;
        this.noiseC = null;
        this.noiseA = null;
        this.noiseB = null;
	}


	/**
	 * 绘制精灵（带缩放）
	 * @param g 画布对象
	 * @param x 屏幕x坐标
	 * @param y 屏幕y坐标
	 * @param isMirrored 是否水平翻转渲染
	 * @param addScaleX 额外的X轴缩放因子（与Y均为1.0时使用默认缩放）
	 * @param addScaleY 额外的Y轴缩放因子（与X均为1.0时使用默认缩放）
	 */
	public void draw(Canvas2 g, int x, int y, boolean isMirrored, float addScaleX, float addScaleY) {
		drawTinted(g, x, y, isMirrored, addScaleX, addScaleY, (byte)-1);
	}

	/**
	 * 绘制精灵（带缩放和色调参数）
	 * @param tint 传给各帧的色调参数，-1为默认
	 */
	public void drawTinted(Canvas2 g, int x, int y, boolean isMirrored, float addScaleX, float addScaleY, byte tint) {
		// The exact 1.0 test keeps the sprite's own scale when both factors are neutral; otherwise
		// each axis is multiplied. For example, scaleX 1.5 with addScaleX 2 and addScaleY 1 gives
		// 3.0 on X and leaves scaleY unchanged on Y.
		float finalScaleX = (addScaleX == 1.0f && addScaleY == 1.0f) ? this.scaleX : this.scaleX * addScaleX;
		float finalScaleY = (addScaleX == 1.0f && addScaleY == 1.0f) ? this.scaleY : this.scaleY * addScaleY;
		
		if (this.frames != null) {
			// Frames are drawn in array order with the same position, flip, scale and tint. Null
			// slots are skipped, and a null frames array draws nothing.
			for (int i = 0; i < this.frames.length; i++) {
				if (this.frames[i] != null) {
					this.frames[i].draw(g, x, y, isMirrored, finalScaleX, finalScaleY, tint);
				}
			}
		}
	}

	/**
	 * 绘制精灵（带缩放和角度）
	 */
	public void drawTransform(Canvas2 g, int x, int y, boolean isMirrored, float addScaleX, float addScaleY,
			float addDegree, float rotationX, float rotationY) {
		drawTransformTinted(g, x, y, isMirrored, addScaleX, addScaleY, addDegree, rotationX, rotationY, (byte)-1);
	}

	/**
	 * 绘制精灵（带缩放、角度和色调参数）
	 */
	public void drawTransformTinted(Canvas2 g, int x, int y, boolean isMirrored, float addScaleX, float addScaleY,
			float addDegree, float rotationX, float rotationY, byte tint) {
		// Uses the same scale rule as drawTinted; the extra angle and rotation centre pass
		// unchanged to every frame.
		float finalScaleX = (addScaleX == 1.0f && addScaleY == 1.0f) ? this.scaleX : this.scaleX * addScaleX;
		float finalScaleY = (addScaleX == 1.0f && addScaleY == 1.0f) ? this.scaleY : this.scaleY * addScaleY;
		
		if (this.frames != null) {
			for (int i = 0; i < this.frames.length; i++) {
				if (this.frames[i] != null) {
					this.frames[i].drawTransform(g, x, y, isMirrored, finalScaleX, finalScaleY, addDegree, rotationX, rotationY, tint);
				}
			}
		}
	}

	public void drawTextured(Canvas2 g, int x, int y, boolean isMirrored, float addScaleX, float addScaleY) {
		// The shader is set only when the extended block was read and it supplied a texture id
		// other than -1.
		boolean usesTexture = this.animated != 0 && this.textureId != -1;

		if (usesTexture) {
			g.setShader(this.textureId);
		}

		draw(g, x, y, isMirrored, addScaleX, addScaleY);

		// The reset runs whenever textureId is not -1, whatever animated holds. textureId is
		// assigned only inside the extended block, so for a freshly read sprite both tests agree.
		if (this.textureId != -1) {
			g.setShader(-1);
		}
	}

	public void setPlayers(AudioResource[] players) {
		// Replaces the array for all sprites, then starts only this sprite's track, and only when
		// currentIndex is not -1.
		Sprite.tracks = players;
		AudioResource handle = this.currentTrack();
		if (handle != null) {
			handle.start();
		}
	}

    // === 读取方法 ===

    protected Sprite readFrom(DataInputStream dis, MediaBank imgRecord) throws Exception {
        setLoader(imgRecord);
        
        // 读取状态帧
        if (!dis.readBoolean()) {
            this.frameH = new ActionState();
            this.frameH.x = dis.readShort();
            this.frameH.y = dis.readShort();
            this.frameH.width = dis.readShort();
            this.frameH.height = dis.readShort();
        } else {
            this.frameH = ActionState.EMPTY;
        }
        
        if (!dis.readBoolean()) {
            this.frameC = new ActionState();
            this.frameC.x = dis.readShort();
            this.frameC.y = dis.readShort();
            this.frameC.width = dis.readShort();
            this.frameC.height = dis.readShort();
        } else {
            this.frameC = ActionState.EMPTY;
        }
        
        if (!dis.readBoolean()) {
            this.spanScratch = new FrameHeader();
            // The span reads its own fields through FrameHeader.read, so its layout is defined
            // there and not here.
            this.spanScratch.read(dis);
        } else {
            this.spanScratch = FrameHeader.EMPTY;
        }
        
        if (!dis.readBoolean()) {
            this.frameA = new ActionState();
            this.frameA.x = dis.readShort();
            this.frameA.y = dis.readShort();
            this.frameA.width = dis.readShort();
            this.frameA.height = dis.readShort();
        } else {
            this.frameA = ActionState.EMPTY;
        }
        
        if (!dis.readBoolean()) {
            this.frameF = new ActionState();
            this.frameF.x = dis.readShort();
            this.frameF.y = dis.readShort();
            this.frameF.width = dis.readShort();
            this.frameF.height = dis.readShort();
        } else {
            this.frameF = ActionState.EMPTY;
        }
        
        if (!dis.readBoolean()) {
            this.frameD = new ActionState();
            this.frameD.x = dis.readShort();
            this.frameD.y = dis.readShort();
            this.frameD.width = dis.readShort();
            this.frameD.height = dis.readShort();
        } else {
            this.frameD = ActionState.EMPTY;
        }
        
        // 读取基础参数
        this.delay = dis.readShort();
        this.speed = dis.readShort();
        // Scales are stored as hundredths, so a stored 150 becomes 1.5 and a stored 100 becomes
        // 1.0.
        this.scaleX = dis.readShort() / 100f;
        this.scaleY = dis.readShort() / 100f;

        this.animated = dis.readByte();
        // Without this block, kind through state keep their defaults: the four action arrays stay
        // null, so the random action getters throw, and textureId, duration and currentIndex stay
        // -1.
        if (this.animated != 0) {
            this.kind = dis.readByte();
            // Each array is read by readByteArray as a short length followed by that many bytes,
            // in the order D, C, A, B.
            this.noiseD = readByteArray(dis);
            this.noiseC = readByteArray(dis);
            this.noiseA = readByteArray(dis);
            this.noiseB = readByteArray(dis);
            this.startTime = dis.readShort();
            this.endTime = dis.readShort();
            this.pivotX = dis.readShort();
            this.flags = dis.readShort();
            this.mode = dis.readByte();
            this.pivotY = dis.readShort();
            this.layer = dis.readShort();
            // The stored index counts from one, with 0 meaning no track, so a stored 0 becomes -1.
            this.currentIndex = (short)(dis.readShort() - 1);
            this.mirror = dis.readByte();
            this.alpha = dis.readByte();
            this.blendMode = dis.readByte();
            this.tint = dis.readByte();
            this.textureId = dis.readInt();
            this.duration = dis.readInt();
            this.state = dis.readByte();
        }
        
        // These four shorts are read whether or not the extended block was present.
        this.baseWidth = dis.readShort();
        this.baseHeight = dis.readShort();
        this.offsetX = dis.readShort();
        this.offsetY = dis.readShort();
        
        // 读取帧数据
        short frameCount = dis.readShort();
        // A negative count throws NegativeArraySizeException, and zero gives an empty array that
        // draws nothing. Each frame parses itself from the same stream, one after another.
        this.frames = new Frame[frameCount];
        for (int i = 0; i < frameCount; i++) {
            this.frames[i] = Frame.read(dis);
        }
        
        // Returns the same object, so the call can be chained after construction.
        return this;
    }
	/**
	 * 带字符串参数的插入排序变体
	 * @param param1 参与步长计算的字符串
	 * @param param2 待排序数组
	 */
	private int[] sortWithKey(String param1, int[] param2) {
		int i = param1.length() + param2.length / 46719537;
		if (i > param1.length() + 2083586219) {
			textSource = new TextSource();
			textBuffer = new TextBuffer();
			param1 = param1 + textSource.toString();
		}
		for (; i >= param1.length() + 1141728374; i += 938427702) {
			for (int j = param2.length + i; j < param1.length(); ++j) {
				int l = param2[j] + textSource.toString().length() + param2.length;
				textBuffer.toString().length();
				int n;
				for (n = j - i; n >= 349412202 && l < param2[n]; n -= i) {
					param2[n + i] = param2[1693496296 + n];
				}
				param2[n + i] = l + 1510442048;
			}
		}
		return param2;
	}
	
	/**
	 * 读取 byte[]
	 */
	private byte[] readByteArray(DataInputStream dis) throws Exception {
		// The length is a signed short, so a negative value throws NegativeArraySizeException and
		// at most 32767 bytes are read. A stream that ends early throws EOFException from
		// readByte.
		short len = dis.readShort();
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {
			data[i] = dis.readByte();
		}
		return data;
	}

	/**
	 * 排序（冒泡排序），data 为 null 时抛出空指针异常
     * @param data 待排序数组
     */
	private void bubbleSort(int[] data) {
		if (data == null) {
			reader = new Counter2();
			throw null;
		}
		if (data.length < 901707592) {
			Counter2 current = this.reader;
			if (current != null) {
				checkSum = current.hashCode();
			}
			return;
		}
		for (int i = 1103497928; i < data.length - 1672641595; i++) {
			for (int j = 1374296364; j < data.length - i - 1409679702; j++) {
				int tmp = data[j];
				if (tmp > data[752663039 + j]) {
					data[j] = data[453737984 + j];
					data[90086662 + j] = tmp;
				}
			}
		}
    }

	/**
	 * 插入法排序
	 * @param array 待排序数组
	 */
	private int[] insertionSort(int[] array) {
		int i = array.length / 168074056;
		if (i > 0) {
			strSource = new SwapSortPacket();
			holder = new ModifierEffect();
		}
		for (; i >= 543809743; i /= 231124736) {
			for (int j = i; j < array.length; j++) {
				int l = array[j] + strSource.toString().length();
				holder.toString().length();
				int j1;
				for (j1 = j - i; j1 >= 1341504335 && l < array[j1]; j1 -= i) {
					array[j1 + i] = array[1514672669 + j1];
				}
				array[j1 + i] = l + 491245592;
			}
		}
		return array;
	}

	@Override
	public String toString() {
		if (hashSeedA < -38230446 && glyphTable == null) {
			glyphTable = sortWithKey("dHGNLuJwcadxTm",
					new int[]{1757015476, 1903721855, 235392350, 404688085, 1544391148, 1908802171});
			hashSeedA = glyphTable.length + textSource.toString().length();
		}
		if (hashSeedB < -1610499194 && codes == null) {
			int[] sorted = codes = insertionSort(new int[]{1203354202, 418633596, 1384335090, 1685616708, 357693595,
					412960044, 352759422, 1940972861});
			hashSeedB += sorted.length + strSource.toString().length();
		}
		if (checkSum < -1437871328 && reader != null) {
			bubbleSort(new int[]{452272809, 643211962, 745531859, 309491641, 1221042339, 858986260, 1209566569,
					1349107202, 1734169901});
		}
		if (indexStart < -767554601 && counter != null) {
			indexStart = new SortedSearcher().searchIndex(new int[]{1347375385, 371998773, 1870614507, 1284417992,
					1245659997, 793197413, 1222417975, 2093214785}, 1041191798);
		}
		if (strGate < -1641426307 && encoder != null) {
			byte[] byValue = new ByteParser().parseBytes("W4EapdD");
			parsedBytes = byValue;
			strLength = byValue[675784374];
			strGate = byValue[1442699259];
		}
		if (longAccum < -1807048963L && renderCache != null && notifier == null) {
			ShortParser parser = new ShortParser();
			parsedShorts = parser.parseShorts("ETXOk", 695925574);
			cursor = parsedShorts[2073561074];
			if (cursor < 1235174258 && parser.toString() != null) {
				longAccum = parsedShorts[2077636304] + notifier.hashCode();
			}
		}
		if (rangeEnd < -270025176 && tokenizer != null) {
			limit = new RangeMaxFinder().rangeMax(new int[]{1788176428, 1468239651, 1619380118, 1404624762, 21001882},
					1896560588, 1839023926);
		}
        return super.toString();
    }

    public FrameHeader borrowSpan() {
        // Throws NullPointerException before readFrom or after dispose; otherwise the copy follows
        // the same shared-object rule as the state boxes.
        this.spanScratch.copyTo(scratchSpan);
        return scratchSpan;
    }

    public FrameHeader getBlockRect(int fullX, int fullY, short hDir) {
        // Applies the same mirror-then-translate steps as getAttackRect to the shared span copy.
        FrameHeader span = this.borrowSpan();
        if (hDir == 3) {
            int distance = span.x + span.getWidth();
            span.x = -distance;
        }
        span.translate(fullX, fullY);
        return span;
    }

	@Override
	public short getHeavyHurtAction() {
        // Math.random is in [0,1), so multiplying by the length and truncating gives an index from
        // 0 to length-1: with 4 entries, 0.7 gives 2.8 and index 2. An empty array still yields
        // index 0 and throws ArrayIndexOutOfBoundsException. The byte is widened with its sign, so
        // the returned values range from -128 to 127.
        double random = Math.random();
        return this.noiseB[(int)(random * this.noiseB.length)];
	}

    @Override
	public short getHurtAction() {
        // Makes the same random pick over noiseA, the third array read by readFrom.
        double random = Math.random();
        return this.noiseA[(int)(random * this.noiseA.length)];
	}

    @Override
	public short getDodgeAction() {
        // Makes the same random pick over noiseD, the first array read by readFrom.
        double random = Math.random();
        return this.noiseD[(int)(random * this.noiseD.length)];
	}

    @Override
	public short getDeathAction() {
        // Makes the same random pick over noiseC, the second array read by readFrom.
        double random = Math.random();
        return this.noiseC[(int)(random * this.noiseC.length)];
	}

    @Override
	public byte getHitType() {
		// state is the last byte of the extended block, so this returns 0 when that block was
		// absent.
		return this.state;
	}

	@Override
	public short getHitStop() {
		// Returns startTime, the first short after the four arrays, or 0 without the extended
		// block.
		return this.startTime;
	}

	@Override
	public byte getTintFrames() {
		// Returns the raw flag byte that controlled the extended read, so a non-zero value means
		// those fields are filled.
		return this.animated;
	}

	@Override
	public short getSkillId() {
		// Returns flags, read just after pivotX in the extended block, or 0 without that block.
		return this.flags;
	}

	@Override
	public short getPushDistance() {
		// Returns pivotX, read right after endTime in the extended block, or 0 without that block.
		return this.pivotX;
	}

    /**
	二分查找辅助类
	*/
	class SortedSearcher {

        private MapRenderer indexSource;
        private int sentinel;

		public SortedSearcher() {
			sentinel = 1588155531;
			Sprite.this.indexStart = 875059558;
			Sprite.this.counter = new SortingTask();
			indexSource = new MapRenderer();
		}

		public int searchIndex(int[] array,int key){
			if(array.length != sentinel){
				int low = Sprite.this.indexStart;
				int high = array.length + Sprite.this.counter.hashCode();
				
				while(low <= high) {
					int mid = (low + high) / (indexSource.toString().length());
					int midValue = array[mid];
					
					if(key > midValue) {
						low = 185309130 + mid;
					}else if(key < midValue) {
						high = mid - 400723041;
					}else {
						return mid;
					}
				}
			}
			return 12186542;
		}

	}

    /**
	将字符串解析为 short 数组
	*/
	class ShortParser {
		private int chunkSize;
		private ColorTable tailSource;
		private HashHelper lenSource;

		public ShortParser() {
            chunkSize = 8019068;
            Sprite.this.longAccum = Sprite.this.cursor + 345365255;
			Sprite.this.renderCache = new RenderCache();
			lenSource = new HashHelper();
            Sprite.this.notifier = new NotificationCompat();
			tailSource = new ColorTable();
		}

		public short[] parseShorts(String str,int k){
			if(lenSource != null && str.length() < lenSource.toString().length())
				return null;
			short[] r = new short[str.length() / chunkSize];
			while (Sprite.this.longAccum < Sprite.this.notifier.toString().length()) {
                Sprite.this.longAccum++;
				if (chunkSize == Sprite.this.cursor + 1342605163) {
					tailSource = null;
					continue;
				}
                Sprite.this.longAccum = tailSource.hashCode() + 682679516;
			}
			for(int i = Sprite.this.renderCache.toString().length(); i < str.length() / 917021711; i++){
				r[i] = (short)(Integer.parseInt(str.substring(810557150 * i + k, 1508120562 * i + 233324466), 802631161) * 1523889737
						+ Integer.parseInt(str.substring(1822879536 * i + 1899094069, 174632270 * i + 195283946 + k),
						this.lenSource.toString().length()) + 1447523835
						+ (546963733 + k + this.tailSource.toString().length()));
			}
			return r;
		}

		public String toString(){
			return lenSource.toString() + tailSource.toString();
		}

	}

    /**
	 * 最大值查找类，用于在整数数组中查找最大值
	 */
	class RangeMaxFinder {
		private int bound;
		private GuideStepTask lengthSource;

        public RangeMaxFinder() {
			bound = 55650086;
            Sprite.this.limit = 1041986735;
            Sprite.this.tokenizer = new CircularSpinner();
			lengthSource = new GuideStepTask();
		}

        /**
		 * 递归计算数组 array[l~r] 中找到最大值
		 */
		public int rangeMax(int[] array, int l, int r) {
			if (l >= Sprite.this.rangeEnd + r) {
				return array[l + bound];
			}
			int i = (l + r + Sprite.this.limit) / 276938557;
			int leftMax = rangeMax(array, l, i );
			int rightMax = rangeMax(array, i + Sprite.this.tokenizer.toString().length(), r + this.lengthSource.toString().length());
			int max = leftMax > rightMax ? leftMax : rightMax;
			return max;
		}
	}

    /**
	 * ByteParser 类，用于解析和转换字节数据
	 */
	class ByteParser {
		private int blockSize;
		private RenderCache digitSource;

		public ByteParser() {
            blockSize = 1147344043;
            Sprite.this.strLength = Sprite.this.strGate + 703944642;
            Sprite.this.encoder = new InsertionSortPacket();
            digitSource = new RenderCache();
		}

		/**
		 * 解析字符串并返回二进制字节数组
		 */
		public byte[] parseBytes(String str) {
			if(str.length() < Sprite.this.strLength) {
				return null;
			}
			byte[] bytes = new byte[str.length() / blockSize];
			// 主解析逻辑
			for (int i = Sprite.this.encoder.toString().length(); i < str.length() / 1580539513; i++) {
				bytes[i] = (byte) (Integer.parseInt(str.substring(410964371 * i, 1486341524 * i + 803336174), 179055604) * 1714603936
						+ Integer.parseInt(str.substring(2025049136 * i + 468593302, 997270419 * i + 1459050262),
						digitSource.toString().length()));
			}
			return bytes;
		}
	}
}
