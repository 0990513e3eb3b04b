/*
 * Draws 2D text, textured regions, rectangles, lines, filled arcs and spinners with libGDX
 * batches. Callers work in virtual units with a top-left origin. Each draw adds the current
 * translation, tests the shape against the clip rectangle, and converts y to GL's bottom-up space
 * with virtualHeight - y. Unrotated textures and filled rectangles are cut down to their visible
 * part before drawing. Text, lines and rotated textures are clipped with a GL scissor instead.
 * Most draws call beginBatch only when needsFlush is set, so the caller must call beginBatch
 * before drawing, use apply or resetClipState to make a clip take effect, and call end and
 * swapBuffers at the end of a frame.
 */
package app.graphics;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import app.cache.Cache;
import core.Engine;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import app.measure.Cursor;
import app.render2.ShaderProgramFactory;
import app.text.Probe;

import javax.microedition.khronos.opengles.GL10;

public class GlCanvas implements Canvas2 {

	/**
	 * Texture filter selector read by getFilterMode: 0 gives Nearest, and any other value gives
	 * Linear.
	 */
	public static byte filterMode = 1;

	/**
	 * Virtual canvas size, shared by all instances. It is read from Engine.graphics when the class
	 * loads and replaced by resize.
	 */
	public static int virtualWidth = Engine.graphics.getWidth();
	public static int virtualHeight = Engine.graphics.getHeight();

	/**
	 * Physical pixels per virtual unit. Only applyScissor reads these; the parameters named scaleX
	 * and scaleY in the drawing methods shadow them.
	 */
	private static double scaleX = 1d;
	private static double scaleY = 1d;

	/**
	 * Texture that fillRect and drawRect stretch over their area, and of which drawLine draws a
	 * single texel.
	 */
	private Texture fontTexture;

	private Font font;
	private Font defaultFont;

	/**
	 * Clip kept by setClip and restoreClip, and copied back into clipRect by resetClipState.
	 */
	private Rect savedClip;
	/**
	 * Current clip in virtual units with the translation already added. It is tested by
	 * computeDrawRegion and sent to GL by applyScissor.
	 */
	private Rect clipRect;
	/**
	 * The drawing area, in virtual units; the clip takes effect only inside it.
	 */
	private final Rect viewport = new Rect(0, 0, virtualWidth, virtualHeight);
	/**
	 * Line width used by drawSpinner.
	 */
	private int strokeWidth = 1;

	/**
	 * Null until initShaders runs. shaderIndex is -1 while no shader is selected.
	 */
	private ShaderProgram shaders[];
	private int shaderIndex;

	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;
	private PolygonSpriteBatch fontBatch;

	/**
	 * Packed ARGB. It colours text, arcs, lines, rectangles and spinners.
	 */
	private int textColor;
	/**
	 * Packed ARGB applied to both sprite batches. Texture tints use it.
	 */
	private int fillColor;

	/**
	 * Canvas-wide opacity from 0 to 255. It is multiplied into every colour's own alpha.
	 */
	private int alpha;
	/**
	 * Offset added to every draw position and to new clips. translate adds to it and
	 * resetTransform sets it back to zero.
	 */
	private int translateX;
	private int translateY;

	// temporarily store the drawTexture variables in case of scissoring
	private int drawX, drawY, drawWidth, drawHeight;
	/**
	 * Outputs of computeDrawRegion: where the visible part lands on screen (posX, posY) and which
	 * source subrectangle it uses (drawX, drawY, drawWidth, drawHeight).
	 */
	private float posX, posY;

	/**
	 * Tracks whether spriteBatch is between begin and end, so beginBatch and end never start or
	 * stop it twice.
	 */
	private boolean rendering;

	/**
	 * Indexed by the anchorIndex given to drawTexture. The value it yields is the align code that
	 * computeDrawRegion and drawTexturedRegion switch on.
	 */
	private static final int[] alignMap = {
			0,
			6,
			3,
			5,
			2,
			1,
			7,
			4
	};

	/**
	 * Set by drawCircleArc after it ends the sprite batch. The next sprite draw sees it, restarts
	 * the batch and clears it.
	 */
	private boolean needsFlush;
	/**
	 * Set when a draw has applied a scissor narrower than its full box. flushBatches then flushes
	 * the queued sprites before changing the scissor.
	 */
	private boolean dirty;

	/**
	 * Scratch buffer with one point per degree, shared by every instance. drawCircleArc caps its
	 * sweep at 361 so it never writes past the end.
	 */
	private static float arcPoints[][] = new float[361][2];

	private Cache cache;
	private Cursor tempImage;

	private Probe probe;

	private int hashSeedA = 243397294;
	private int hashSeedB = 2068228889;

	/**
	 * Builds both sprite batches and the shape renderer, which needs a live GL context. It then
	 * sets the text and fill colours to opaque white and loads fontTexture. No font is set yet, so
	 * text draws return early until loadFont or drawFont runs.
	 */
	public GlCanvas() {
		savedClip = new Rect();
		clipRect = new Rect();

		shaderIndex = -1;

		dirty = false;

		shaders = null;

		alpha = 0xFF;

		translateX = 0;
		translateY = 0;

		rendering = false;
		needsFlush = false;

		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		fontBatch = new PolygonSpriteBatch();

		int defaultColor = Color.argb8888(Color.WHITE);

		setTextColor(defaultColor);
		setColor(defaultColor);

		createFontTexture();

	}

