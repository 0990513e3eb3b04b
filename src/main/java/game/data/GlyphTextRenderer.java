/*
 * Draws an integer or a short string as sprites from a glyph sheet, one frame sequence per
 * character, and advances the sheet's animation one tick per draw call. A caller picks a value and
 * sheet with begin, startWith or setText, may add a motion path with setStrip and placement tweaks
 * with setOffsets, setOffset and setDirection, then calls draw each frame and polls isComplete.
 * The base sequence supplies the frame index shared by every character. Sheets with more than
 * eleven sequences also show a lead sprite from their last sequence. reset returns the renderer to
 * its unset state.
 */
package game.data;

import animation2.FrameSequence;
import animation2.MediaBank;
import animation2.Sprite;
import animation2.SpriteSheet;
import app.anim.BufferPool;
import app.anim.SoundCue;
import app.anim.SortedActionTask;
import app.archive.ArchiveLoader;
import app.archive.KeyValueTable;
import lifecycle.Disposable;
import app.gameengine.GameManager;
import app.graph.ModuleLinker;
import app.graph.PlayerFactory;
import app.graphics.Canvas2;
import app.sprite2.Frame;
import app.sprite2.LayerFactory;
import app.render.SkillCaster;
import app.scene.SceneCache;
import app.text.TextBuilder;
import app.ui.Form;
import app.ui.FormManager;

public class GlyphTextRenderer implements Disposable {

	/**
	 * Number of sprites queued in pendingGlyphs by the current forward-layout draw. It is zeroed
	 * at the start of each layout.
	 */
	private static int					pendingCount;
	/**
	 * Static queue shared by every instance and refilled on each forward-layout draw: the optional
	 * lead sprite in slot 0, then the character sprites in text order.
	 */
	private static Sprite[]				pendingGlyphs	= new Sprite[128];
	/**
	 * Layout mode: 0 means undecided, 2 or 3 means right to left, 4 means left to right. Other
	 * values follow alignRight on each call.
	 */
	private byte						direction;
	/**
	 * Motion path set by setStrip. While it is non-null, each draw moves the text by one of its
	 * dx/dy steps, and isComplete reports finished instead of done.
	 */
	private KeyValueTable				currentStrip;
	private int							stripStep;
	/**
	 * Lead-sprite animation state: slot 0 is the frame in the last sequence, slot 1 counts ticks
	 * toward that sprite's speed.
	 */
	private short[]						stripIndex;
	/**
	 * Base animation state: slot 0 is the frame used for every character sequence, slot 1 counts
	 * ticks toward the base sprite's speed.
	 */
	private short[]						glyphIndex;
	private LayerFactory[]				layers;
	private SpriteSheet[]				glyphTable;
	/**
	 * Set when the base sequence wraps back to frame 0. Cleared at the start of every draw, so it
	 * reports only the latest call.
	 */
	private boolean						done;
	/**
	 * Set when the strip runs out of steps. Cleared by setStrip and by every draw.
	 */
	private boolean						finished;
	/**
	 * Chosen by startWith. When true, draw ignores the incoming position and uses the stored start
	 * anchor.
	 */
	private boolean						hasOffset;
	/**
	 * startX and startY hold -32768 while unset. The first draw, or a startWith with a real
	 * position, fills them.
	 */
	private short						startX;
	private short						startY;
	private short						offsetX;
	private short						offsetY;
	/**
	 * Running strip position. Integer.MAX_VALUE in both posX and endY means the next strip draw
	 * seeds them from the current x and y.
	 */
	private int							posX;
	private int							endY;
	/**
	 * Integer.MAX_VALUE means no number was given through begin. Any other value makes digitValue
	 * read only the digits 0-9.
	 */
	private int							index;
	/**
	 * The glyph sheet being drawn. A null sheet makes draw do nothing.
	 */
	private SpriteSheet					currentGlyph;
	private String						text;
	private short[]						offsets;
	private int				traceLevel;
	private int								seedA;
	private long							seedB;
	private SoundCue						tableCache;
	private PlayerFactory						metrics;
	private short[]						codeBuffer;
	private int									seedC;
	private FormManager						infoBuilder;
	private int								seedD;
	private int								seedE;
	private SkillCaster						keyTable;
	private byte[]							decodedBytes;
	private int								seedF;
	private int								seedG;
	private int								seedH;
	private BufferPool						hashHelper;
	private SceneCache									debugTrace;

	/**
	 * Puts the renderer in its unset state and sizes both animation pairs as {frame, tick}. It
	 * then loads the image table and the sheet table from the game's media bank. A sheet id
	 * indexes glyphTable directly.
	 */
	public GlyphTextRenderer() {
		this.traceLevel = 1617896287;
		this.seedA = 1097103318;
		this.seedB = 1279670981L;
		this.seedC = 1654285623;
		this.seedD = 39438604;
		this.seedE = 367226242;
		this.seedF = 320830094;
		this.seedG = 1390299415;
		this.seedH = 2133829676;
		this.reset();
		this.stripIndex = new short[2];
		this.glyphIndex = new short[2];
		this.direction = 0;
		this.stripStep = 0;
		MediaBank media = GameManager.getInstance().getGameDataAddin().getMediaBank();
		this.layers = media.getImages();
		this.glyphTable = media.getEntries();
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.debugTrace = new SceneCache();
			throw null;
		}
		if (values.length < 2086201715) {
			if (this.debugTrace != null) {
				this.traceLevel = this.debugTrace.hashCode();
			}

		} else {
			for (int pass = 1988159609; pass < values.length - 477391149; ++pass) {
				for (int i = 1995175972; i < values.length - pass - 1740258129; ++i) {
					int tmp;
					if ((tmp = values[i]) > values[1576771448 + i]) {
						values[i] = values[572399226 + i];
						values[1353348398 + i] = tmp;
					}
				}
			}

		}
	}

	/**
	 * An id of -1 gives null, which makes draw skip drawing.
	 */
	private SpriteSheet glyphAt(short id) {
		return id != -1 ? this.glyphTable[id] : null;
	}

	/**
	 * Maps a character to its sequence index. With a number set, only '0'-'9' count, so '7' gives
	 * 7 and '-' gives -1. Without one, the character's code minus 32 is used, so 'A' (65) gives
	 * 33.
	 */
	private int digitValue(char c) {
		if (this.index != Integer.MAX_VALUE) {
			int v = c - 48;
			return v > -1 && v < 10 ? v : -1;
		} else if ((c = (char) (c - 32)) > -1 && c < 96) {
			return c;
		} else {
			return -1;
		}
	}

	/**
	 * Drops the text and the tables. clearIfCurrent, isCurrent and resetStrips index those arrays,
	 * so none of them may be called after dispose.
	 */
	@Override
	public void dispose() {
		this.text = null;
		this.stripIndex = null;
		this.glyphIndex = null;
		this.layers = null;
		this.glyphTable = null;
	}

	public boolean isSet() {
		return this.index != Integer.MAX_VALUE;
	}

	/**
	 * Returns to the unset state: no value, no text, no sheet, no strip, undecided direction and
	 * unset start anchor. The animation counters in stripIndex and glyphIndex are kept;
	 * resetStrips clears them.
	 */
	public void reset() {
		this.currentStrip = null;
		this.stripStep = 0;
		this.offsets = null;
		this.startX = -32768;
		this.startY = -32768;
		this.text = null;
		this.index = Integer.MAX_VALUE;
		this.direction = 0;
		this.currentGlyph = null;
		this.offsetY = 0;
		this.offsetX = 0;
	}

	/**
	 * Resets only when the sheet behind id is the one now in use. Sheets are compared by identity.
	 */
	public void clearIfCurrent(short id) {
		if (this.glyphTable[id] == this.currentGlyph) {
			this.reset();
		}

	}

	public boolean isCurrent(short id) {
		SpriteSheet sheet = this.glyphTable[id];
		return this.currentGlyph == sheet;
	}

	/**
	 * With a strip, this is true once the path ran out of steps. Without one, it is true once the
	 * base animation finished a full cycle.
	 */
	public boolean isComplete() {
		return this.currentStrip != null ? this.finished : this.done;
	}

	public void resetStrips() {
		this.stripIndex[0] = 0;
		this.stripIndex[1] = 0;
		this.glyphIndex[0] = 0;
		this.glyphIndex[1] = 0;
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	/**
	 * Only the first call after reset takes effect; later values are ignored until reset. For
	 * example, begin(42, id) sets the text to "42" and limits characters to digits.
	 */
	public void begin(int value, short id) {
		if (this.index == Integer.MAX_VALUE) {
			this.index = value;
			this.text = String.valueOf(value);
			this.currentGlyph = this.glyphAt(id);
		}

	}

	/**
	 * Like begin, and also fixes where drawing starts. Passing -32768 for both coordinates lets
	 * draw choose the position instead.
	 */
	public void startWith(int value, short id, short x, short y) {
		this.begin(value, id);
		if (x != -32768 || y != -32768) {
			this.hasOffset = true;
		} else {
			this.hasOffset = false;
		}

		// The anchor is stored only while unset, so a second startWith keeps the first position.
		if (this.startX == -32768 && this.startY == -32768) {
			this.startX = x;
			this.startY = y;
		}

		// Forces the strip position to be seeded again on the next draw.
		this.posX = Integer.MAX_VALUE;
		this.endY = Integer.MAX_VALUE;
	}

	@Override
	public String toString() {
		if (this.seedB < -1383441780L && this.tableCache != null && this.metrics == null) {
			ShortDecoder decoder;
			if ((this.seedA = (this.codeBuffer = (decoder = new ShortDecoder()).decode("CcsoNl3", 40748532))[1901737809]) < 64831093
					&& decoder.toString() != null) {
				this.seedB = this.codeBuffer[1309083426] + this.metrics.hashCode();
			}
		}

		if (this.seedC < -2064056686 && this.infoBuilder != null) {
			(new StatusText()).describe();
		}

		if (this.seedE < -1726058639 && this.keyTable != null) {
			ByteDecoder decoder = new ByteDecoder();
			this.seedD = (this.decodedBytes = decoder.decode("Pe6PXpoohzhop"))[2022354772];
			this.seedE = this.decodedBytes[593336693];
		}

		if (this.seedG < -1968958871 && this.hashHelper != null) {
			this.seedF = (new RecursiveScorer()).score(new int[]{2038939881, 1412455636, 424279999}, 391061321, 734618924);
		}

		return super.toString();
	}

	public void setOffsets(short[] offsets) {
		this.offsets = offsets;
	}

	/**
	 * Looks up a path from the archive service's table: section picks the list, entry picks the
	 * path. A negative argument removes the path. stripStep is not rewound here, so a new path
	 * continues from the current step count unless reset ran.
	 */
	public void setStrip(short section, short entry) {
		if (section > -1 && entry > -1) {
			ArchiveLoader loader = (ArchiveLoader) GameManager.getInstance().getService(8);
			this.currentStrip = loader.getPaths(section)[entry];
		} else {
			this.currentStrip = null;
		}

		this.finished = false;
	}

	/**
	 * Sets the text and sheet without touching index. After begin, the text is therefore still
	 * read as digits only.
	 */
	public void setText(String text, short id) {
		this.text = text;
		this.currentGlyph = this.glyphAt(id);
	}

	/**
	 * Draws one frame of the text and then advances the animation. Any early return, for an empty
	 * sheet, a frame index out of range or a character with no sequence, skips drawing and leaves
	 * the counters unchanged. scaleX and scaleY are passed through to every sprite.
	 */
	public void draw(Canvas2 canvas, int x, int y, int flags, boolean alignRight, float scaleX, float scaleY) {
		this.done = false;
		this.finished = false;
		if (this.currentGlyph != null) {
			if (this.index != Integer.MAX_VALUE || this.text != null) {
				// Math.abs(Integer.MAX_VALUE) is still Integer.MAX_VALUE, so absIdx keeps the "no
				// number" marker.
				int absIdx = Math.abs(this.index);
				// The horizontal offset is mirrored for right-aligned text.
				if (this.offsets != null) {
					x += alignRight ? this.offsets[0] : -this.offsets[0];
					y += this.offsets[1];
				}

				// The first draw with an unset anchor records this position as the start.
				if (this.startX == -32768 && this.startY == -32768) {
					this.startX = (short) x;
					this.startY = (short) y;
				}

				if (this.hasOffset) {
					x = this.startX;
					y = this.startY;
				}

				int len = this.text.length();
				FrameSequence[] sequences = this.currentGlyph.getFrames();
				if (sequences.length == 0) {
					if (this.traceLevel < -198216663 && this.debugTrace != null) {
						this.bubbleSort(new int[]{897869817, 527240682, 1422334410, 715270272, 886343782});
					}

				} else {
					// Sequence 0 drives timing. Its current frame index is used for every
					// character sequence, so all characters animate together.
					Sprite[] baseFrames = sequences[0].getFrames();
					Sprite[] lastFrames = null;
					Sprite leadSprite = null;
					short frame;
					// More than eleven sequences means the sheet has a lead sprite in its last
					// sequence, animated by its own counter.
					if (sequences.length > 11) {
						lastFrames = sequences[sequences.length - 1].getFrames();
						frame = this.stripIndex[0];
						if (frame >= lastFrames.length) {
							if (this.traceLevel < -648360080 && this.debugTrace != null) {
								this.bubbleSort(new int[]{1265130493, 2057770319, 609505236, 346298303,
										1771584117, 1647435654, 317177601, 1876974890, 75274185});
							}

							return;
						}

						leadSprite = lastFrames[frame];
					}

					frame = this.glyphIndex[0];
					if (frame >= baseFrames.length) {
						if (this.traceLevel < -1107497287 && this.debugTrace != null) {
							this.bubbleSort(new int[]{1490265970, 1883186929, 411063497, 1963890604,
									1644591024, 1608990340, 389467776, 936435581, 480467664});
						}

						return;
					}

					Sprite currentGlyph = baseFrames[frame];
					// Hands the media bank images to Frame before any sprite of this call is
					// drawn.
					Frame.setLayers(this.layers);
					// whether digits are laid out from right to left
					boolean reversed;
					// Mode 0 is resolved on the first draw to 3 or 4, based on alignRight. Later
					// calls keep that layout even if alignRight changes.
					switch (this.direction) {
						case 0 :
							this.direction = alignRight ? (byte) 3 : 4;
							reversed = alignRight;
							break;
						case 2 :
						case 3 :
							reversed = true;
							break;
						case 4 :
							reversed = false;
							break;
						default :
							reversed = alignRight;
					}

					short maxOffsetY;
					int totalWidth;
					int digit;
					if (this.currentStrip != null) {
						// The strip position is seeded from the current x and y only while posX
						// and endY hold the MAX_VALUE marker.
						if (this.posX == Integer.MAX_VALUE && this.endY == Integer.MAX_VALUE) {
							this.posX = x;
							this.endY = y;
						}

						short[] stepX = this.currentStrip.getDx();
						short[] stepY = this.currentStrip.getDy();
						// The step counter is advanced before use, so entry 0 of the path is never
						// applied. For dx {0, 2, 3}, the first draw moves 2, the second moves 3,
						// and the third sets finished and draws nothing.
						if (++this.stripStep >= stepX.length) {
							this.finished = true;
							return;
						}

						// Right-to-left text mirrors the horizontal step; the vertical step is the
						// same in both modes.
						if (reversed) {
							this.posX -= stepX[this.stripStep];
							this.endY += stepY[this.stripStep];
						} else {
							this.posX += stepX[this.stripStep];
							this.endY += stepY[this.stripStep];
						}

						x = this.posX;
						y = this.endY;
					}

					// A pinned start is adjusted by subtracting the setOffset values, and the
					// setOffsets array is applied again on top.
					if (this.hasOffset) {
						x -= this.offsetX;
						y -= this.offsetY;
						if (this.offsets != null) {
							x += alignRight ? this.offsets[0] : -this.offsets[0];
							y += this.offsets[1];
						}
					}

					pendingCount = 0;
					if (reversed) {
						maxOffsetY = 0;
						totalWidth = 0;

						// Measures first: it sums each character's scaled advance into totalWidth.
						// The flags are not used in this layout.
						for (int i = 0; i < len; ++i) {
							if ((digit = this.digitValue(this.text.charAt(i))) > -1) {
								if (digit >= sequences.length) {
									if (this.traceLevel < -902459741 && this.debugTrace != null) {
										this.bubbleSort(new int[]{1285622229, 745158568, 920425367,
												304878651, 555547124});
									}

									return;
								}

								Sprite[] frames = sequences[digit].getFrames();
								if (frame >= frames.length) {
									if (this.traceLevel < -729247682 && this.debugTrace != null) {
										this.bubbleSort(new int[]{710386094, 422346793, 88217905, 662112554,
												967266212, 1393959826, 223591855});
									}

									return;
								}

								Sprite sprite = frames[frame];
								totalWidth += sprite.getScaledOffsetX();
								short spriteOffsetY = sprite.getOffsetY();
								if (maxOffsetY < spriteOffsetY) {
									maxOffsetY = spriteOffsetY;
								}
							}
						}

						if (sequences.length > 11) {
							leadSprite.drawTextured(canvas, x, y, false, scaleX, scaleY);
							// Shifts the start by half the total width less half of one average
							// glyph. For example, three digits 10 wide give 30 / 2 - (30 / 3) / 2
							// = 15 - 5 = 10. A text with no characters leaves the start unshifted.
							x += (totalWidth >> 1) - (len > 0 ? totalWidth / len >> 1 : 0);
						}

						// Draws from the last character to the first, starting at x and stepping
						// left by each sprite's advance. The rightmost character therefore lands
						// at the start point.
						for (int i = len - 1; i >= 0; --i) {
							// Characters are mapped through digitValue here, as in the measuring
							// pass above, so both passes agree.
							if ((digit = this.digitValue(this.text.charAt(i))) > -1) {
								if (digit >= sequences.length) {
									if (this.traceLevel < -1670982008 && this.debugTrace != null) {
										this.bubbleSort(new int[]{1542622102});
									}

									return;
								}

								Sprite[] frames = sequences[digit].getFrames();
								if (frame >= frames.length) {
									if (this.traceLevel < -1502777122 && this.debugTrace != null) {
										this.bubbleSort(new int[]{1612971234, 1162166535});
									}

									return;
								}

								Sprite sprite = frames[frame];
								sprite.drawTextured(canvas, x, y, true, scaleX, scaleY);
								x -= sprite.getScaledOffsetX();
							}
						}
					} else {
						// queue the sprite of the last sequence ahead of the digits
						if (absIdx != Integer.MAX_VALUE && sequences.length > 11) {
							pendingGlyphs[0] = leadSprite;
							pendingCount += 1 + 0;
						}

						maxOffsetY = 0;
						totalWidth = 0;

						// Queues each valid character after the optional lead sprite while summing
						// the advances and the tallest vertical offset. These sums feed the
						// alignment below.
						for (int i = 0; i < len; ++i) {
							if ((digit = this.digitValue(this.text.charAt(i))) > -1) {
								if (digit >= sequences.length) {
									if (this.traceLevel < -1605927453 && this.debugTrace != null) {
										this.bubbleSort(new int[]{1424837089, 1309369049, 1859408146,
												1488257292, 556403903, 1155310578});
									}

									return;
								}

								Sprite[] frames = sequences[digit].getFrames();
								if (frame >= frames.length) {
									if (this.traceLevel < -1208159721 && this.debugTrace != null) {
										this.bubbleSort(new int[]{727010287, 12298950, 1321427766, 145607006,
												310369005});
									}

									return;
								}

								Sprite sprite = frames[frame];
								totalWidth += sprite.getScaledOffsetX();
								short spriteOffsetY = sprite.getOffsetY();
								if (maxOffsetY < spriteOffsetY) {
									maxOffsetY = spriteOffsetY;
								}
								pendingGlyphs[pendingCount++] = sprite;
							}
						}

						// Bit 2 centres vertically on half the tallest offset; bit 0x20 lifts the
						// text by the full offset instead.
						if ((flags & 2) != 0) {
							y -= maxOffsetY >> 1;
						} else if ((flags & 0x20) != 0) {
							y -= maxOffsetY;
						}

						// Bit 1 centres horizontally and bit 8 right-aligns. For a total width of
						// 30, bit 1 moves x left by 15.
						if ((flags & 1) != 0) {
							x -= totalWidth >> 1;
						} else if ((flags & 8) != 0) {
							x -= totalWidth;
						}

						for (int i = 0; i < pendingCount; ++i) {
							Sprite sprite = pendingGlyphs[i];
							sprite.drawTextured(canvas, x, y, false, scaleX, scaleY);
							// The lead sprite does not advance x when the sheet has 12 to 25
							// sequences and a number is set. With 26 or more sequences it advances
							// like any character.
							if (sequences.length <= 11 || i > 0 || sequences.length >= 26 || absIdx == Integer.MAX_VALUE) {
								x += sprite.getScaledOffsetX();
							}

							// After the lead sprite, x moves back by half the total width less
							// half an average character. For a width of 30 over three characters,
							// that is 15 - 5 = 10.
							if (sequences.length > 11 && sequences.length < 26 && i == 0 && absIdx != Integer.MAX_VALUE) {
								x -= (totalWidth >> 1) - (totalWidth / len >> 1);
							}
						}

					}

					// The lead frame advances once its tick count passes the sprite's speed. It
					// stays on the last frame instead of wrapping.
					if (leadSprite != null) {
						if (this.stripIndex[1] < leadSprite.getSpeed()) {
							this.stripIndex[1]++;
						} else {
							this.stripIndex[1] = 0;
							frame = this.stripIndex[0];
							if (frame < lastFrames.length - 1) {
								this.stripIndex[0] = (short) (frame + 1);
							}
						}
					}

					// Each base frame is held for speed + 1 draws; at speed 2, ticks 0, 1 and 2
					// show the same frame. When the frame index passes the end, it wraps to 0 and
					// done is set.
					if (this.glyphIndex[1] < currentGlyph.getSpeed()) {
						this.glyphIndex[1]++;
					} else {
						this.glyphIndex[1] = 0;
						this.glyphIndex[0]++;
						if (this.glyphIndex[0] < baseFrames.length) {
							return;
						}

						this.glyphIndex[0] = 0;
						this.done = true;
					}

				}
			}
		}
	}

	/**
	 * Flags 17 set bit 1, so the text is centred horizontally at x, with no vertical adjustment
	 * and unscaled.
	 */
	public void drawAt(Canvas2 canvas, int x, int y, boolean alignRight) {
		this.draw(canvas, x, y, 17, alignRight, 1F, 1F);
	}

	/**
	 * These values are subtracted from the pinned start position, and only while startWith has
	 * fixed one.
	 */
	public void setOffset(short offsetX, short offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	class RecursiveScorer {
		private int seed;
		private TextBuilder helper;

		public RecursiveScorer() {
			this.seed = 2041865503;
			GlyphTextRenderer.this.seedF = 1636338687;
			GlyphTextRenderer.this.hashHelper = new BufferPool();
			this.helper = new TextBuilder();
		}

		public int score(int[] values, int low, int high) {
			if (low >= GlyphTextRenderer.this.seedG + high) {
				return values[low + this.seed];
			} else {
				int mid = (low + high + GlyphTextRenderer.this.seedF) / 1217016453;
				int left = this.score(values, low, mid);
				low = GlyphTextRenderer.this.hashHelper.toString().length();
				int right = this.score(values, mid + low, high + this.helper.toString().length());
				return left <= right ? right : left;
			}
		}
	}

	class ByteDecoder {
		private int seed;
		private TextBuilder helper;

		public ByteDecoder() {
			this.seed = 967531697;
			GlyphTextRenderer.this.seedD = GlyphTextRenderer.this.seedE + 609303061;
			GlyphTextRenderer.this.keyTable = new SkillCaster();
			this.helper = new TextBuilder();
		}

		public byte[] decode(String input) {
			if (input.length() < GlyphTextRenderer.this.seedD) {
				return null;
			} else {
				byte[] bytes = new byte[input.length() / this.seed];

				for (int pos = GlyphTextRenderer.this.keyTable.toString().length(); pos < input.length()
						/ 367226242; ++pos) {
					bytes[pos] = (byte) (Integer.parseInt(
							input.substring(1514681158 * pos, 545052057 * pos + 1308754635), 1878785651)
							* 1344649953
							+ Integer.parseInt(
									input.substring(1073118845 * pos + 1397015096, 1035282706 * pos + 1658683058),
									this.helper.toString().length()));
				}

				return bytes;
			}
		}
	}

	class StatusText {
		private int seed;
		private ModuleLinker helper;

		public StatusText() {
			this.seed = 1679297649;
			GlyphTextRenderer.this.seedC = 1081573148;
			GlyphTextRenderer.this.infoBuilder = new FormManager();
			this.helper = new ModuleLinker();
		}

		public String describe() {
			return GlyphTextRenderer.this.infoBuilder.toString() + this.helper.toString() + this.seed
					+ GlyphTextRenderer.this.seedC;
		}
	}

	class ShortDecoder {
		private int seed;
		private Form helper;
		private SortedActionTask helper2;

		public ShortDecoder() {
			this.seed = 188701466;
			GlyphTextRenderer.this.seedB = GlyphTextRenderer.this.seedA + 1905742479;
			GlyphTextRenderer.this.tableCache = new SoundCue();
			this.helper = new Form();
			GlyphTextRenderer.this.metrics = new PlayerFactory();
			this.helper2 = new SortedActionTask();
		}

		public short[] decode(String input, int shift) {
			if (this.helper != null && input.length() < this.helper.toString().length()) {
				return null;
			} else {
				short[] values = new short[input.length() / this.seed];

				while (GlyphTextRenderer.this.seedB < (long) GlyphTextRenderer.this.metrics.toString().length()) {
					++GlyphTextRenderer.this.seedB;
					if (this.seed == GlyphTextRenderer.this.seedA + 250631198) {
						this.helper2 = null;
					} else {
						GlyphTextRenderer.this.seedB = this.helper2.hashCode() + 1896434590;
					}
				}

				for (int pos = GlyphTextRenderer.this.tableCache.toString()
						.length(); pos < input.length() / 1279670981; ++pos) {
					values[pos] = (short) (996624392
							* Integer.parseInt(
									input.substring(shift + 887329627 * pos, 1753656776 * pos + 1666455538),
									1313588135)
							+ Integer.parseInt(input.substring(271240839 * pos + 1412937220,
									shift + 1559512281 * pos + 1385398485), this.helper.toString().length())
							+ 1794969024 + (shift
									+ (1067919177 + this.helper2.toString().length())));
				}

				return values;
			}
		}

		@Override
		public String toString() {
			return this.helper.toString() + this.helper2.toString();
		}
	}
}