	/**
	 * Returns true when the box at (x, y) with the given source size lies entirely outside dest,
	 * and the caller then skips the draw. Otherwise it writes posX and posY and the trimmed source
	 * rectangle into the draw fields. For align 4 to 7 the screen's horizontal overflow trims the
	 * source height and the vertical overflow trims the source width.
	 */
	private boolean computeDrawRegion(float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, Rect dest,
			int align, float scaleX, float scaleY) {

		// used after calculation
		posX = x;
		posY = y;

		drawX = srcX;
		drawY = srcY;

		drawWidth = srcWidth;
		drawHeight = srcHeight;

		// On-screen size. It is used for the visibility tests, while the source fields stay in
		// texels.
		int scaledWidth = scaleX != 1f ? (int) (srcWidth * scaleX) : srcWidth;
		int scaledHeight = scaleY != 1f ? (int) (srcHeight * scaleY) : srcHeight;

		// calculate drawable region

		float dl = dest.left - x;
		float dt = dest.top - y;
		float dr = (x + srcWidth) - dest.right;
		float drRotated = (x + srcHeight) - dest.right;
		float db = (y + srcHeight) - dest.bottom;
		float dbRotated = (y + srcWidth) - dest.bottom;

		// alignments 4 to 7 are rotated, so width and height swap
		boolean rotated = align == 5 || align == 6 || align == 7 || align == 4;

		// too far to the right
		if (x >= dest.right)
			return true;

		// too far to the left
		if ((x + (rotated ? scaledHeight : scaledWidth)) <= dest.left)
			return true;

		// too far down
		if (y >= dest.bottom)
			return true;

		// too far up
		if ((y + (rotated ? scaledWidth : scaledHeight)) <= dest.top)
			return true;

		switch (align) {

			// Unrotated and unflipped. For example, with x = -10, dest.left = 0, srcX = 0 and
			// srcWidth = 50, the result is drawX = 10, drawWidth = 40 and posX = 0. With x = 80,
			// dest.right = 100 and width 50, dr is 30 and drawWidth becomes 20.
			case 0: {
				boolean outLeft = x < dest.left;
				boolean outRight = (scaledWidth + x) > dest.right;

				if (outLeft) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dl);
						drawWidth = (int) (srcWidth - dl);
					}
					else {
						// Screen overflow is divided by the scale to get texels. At scaleX 2, a dl
						// of 10 trims 5 source columns.
						float scaledDl = dl / scaleX;
						drawX = (int) (srcX + scaledDl);
						drawWidth = (int) (srcWidth - (outRight ? dl : scaledDl));
					}
					posX = x + dl;
				}

				if (outRight) {
					drawWidth = (int) (drawWidth - dr);
					if (scaleX != 1f) {
						drawWidth = (int) (drawWidth / scaleX);
					}
				}

				boolean outTop = y < dest.top;
				boolean outBottom = (scaledHeight + y) > dest.bottom;

				if (outTop) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + dt);
						drawHeight = (int) (srcHeight - dt);
					}
					else {
						float scaledDt = dt / scaleY;
						drawY = (int) (srcY + scaledDt);
						drawHeight = (int) (srcHeight - (outBottom ? dt : scaledDt));
					}
					posY = y + dt;
				}

				if (outBottom) {
					drawHeight = (int) (drawHeight - db);
					if (scaleY != 1f) {
						drawHeight = (int) (drawHeight / scaleY);
					}
				}

				break;
			}

			// For this code, overflow on the left advances drawX. Overflow on the right moves posX
			// back by the overflow and shortens drawWidth. Vertical overflow at the bottom
			// advances drawY.
			case 1: {
				if (x < dest.left) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dl);
						drawWidth = (int) (srcWidth - dl);
					}
					else {
						float scaledDl = dl / scaleX;
						drawX = (int) (srcX + scaledDl);
						drawWidth = (int) (srcWidth - scaledDl);
					}
				}

				float overRight = (scaledWidth + x) - dest.right;
				if (overRight > 0) {
					posX = x - overRight;
					drawWidth = (int) (drawWidth - (scaleX != 1f ? overRight / scaleX : dr));
				}

				if (y < dest.top) {
					drawHeight = (int) (srcHeight - (scaleY == 1f ? dt : dt / scaleY));
					posY = y + dt * 2f;
				}

				float overBottom = (scaledHeight + y) - dest.bottom;
				if (overBottom > 0) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + db);
						drawHeight = (int) (drawHeight - db);
					}
					else {
						float scaledOver = overBottom / scaleY;
						drawY = (int) (srcY + scaledOver);
						drawHeight = (int) (drawHeight - scaledOver);
					}
					posY += overBottom;
				}

				break;
			}

			// Overflow on the right trims source columns from drawX. Overflow on the left only
			// shortens drawWidth and moves posX to dest.left.
			case 2: {
				if (x < dest.left) {
					drawWidth = (int) (srcWidth - (scaleX == 1f ? dl : dl / scaleX));
					posX = x + dl;
				}

				float overRight = (x + scaledWidth) - dest.right;
				if (overRight > 0) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dr);
						drawWidth = (int) (drawWidth - dr);
					}
					else {
						float scaledOver = overRight / scaleX;
						drawX = (int) (srcX + scaledOver);
						drawWidth = (int) (drawWidth - scaledOver);
					}
				}

				if (y < dest.top) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + dt);
						drawHeight = (int) (srcHeight - dt);
					}
					else {
						float scaledDt = dt / scaleY;
						drawY = (int) (srcY + scaledDt);
						drawHeight = (int) (srcHeight - scaledDt);
					}
					posY = y + dt;
				}

				if ((scaledHeight + y) > dest.bottom) {
					drawHeight = (int) (drawHeight - db);
					if (scaleY != 1f) {
						drawHeight = (int) (drawHeight / scaleY);
					}
				}

				break;
			}

			// Overflow on the right and at the bottom both move the source start (drawX, drawY)
			// and shift posX back and posY forward. Overflow on the left or top only shortens the
			// size.
			case 3: {
				if (x < dest.left) {
					drawWidth = (int) (srcWidth - (scaleX != 1f ? dl / scaleX : dl));
				}

				float overRight = (scaledWidth + x) - dest.right;
				if (overRight > 0) {
					if (scaleX == 1f) {
						posX = x - dr;
						drawX = (int) (srcX + dr);
						drawWidth = (int) (drawWidth - dr);
					}
					else {
						float scaledOver = overRight / scaleX;
						posX = x - overRight;
						drawX = (int) (srcX + scaledOver);
						drawWidth = (int) (drawWidth - scaledOver);
					}
				}

				if (y < dest.top) {
					posY = y + dt * 2f;
					drawHeight = (int) (srcHeight - (scaleY != 1f ? dt / scaleY : dt));
				}

				float overBottom = (scaledHeight + y) - dest.bottom;
				if (overBottom > 0) {
					if (scaleY == 1f) {
						posY += db;
						drawY = (int) (srcY + db);
						drawHeight = (int) (drawHeight - db);
					}
					else {
						float scaledOver = overBottom / scaleY;
						posY += overBottom;
						drawY = (int) (srcY + scaledOver);
						drawHeight = (int) (drawHeight - scaledOver);
					}
				}

				break;
			}

			// Rotated code: overflow on the left or right trims drawY and drawHeight, and overflow
			// at the top or bottom trims drawX and drawWidth.
			case 4: {
				if (x < dest.left) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + dl);
						drawHeight = (int) (srcHeight - dl);
					}
					else {
						float scaledDl = dl / scaleY;
						drawY = (int) (srcY + scaledDl);
						drawHeight = (int) (srcHeight - scaledDl);
					}
				}

				float overRight = (scaledHeight + x) - dest.right;
				if (overRight > 0) {
					posX = x - overRight;
					drawHeight = (int) (drawHeight - (scaleY != 1f ? overRight / scaleY : drRotated));
				}

				if (y < dest.top) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dt);
						drawWidth = (int) (srcWidth - dt);
					}
					else {
						float scaledDt = dt / scaleX;
						drawX = (int) (srcX + scaledDt);
						drawWidth = (int) (srcWidth - scaledDt);
					}
				}

				float overBottom = (scaledWidth + y) - dest.bottom;
				if (overBottom > 0) {
					posY = y - overBottom;
					drawWidth = (int) (drawWidth - (scaleX == 1f ? dbRotated : overBottom / scaleX));
				}

				break;
			}

			// Rotated and flipped on both axes in drawTexturedRegion. Overflow on the right
			// advances drawY, and overflow at the bottom shortens drawWidth and moves posY up.
			case 5: {
				boolean outLeft = x < dest.left;
				float overRight = (scaledHeight + x) - dest.right;
				boolean outRight = overRight > 0;

				if (outLeft) {
					drawHeight = (int) (srcHeight
							- (!outRight && scaleY != 1f ? dl / scaleY : dl));
				}

				if (outRight) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + drRotated);
						drawHeight = (int) (drawHeight - drRotated);
					}
					else {
						float scaledOver = overRight / scaleY;
						drawY = (int) (srcY + scaledOver);
						drawHeight = (int) (drawHeight - scaledOver);
					}

					posX = x - overRight;
				}

				boolean outTop = y < dest.top;
				float overBottom = (scaledWidth + y) - dest.bottom;
				boolean outBottom = overBottom > 0;

				if (outTop) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dt);
						drawWidth = (int) (srcWidth - dt);
					}
					else {
						float scaledDt = dt / scaleX;
						drawX = (int) (srcX + scaledDt);
						drawWidth = (int) (srcWidth - (!outBottom ? scaledDt : dt));
					}
				}

				if (outBottom) {
					if (scaleX == 1f) {
						posY = y - dbRotated;
						drawWidth = (int) (drawWidth - dbRotated);
					}
					else {
						posY = y - overBottom;
						drawWidth = (int) ((int) (drawWidth - dbRotated) / scaleX);
					}
				}

				break;
			}

			// Rotated code: overflow on the left advances drawY and moves posX to the edge.
			// Overflow at the bottom advances drawX.
			case 6: {
				boolean outLeft = x < dest.left;
				boolean outRight = (scaledHeight + x) > dest.right;

				if (outLeft) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + dl);
						drawHeight = (int) (srcHeight - dl);
					}
					else {
						float scaledDl = dl / scaleY;
						drawY = (int) (srcY + scaledDl);
						drawHeight = (int) (srcHeight - scaledDl);
					}

					posX = x + dl;
				}

				if (outRight) {
					if (scaleY == 1f) {
						drawHeight = (int) (drawHeight - drRotated);
					}
					else {
						drawHeight = (int) ((int) (drawHeight - (outLeft ? drRotated / scaleY : drRotated)) / scaleY);
					}
				}

				if (y < dest.top) {
					drawWidth = (int) (srcWidth - (scaleY == 1f ? dt : dt / scaleY));
					posY = y + dt;
				}

				float overBottom = (scaledWidth + y) - dest.bottom;
				if (overBottom > 0) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dbRotated);
						drawWidth = (int) (drawWidth - dbRotated);
					}
					else {
						float scaledOver = overBottom / scaleX;
						drawX = (int) (srcX + scaledOver);
						drawWidth = (int) (drawWidth - scaledOver);
					}
				}

				break;
			}

			// Rotated code: overflow on the left and top only shortens the size and moves the
			// position. Overflow on the right and bottom advances the source start.
			case 7: {
				if (x < dest.left) {
					posX = x + dl;
					drawHeight = (int) (srcHeight - (scaleY != 1f ? dl / scaleY : dl));
				}

				float overRight = (x + scaledHeight) - dest.right;
				if (overRight > 0) {
					if (scaleY == 1f) {
						drawY = (int) (srcY + drRotated);
						drawHeight = (int) (drawHeight - drRotated);
					}
					else {
						float scaledOver = overRight / scaleY;
						drawY = (int) (srcY + scaledOver);
						drawHeight = (int) (drawHeight - scaledOver);
					}
				}

				if (y < dest.top) {
					posY = y + dt;
					drawWidth = (int) (srcWidth - (scaleX != 1f ? dt / scaleX : dt));
				}

				float overBottom = (scaledWidth + y) - dest.bottom;
				if (overBottom > 0) {
					if (scaleX == 1f) {
						drawX = (int) (srcX + dbRotated);
						drawWidth = (int) (drawWidth - dbRotated);
					}
					else {
						float scaledOver = overBottom / scaleX;
						drawX = (int) (srcX + scaledOver);
						drawWidth = (int) (drawWidth - scaledOver);
					}
				}

				break;
			}

			default:
				break;
		}

		return false;
	}

	/**
	 * Maps filterMode to a libGDX filter. Values other than 0 and 1 fall back to Linear.
	 */
	public static Texture.TextureFilter getFilterMode() {
		switch (filterMode) {
			case 0:
				return Texture.TextureFilter.Nearest;
			case 1:
				return Texture.TextureFilter.Linear;
			default:
				return Texture.TextureFilter.Linear;
		}
	}

	/**
	 * Sends the clip, bounded by the viewport, to glScissor in physical pixels, flipping the
	 * bottom edge because GL counts y from the bottom.
	 */
	private void applyScissor() {
		int right = clipRect.right;
		int left = clipRect.left;
		int bottom = clipRect.bottom;
		int top = clipRect.top;
		// The viewport bounds the clip: nothing is drawn outside it.
		left = Math.max(left, viewport.left);
		top = Math.max(top, viewport.top);
		// Keeps right >= left and bottom >= top so the size is never negative. For example, with a
		// clip from 700 to 800 and a viewport right of 640, left is 700, right is 700, and the
		// width is 0.
		right = Math.max(left, Math.min(right, viewport.right));
		bottom = Math.max(top, Math.min(bottom, viewport.bottom));
		int width = right - left;
		int height = bottom - top;

		// With virtualHeight 480, a clip bottom of 400 and scaleY 2, the scissor y is (480 - 400)
		// * 2 = 160.
		Engine.gl.glScissor((int) (left * scaleX), (int) ((virtualHeight - bottom) * scaleY),
				(int) (width * scaleX), (int) (height * scaleY));
	}

	/**
	 * Shared body of the text methods. It skips text that is fully transparent or has no font,
	 * applies the translation and anchor, rejects text whose box is clipped out, and draws with
	 * the current bitmap font colour.
	 */
	private void drawTextLine(String text, int x, int y, int width, int height, int anchor) {

		if ((textColor >> 24 & 0xff) == 0) {
			return;
		}

		if ((font == null) || (font.getBitmapFont() == null)) {
			return;
		}

		x += translateX;
		y += translateY;

		// 2: vertical centre, 0x20: bottom
		if ((anchor & 2) != 0) {
			// With height 20 and anchor bit 2 set, y moves up by 10 so the box is centred on the
			// given y.
			y -= height >> 1;
		}
		else {
			if ((anchor & 0x20) != 0) {
				y -= height;
			}
		}

		// 1: horizontal centre, 8: right
		if ((anchor & 1) != 0) {
			x -= width >> 1;
		}
		else {
			if ((anchor & 8) != 0) {
				x -= width;
			}
		}

		// Only the accept or reject result is used here. Glyphs cannot be trimmed like texels, so
		// clipping is left to the scissor.
		if (computeDrawRegion(x, y, 0, 0,
				width,
				height, clipRect, 0, 1f, 1f))
			return;

		// Restarts the sprite batch if drawCircleArc ended it.
		if (needsFlush)
			beginBatch();

		// A visible region that differs from the full box means the text is partly clipped. The
		// scissor is then applied, and dirty makes the next flushBatches flush before the scissor
		// changes again.
		if (x != posX
				|| y != posY
				|| drawWidth != width
				|| drawHeight != height) {
			applyScissor();
			dirty = true;
		}

		// Converts the top-down y into libGDX's bottom-up coordinate.
		font.getBitmapFont().draw(spriteBatch, text, x, virtualHeight - y);

		needsFlush = false;

	}

	/**
	 * Makes a clip change take effect. Sprites queued under an old scissor are flushed first, the
	 * new scissor is set, and a running batch is restarted. If needsFlush is set the batch is
	 * already stopped, and the next draw restarts it.
	 */
	private void flushBatches() {
		if (dirty) {
			spriteBatch.flush();
			fontBatch.flush();
			dirty = false;
		}

		applyScissor();

		if (!needsFlush) {
			end();
			beginBatch();
		}
	}

	/**
	 * Sets the ratio between physical and virtual pixels used when scissoring, shared by every
	 * instance.
	 */
	public static void setScale(double x, double y) {
		scaleX = x;
		scaleY = y;
	}

	/**
	 * Queues one texture region into spriteBatch. The align code chooses a rotation and flips, and
	 * x and y are converted from the region's top-left in virtual space to the bottom-left corner
	 * SpriteBatch expects. A transparency of -1 means fully opaque.
	 */
	private void drawTexturedRegion(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight, int align, float x,
			float y, int dir,
			float scaleX, float scaleY,
			float degrees, float anchorX, float anchorY, byte transparency) {

		// Extra alpha applies when the region carries its own transparency or the canvas alpha is
		// below 255. The batch colour's alpha is changed for this draw only.
		boolean drawAlpha = (transparency != -1 || alpha != 0xFF);

		Color state = null;
		float oldAlpha = 0;

		if (drawAlpha) {
			// Two 0–255 factors are normalised at once. For example, transparency 255 and canvas
			// alpha 128 give 255 * 128 / 65025 ≈ 0.5.
			float alphaScale = alpha / 65025f;

			state = spriteBatch.getColor();

			oldAlpha = state.a;
			state.a = ((transparency & 0xff) * alphaScale);

			spriteBatch.setColor(state);
		}

		float flippedX = x;
		float flippedY = y;
		float flippedRotation = degrees;

		boolean flipX = false;
		boolean flipY = false;

		// The unrotated codes add the scaled height so the top edge becomes the bottom edge after
		// the y flip. The anchor terms offset the scaling that SpriteBatch applies around
		// (anchorX, anchorY) and vanish at scale 1. For example, y = 10, srcHeight 20 and scale 1
		// give flippedY 30. The angle is negated or mirrored because the y axis is flipped.
		switch (align) {
			case 0:
				flippedX = flippedX - (anchorX * ((1f - scaleX)));
				flippedY = flippedY + ((srcHeight * scaleY) + (anchorY * (1f - scaleY)));
				flippedRotation = -flippedRotation;
				break;
			case 1:
				flippedY = flippedY + ((srcHeight * scaleY) + (anchorY * (1f - scaleY)));
				flippedX = flippedX - (anchorX * ((1f - scaleX)));
				flippedRotation = 180 - flippedRotation;
				flipX = true;
				break;

			case 2:
				flippedX = flippedX - (anchorX * ((1f - scaleX)));
				flippedY = flippedY + ((srcHeight * scaleY) + (anchorY * (1f - scaleY)));
				flippedRotation = -flippedRotation;
				flipX = true;
				break;

			case 3:
				flippedY = flippedY + ((srcHeight * scaleY) + (anchorY * (1f - scaleY)));
				flippedX = flippedX - (anchorX * ((1f - scaleX)));
				flippedRotation = 180 - flippedRotation;
				break;

			case 4:
				// Codes 4 to 7 turn the region by 90 or 270 degrees, so the anchor terms swap
				// axes.
				flippedX = flippedX - (anchorX - (anchorY * scaleY));
				flippedY = flippedY + (anchorY + (anchorX * scaleX));
				flippedRotation = 90 - flippedRotation;

				flipX = true;
				flipY = false;
				break;

			case 5:
				flippedX = flippedX - (anchorX - (anchorY * scaleY));
				flippedY = flippedY + (anchorY + (anchorX * scaleX));
				flippedRotation = 90 - flippedRotation;

				flipX = true;
				flipY = true;
				break;

			case 6:
				flippedX = flippedX - (anchorX - (anchorY * scaleY));
				flippedY = flippedY + (anchorY + (anchorX * scaleX));
				flippedRotation = 270 - flippedRotation;

				flipX = true;
				flipY = true;
				break;

			case 7:
				flippedX = flippedX - (anchorX - (anchorY * scaleY));
				flippedY = flippedY + (anchorY + (anchorX * scaleX));
				flippedRotation = 270 - flippedRotation;

				flipX = true;
				flipY = false;
				break;

			// An unknown code draws at the given position with no rotation.
			default:
				flippedRotation = 0;
				break;
		}

		if (needsFlush)
			beginBatch();

		// Standard alpha blending, set on every draw because other methods share the batch.
		spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.draw(texture, flippedX, virtualHeight - flippedY, anchorX, anchorY, srcWidth, srcHeight, scaleX,
				scaleY,
				flippedRotation,
				srcX, srcY, srcWidth, srcHeight, flipX, flipY);

		needsFlush = false;

		// Puts back the batch alpha saved above so later draws are not faded.
		if (drawAlpha) {
			state.a = oldAlpha;
			spriteBatch.setColor(state);
		}
	}

	public static void setFilterMode(byte filterMode) {
		GlCanvas.filterMode = filterMode;
	}

	private void mixHashes(int[] array) {
		probe = new Probe();
		for (int i = 729362605; i < array.length - 414971317; i++) {
			if (array[i] < array[i - 876623266]) {
				if (cache == null) {
					cache = new Cache();
				}
				int seed = hashSeedA;
				int value = array[i];

				if (seed + cache.hashCode() < -379142090) {
					tempImage = new Cursor();
				}

				int j;
				for (j = i - 2016049021; j >= 165605510; j--) {
					int current = array[j];
					if (current <= value) {
						break;
					}
					array[818114495 + j] = current + tempImage.hashCode();
				}
				array[j + 1919184337] = value + probe.hashCode();
			}
		}
	}

	/**
	 * True only when the clip exactly equals the whole virtual canvas. drawTexture then skips both
	 * trimming and scissoring.
	 */
	private boolean isFullClip() {
		return clipRect.left == 0
				&& clipRect.top == 0
				&& clipRect.width() == virtualWidth
				&& clipRect.height() == virtualHeight;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	/**
	 * Also sets the shape renderer's colour, so arcs follow the text colour. A font assigned later
	 * by drawFont is not recoloured until the next colour or alpha change.
	 */
	@Override
	public void setTextColor(int color) {
		textColor = color;

		// Colour alpha and canvas alpha are multiplied. For example, an alpha byte of 255 with
		// canvas alpha 128 gives about 0.5.
		float alpha = ((color >> 24) & 0xff) * (this.alpha / 65025f);

		float red = ((color >> 16) & 0xff) / 255f;
		float green = ((color >> 8) & 0xff) / 255f;
		float blue = ((color) & 0xff) / 255f;

		shapeRenderer.setColor(red, green, blue, alpha);

		if (font != null) {
			font.getBitmapFont().setColor(red, green, blue, alpha);
		}
	}

	/**
	 * Each component is expected in 0–255 so the shifted fields don't overlap. For example, r =
	 * 255, g = 0, b = 0 and a = 128 pack to 0x80FF0000.
	 */
	@Override
	public void setTextColorRgba(int r, int g, int b, int a) {
		textColor = (a << 24) + (r << 16) + (g << 8) + b;

		float alpha = a * (this.alpha / 65025f);

		float red = r / 255f;
		float green = g / 255f;
		float blue = b / 255f;

		shapeRenderer.setColor(red, green, blue, alpha);

		if (font != null) {
			font.getBitmapFont().setColor(red, green, blue, alpha);
		}
	}

	@Override
	public int getColor() {
		return fillColor;
	}

	/**
	 * Skips the work when the colour is unchanged. setAlpha updates the batches by itself, so this
	 * comparison stays valid after an alpha change.
	 */
	@Override
	public void setColor(int rgb) {
		if (fillColor != rgb) {
			float alpha = ((rgb >> 24) & 0xff) * (this.alpha / 65025f);

			float red = ((rgb >> 16) & 0xff) / 255f;
			float green = ((rgb >> 8) & 0xff) / 255f;
			float blue = ((rgb) & 0xff) / 255f;

			fillColor = rgb;
			spriteBatch.setColor(red, green, blue, alpha);
			fontBatch.setColor(red, green, blue, alpha);
		}
	}

	/**
	 * Needs a font set by loadFont or drawFont, because the width and height are measured here
	 * before drawTextLine checks the font.
	 */
	@Override
	public void drawString(String str, int x, int y, int anchor) {
		drawTextLine(str, x, y,
				font.measure(str),
				font.getHeight(), anchor);
	}

	@Override
	public int getSavedTop() {
		return savedClip.top;
	}

	/**
	 * Restores the clip saved by setClip or restoreClip and flushes, so later draws use the
	 * restored scissor.
	 */
	@Override
	public void resetClipState() {
		clipRect.left = savedClip.left;
		clipRect.top = savedClip.top;
		clipRect.right = savedClip.right;
		clipRect.bottom = savedClip.bottom;

		// Flushing applies the restored clip as the scissor for the draws that follow.
		flushBatches();
	}

	@Override
	public void drawStringAt(String str, int x, int y, int width, int anchor) {
		drawTextLine(str, x, y,
				width,
				font.getHeight(), anchor);
	}

	/**
	 * Must run before setShader selects index 0 or 1, since shaders is null until then.
	 */
	public void initShaders() {
		shaders = new ShaderProgram[2];
		shaders[0] = ShaderProgramFactory.loadDefaultProgram("grayscale", "grayscale");
		shaders[1] = ShaderProgramFactory.loadDefaultProgram("brightness", "brightness");
	}

	/**
	 * Makes the given target the current font. It must be a Font, or the cast throws.
	 */
	@Override
	public void drawFont(DisplayTarget font) {
		this.font = (Font) font;
	}

	/**
	 * The previous clip is kept in savedClip for resetClipState to restore. The new clip is shifted
	 * by the current translation.
	 */
	@Override
	public void setClip(int x, int y, int width, int height) {
		savedClip.left = clipRect.left;
		savedClip.top = clipRect.top;
		savedClip.right = clipRect.right;
		savedClip.bottom = clipRect.bottom;

		// For example, with a translation of (10, 20), setClip(5, 5, 100, 50) gives a clip from
		// (15, 25) to (115, 75). No scissor is set until apply, resetClipState or a partly clipped
		// draw.
		clipRect.left = x + translateX;
		clipRect.top = y + translateY;

		clipRect.right = clipRect.left + width;
		clipRect.bottom = clipRect.top + height;
	}

	/**
	 * Loads fonts from the path and makes the default one current. Its colour is not set until the
	 * next setTextColor or setAlpha.
	 */
	public void loadFont(String path) {
		Font.load(path);
		defaultFont = (Font) Font.getDefault();
		font = defaultFont;
	}

	public PolygonSpriteBatch getFontBatch() {
		return fontBatch;
	}

	/**
	 * Reads the texture from the font asset path built by Assets and uses linear filtering both
	 * ways.
	 */
	public void createFontTexture() {
		StringBuilder builder = Assets.appendFontPath(new StringBuilder());

		fontTexture = new Texture(Engine.files.fileAt(builder.toString()));
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * Fills the visible part of the rectangle in the text colour, not the fill colour. The
	 * rectangle is trimmed by computeDrawRegion, so no scissor is needed.
	 */
	@Override
	public void fillRect(int x, int y, int srcWidth, int srcHeight) {
		int alpha = ((textColor >> 24) & 0xff);

		if ((alpha == 0) || (srcWidth == 0) || (srcHeight == 0) || (fontTexture == null)) {
			return;
		}

		x += translateX;
		y += translateY;

		if (computeDrawRegion(x, y, 0, 0, srcWidth, srcHeight, clipRect,
				0,
				1.0f, 1.0f)) {
			return;
		}

		// GL blending is turned on only for a translucent colour and turned off again at the end.
		if (alpha < 255) {
			Engine.gl.glEnable(GL10.GL_BLEND);
		}

		if (needsFlush)
			beginBatch();

		// The fill colour is swapped for the text colour during the draw and restored afterwards,
		// so texture tints are unaffected.
		int fillColor = this.fillColor;

		setColor(textColor);
		spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// SpriteBatch takes the bottom-left corner. For example, with virtualHeight 480, posY 10
		// and height 20, the bottom sits at 450 and the top at 470.
		spriteBatch.draw(fontTexture, posX, virtualHeight - drawHeight - posY, drawWidth, drawHeight);
		setColor(fillColor);

		needsFlush = false;

		if (alpha < 255) {
			Engine.gl.glDisable(GL10.GL_BLEND);
		}
	}

	@Override
	public void drawTexture(Sized texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight,
			int direction, int anchorIndex,
			float scaleX, float scaleY,
			float degrees, float anchorUm, float anchorDois, byte transparency) {
		// Draws part of a texture with rotation, scale, flips and transparency. anchorIndex must
		// be 0 to 7 because it indexes alignMap. A missing GL texture draws nothing.
		Texture tex = ((app.graphics.Texture) texture).getTexture();

		if (tex == null)
			return;

		int align = alignMap[anchorIndex];

		// Clamps the source rectangle into the texture. For example, with a texture width of 64,
		// srcX 60 and srcWidth 10 give an overflow of 6, so srcWidth becomes 4.
		if (srcX < 0)
			srcX = 0;

		if (srcY < 0)
			srcY = 0;

		int overWidth = srcX + srcWidth - texture.getWidth();
		if (overWidth > 0)
			srcWidth -= overWidth;

		int overHeight = srcY + srcHeight - texture.getHeight();
		if (overHeight > 0)
			srcHeight -= overHeight;

		x += scaleX > 1f ? translateX : translateX;
		y += scaleY > 1f ? translateY : translateY;

		// Unrotated draws under a partial clip are trimmed in texels. Rotated draws can't be
		// trimmed that way, so they are drawn whole and, when the clip is partial, limited by the
		// scissor.
		boolean fullClip = isFullClip();

		if (degrees == 0 && !fullClip) {
			if (computeDrawRegion(x, y, srcX, srcY, srcWidth, srcHeight, clipRect, align,
					scaleX,
					scaleY)) {
				return;
			}
		}
		else {
			posX = x;
			posY = y;

			drawX = srcX;
			drawY = srcY;

			drawWidth = srcWidth;
			drawHeight = srcHeight;

			if (!fullClip) {
				applyScissor();
				dirty = true;
			}
		}

		drawTexturedRegion(tex, drawX, drawY, drawWidth, drawHeight,
				align, posX, posY, direction,
				scaleX, scaleY, degrees, anchorUm, anchorDois, transparency);
	}

	/**
	 * Starts the sprite batch unless it is already running. A second begin on a running
	 * SpriteBatch would throw.
	 */
	@Override
	public void beginBatch() {
		if (!rendering) {
			spriteBatch.begin();
			rendering = true;
		}
	}

	@Override
	public int getSavedLeft() {
		return savedClip.left;
	}

	/**
	 * Measures the string and hands it to drawTextWithShadow, using shadowColor for the four
	 * offset copies.
	 */
	@Override
	public void drawTextOutlined(String str, int x, int y, int anchor, int shadowColor, int textColor) {

		if ((font == null) || (font.getBitmapFont() == null)) {
			return;
		}

		final int width = font.measure(str);

		drawTextWithShadow(str, x, y, width, anchor, shadowColor, textColor);
	}

	@Override
	public int getClipLeft() {
		return clipRect.left;
	}

	/**
	 * Resets the clip, saved clip and viewport to the whole new canvas. The scissor is not changed
	 * until the next apply.
	 */
	public void resize(int virtualWidth, int virtualHeight) {
		GlCanvas.virtualWidth = virtualWidth;
		GlCanvas.virtualHeight = virtualHeight;

		clipRect.left = 0;
		clipRect.top = 0;

		clipRect.right = virtualWidth;
		clipRect.bottom = virtualHeight;

		savedClip.left = 0;
		savedClip.top = 0;

		savedClip.right = virtualWidth;
		savedClip.bottom = virtualHeight;

		viewport.set(0, 0, virtualWidth, virtualHeight);
	}

	/**
	 * Releases the batches, renderer, texture and shaders. clipRect is nulled, so the canvas must
	 * not be used afterwards.
	 */
	@Override
	public void dispose() {

		clipRect = null;

		if (fontTexture != null) {
			fontTexture.dispose();
			fontTexture = null;
		}

		if (spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}

		if (shapeRenderer != null) {
			shapeRenderer.dispose();
			shapeRenderer = null;
		}

		if (fontBatch != null) {
			fontBatch.dispose();
			fontBatch = null;
		}

		if (shaders != null) {
			for (ShaderProgram shader : shaders) {
				if (shader != null) {
					shader.dispose();
				}
			}
			shaders = null;
		}
	}

	/**
	 * Ends the sprite batch only if it is running, which flushes its queued sprites.
	 */
	@Override
	public void end() {
		if (rendering) {
			spriteBatch.end();
			rendering = false;
		}
	}

	@Override
	public int getClipHeight() {
		return clipRect.height();
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	@Override
	public int getVirtualHeight() {
		return virtualHeight;
	}

	@Override
	public int getVirtualWidth() {
		return virtualWidth;
	}

	@Override
	public int getTranslateY() {
		return translateY;
	}

	/**
	 * Draws text wrapped to width using the bitmap font's alignment. Clipping works as in
	 * drawTextLine, but anchor bits don't move the position here.
	 */
	@Override
	public void drawTextAligned(String string, int x, int y, int width, int height, int anchor) {
		if ((textColor >> 24 & 0xff) == 0) {
			return;
		}

		if ((font == null) || (font.getBitmapFont() == null)) {
			return;
		}

		x += translateX;
		y += translateY;

		if (computeDrawRegion(x, y, 0, 0,
				width,
				height, clipRect, 0, 1f, 1f))
			return;

		if (needsFlush)
			beginBatch();

		if (x != posX
				|| y != posY
				|| drawWidth != width
				|| drawHeight != height) {
			applyScissor();
			dirty = true;
		}

		// map the anchor to the bitmap font's alignment value
		switch (anchor) {
			case 4096:
				anchor = 1;
				break;
			case 8192:
				anchor = 18;
				break;
			default:
				anchor = 10;
				break;
		}

		font.getBitmapFont().draw(spriteBatch, string, x, virtualHeight - y, width, anchor, true);

		needsFlush = false;
	}

	/**
	 * Draws a line as a stretched, rotated quad of thickness width in the text colour. The
	 * bounding box of the two endpoints is tested against the clip, and a partial overlap uses the
	 * scissor.
	 */
	@Override
	public void drawLine(int startX, int startY, int endX, int endY, int width) {
		int alpha = ((textColor >> 24) & 0xff);

		if ((alpha == 0) || (width == 0) || (fontTexture == null)) {
			return;
		}

		if (alpha < 255) {
			Engine.gl.glEnable(GL10.GL_BLEND);
		}

		// Top-left corner of the endpoints' bounding box after translation.
		int sx = translateX + Math.min(startX, endX);
		int sy = translateY + Math.min(startY, endY);

		int swidth = Math.abs(startX - endX);
		int sheight = Math.abs(startY - endY);

		if (computeDrawRegion(sx, sy, 0, 0,
				swidth,
				sheight,
				clipRect,
				0,
				1f,
				1f)) {
			return;
		}

		if (needsFlush)
			beginBatch();

		if (sx != posX
				|| sy != posY
				|| drawWidth != swidth
				|| drawHeight != sheight) {
			applyScissor();
			dirty = true;
		}

		int oldcolor = fillColor;
		setColor(textColor);

		// The angle is negated because y points down in virtual space. For example, from (0, 0) to
		// (30, 40) the angle is about -53.13 degrees and the length is 50.
		float angle = (float) -(Math.atan2(endY - startY, endX - startX) * (180 / Math.PI));
		float length = (float) Math.pow(((swidth * swidth) + (sheight * sheight)), 0.5f);

		spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Starts at the untrimmed start point and samples one texel of fontTexture. Rotation is
		// about that start point, because the origin is (0, 0).
		spriteBatch.draw(fontTexture, translateX + startX, virtualHeight - translateY - startY, 0, 0,
				length, width, 1f, 1f, angle, 0, 0, 1, 1, false, false);
		setColor(oldcolor);

		needsFlush = false;

		if (alpha < 255) {
			Engine.gl.glDisable(GL10.GL_BLEND);
		}

	}

	/**
	 * Outlines the visible part of the rectangle with one-unit edges in the text colour: top,
	 * bottom, left and right, in that order.
	 */
	@Override
	public void drawRect(int x, int y, int width, int height) {
		int alpha = ((textColor >> 24) & 0xff);

		if ((alpha == 0) || (width == 0) || (height == 0) || (fontTexture == null)) {
			return;
		}

		x += translateX;
		y += translateY;

		if (computeDrawRegion(x, y, 0, 0,
				width,
				height,
				clipRect,
				0,
				1.0f,
				1.0f))
			return;

		if (alpha < 255) {
			Engine.gl.glEnable(GL10.GL_BLEND);
		}

		if (needsFlush)
			beginBatch();

		int fillColor = this.fillColor;

		setColor(textColor);
		spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.draw(fontTexture, posX, virtualHeight - drawHeight - posY, drawWidth, 1f);
		spriteBatch.draw(fontTexture, posX, virtualHeight - posY - 1f, drawWidth, 1f);
		spriteBatch.draw(fontTexture, posX, virtualHeight - drawHeight - posY, 1f, drawHeight);
		spriteBatch.draw(fontTexture, posX + drawWidth - 1f, virtualHeight - drawHeight - posY, 1f, drawHeight);
		setColor(fillColor);

		needsFlush = false;

		if (alpha < 255) {
			Engine.gl.glDisable(GL10.GL_BLEND);
		}
	}

	/**
	 * When argb's alpha byte is non-zero, draws argb copies shifted by one unit left, right, up
	 * and down, then the text in rgb on top. The text colour stays set to rgb afterwards.
	 */
	@Override
	public void drawTextWithShadow(String str, int x, int y, int width, int anchor, int argb, int rgb) {

		if ((font == null) || (font.getBitmapFont() == null)) {
			return;
		}

		final int height = font.getHeight();

		if ((argb >> 24 & 0xff) != 0) {
			setTextColor(argb);

			drawTextLine(str, x - 1, y, width, height, anchor);
			drawTextLine(str, x + 1, y, width, height, anchor);
			drawTextLine(str, x, y - 1, width, height, anchor);
			drawTextLine(str, x, y + 1, width, height, anchor);
		}

		setTextColor(rgb);
		drawTextLine(str, x, y, width, height, anchor);
	}

	/**
	 * Offsets add up. For example, translate(5, 0) twice gives translateX 10.
	 */
	@Override
	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	@Override
	public int getClipWidth() {
		return clipRect.width();
	}

	/**
	 * Fills a pie slice around (x, y) with the shape renderer in the text colour, one point per
	 * degree. Negative sweeps, zero radius or a fully transparent colour draw nothing.
	 */
	@Override
	public void drawCircleArc(int x, int y, int radius, int startAngle, int sweepAngle, boolean counterClockwise) {

		if (sweepAngle < 0)
			return;

		// Capped to the size of arcPoints. With n points there are n - 1 triangles, so 361 points
		// are needed to close a full circle.
		if (sweepAngle > 361) {
			sweepAngle = 361;
		}

		int alpha = ((textColor >> 24) & 0xff);

		if ((alpha == 0) || (radius == 0)) {
			return;
		}

		x += translateX;
		y += translateY;

		// Points are computed in GL space, so increasing angles turn counter-clockwise on screen.
		y = virtualHeight - y;

		// The shape renderer can't run inside the sprite batch, so the batch is ended. needsFlush
		// makes the next sprite draw restart it.
		if (!needsFlush) {
			end();
			needsFlush = true;
		}

		if (alpha < 255) {
			Engine.gl.glEnable(GL10.GL_BLEND);
		}

		// Clockwise mode steps up from startAngle. Counter-clockwise mode steps down from
		// startAngle + 360.
		for (int currentAngle = 0; currentAngle < sweepAngle; currentAngle++) {
			int tempAngle = !counterClockwise ? startAngle + currentAngle : startAngle + 360 - currentAngle;
			arcPoints[currentAngle][0] = (x + (radius * MathUtils.cosDeg(tempAngle)));
			arcPoints[currentAngle][1] = (y + (radius * MathUtils.sinDeg(tempAngle)));
		}

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		// Triangle fan from the centre through each pair of neighbouring points.
		for (int currentAngle = 0; currentAngle < (sweepAngle - 1); currentAngle++) {
			shapeRenderer.triangle(x, y, arcPoints[currentAngle][0], arcPoints[currentAngle][1],
					arcPoints[currentAngle + 1][0], arcPoints[currentAngle + 1][1]);
		}

		shapeRenderer.end();

		if (alpha < 255) {
			Engine.gl.glDisable(GL10.GL_BLEND);
		}
	}

	@Override
	public int getClipTop() {
		return clipRect.top;
	}

	@Override
	public int getSavedHeight() {
		return savedClip.height();
	}

	/**
	 * Reapplies both the text and fill colours with the new canvas alpha. The stored colour ints
	 * keep their own alpha bytes.
	 */
	@Override
	public void setAlpha(int alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;

			float combinedAlpha = alpha / 65025f;

			float alpha2 = ((textColor >> 24) & 0xff) * combinedAlpha;

			float red = ((textColor >> 16) & 0xff) / 255f;
			float green = ((textColor >> 8) & 0xff) / 255f;
			float blue = ((textColor) & 0xff) / 255f;

			shapeRenderer.setColor(red, green, blue, alpha2);

			if (font != null) {
				font.getBitmapFont().setColor(red, green, blue, alpha2);
			}

			alpha2 = ((fillColor >> 24) & 0xff) * combinedAlpha;

			red = ((fillColor >> 16) & 0xff) / 255f;
			green = ((fillColor >> 8) & 0xff) / 255f;
			blue = ((fillColor) & 0xff) / 255f;

			spriteBatch.setColor(red, green, blue, alpha2);
			fontBatch.setColor(red, green, blue, alpha2);
		}
	}

	/**
	 * 0 selects the grayscale program and 1 the brightness program. Any other index restores each
	 * batch's default shader. Repeating the current index does nothing.
	 */
	@Override
	public void setShader(int index) {
		if (shaderIndex != index) {
			if ((index > -1) && (index < 2)) {
				spriteBatch.setShader(shaders[index]);
				fontBatch.setShader(shaders[index]);
			}
			else {
				spriteBatch.setShader(null);
				fontBatch.setShader(null);
			}

			shaderIndex = index;
		}
	}

	@Override
	public String toString() {
		if (hashSeedA < -1672283835)
			mixHashes(new int[] { 1375408804, 1392826972, 967519033, 921859302 });
		return super.toString();
	}

	@Override
	public int getTranslateX() {
		return translateX;
	}

	/**
	 * Only stores the clip to restore. resetClipState copies it into the active clip.
	 */
	@Override
	public void restoreClip(int left, int top, int right, int bottom) {
		savedClip.left = left;
		savedClip.top = top;

		savedClip.right = right;
		savedClip.bottom = bottom;
	}

	@Override
	public int getSavedWidth() {
		return savedClip.width();
	}

	@Override
	public int getClipRight() {
		return clipRect.right;
	}

	@Override
	public int getClipBottom() {
		return clipRect.bottom;
	}

	/**
	 * Only issues glFlush; presenting the frame is left to the platform.
	 */
	@Override
	public void swapBuffers() {
		Engine.gl.glFlush();
	}

	@Override
	public int getViewportX() {
		return viewport.left;
	}

	@Override
	public int getViewportY() {
		return viewport.top;
	}

	@Override
	public int getViewportWidth() {
		return viewport.width();
	}

	@Override
	public int getViewportHeight() {
		return viewport.height();
	}

	/**
	 * Stored here and used by applyScissor to bound the clip at the next apply or partly clipped
	 * draw.
	 */
	@Override
	public void setViewport(int x, int y, int width, int height) {
		viewport.set(x, y, x + width, y + height);
	}

	/**
	 * Flushes what is queued and makes the current clip and viewport take effect.
	 */
	@Override
	public void apply() {
		flushBatches();
	}

	/**
	 * Clears the accumulated translation. Clips already set keep the offset they were given.
	 */
	@Override
	public void resetTransform() {
		translateX = 0;
		translateY = 0;
	}

	/**
	 * Read only by drawSpinner.
	 */
	@Override
	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}

	/**
	 * A loading spinner centred at (cx, cy) with radius cx: segments spokes evenly spaced from
	 * startOffset degrees; the spoke at angle has the full text colour and those behind it fade
	 * out (behind means clockwise, or counter-clockwise when reverse).
	 */
	@Override
	public void drawSpinner(int cx, int cy, short startOffset, int segments, int angle, boolean reverse) {
		// Without this guard the 360 / segments step below would be infinite.
		if (segments <= 0) {
			return;
		}
		int color = textColor;
		int alpha = (color >> 24) & 0xff;
		float step = 360f / segments;
		// The spoke nearest angle, measured from startOffset. For example, with segments 8 and
		// startOffset 0, step is 45 and angle 100 gives head 2.
		int head = (int) (((((angle - startOffset) % 360) + 360) % 360) / step) % segments;
		for (int i = 0; i < segments; i++) {
			// How many spokes this one lies behind the head, wrapping around. It is 0 for the head
			// itself.
			int behind = reverse ? (i - head + segments) % segments : (head - i + segments) % segments;
			// Alpha falls off linearly. With alpha 255 and segments 8, a spoke one behind gets 255
			// * 7 / 8 = 223.
			setTextColor((alpha * (segments - behind) / segments) << 24 | (color & 0xffffff));
			double rad = Math.toRadians(startOffset + i * step);
			// Spokes run from half the radius out to cx. Each one goes through drawLine, so it is
			// clipped like any line.
			drawLine(cx + (int) (Math.cos(rad) * cx / 2), cy + (int) (Math.sin(rad) * cx / 2),
					cx + (int) (Math.cos(rad) * cx), cy + (int) (Math.sin(rad) * cx), strokeWidth);
		}
		setTextColor(color);
	}
}
