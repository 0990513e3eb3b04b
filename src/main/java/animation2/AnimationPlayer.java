/*
 * Drives playback of one FrameSequence tick by tick and draws its frames on a Canvas2. Position
 * lives in the two-element indices array: slot 0 is the current frame and slot 1 counts how many
 * ticks that frame has been held. advance moves this position, and the draw methods read the frame
 * at slot 0 after pointing Frame at the bank's images. Sheet formats 1 to 3 also build an Animator
 * and an animation.AnimationPlayer from a Renderer in setSource, and update advances their time.
 * After dispose, or when the player is built with a null bank, advance returns -1 and
 * getCurrentFrame returns null.
 */
package animation2;

import android.content.IntentSender.SendIntentException;

import app.archive.ArchiveLoader;
import app.graph.ComponentFactory;
import app.graphics.AudioResource;
import app.graphics.Canvas2;
import app.sprite2.Frame;
import app.sprite2.LayerFactory;
import animation.Animator;
import animation.Renderer;
import counting.CountState;
import lifecycle.Disposable;

/**
 * Steps through the sprites of a frame sequence and draws the current one.
 */
public class AnimationPlayer implements Disposable
{
	/**
	 * Slot 0 indexes the sequence's sprites and slot 1 is the hold counter that advance compares
	 * with the frame's speed. The array is created only when the constructor gets a bank.
	 */
	private short[] indices;
	/**
	 * Set when advance steps past the last frame. While looping is on, the following advance call
	 * starts over from frame 0.
	 */
	private boolean finished;
	/**
	 * Set when advance moves onto the last frame, or on any step of a one-frame sequence.
	 */
	private boolean atEnd;
	private boolean looping = true;

	private LayerFactory[] textures;
	private AudioResource[] extras;

	private Animator sprite;
	private Renderer currentSource;
	private float frameDuration;
	private float elapsed;
	private animation.AnimationPlayer playback;
	/**
	 * Counts the advance calls that do not skip, since the last restart. It starts at -1, so the
	 * first tick yields 0, and as a short it wraps after 32767.
	 */
	private short lastIndex = -1;
	private int sortBound = 1497808156;
	private int seedA = 635237649;
	private int seedC = 1174965713;
	private long seedD = 282962620L;
	private SendIntentException sorter;

	public AnimationPlayer(MediaBank bank)
	{
		if (bank != null)
		{
			indices = new short[2];
			textures = bank.getImages();
			extras = bank.getSounds();
		}
	}

	private void sortRange(int[] values, int lo, int hi)
	{
		if (lo < sortBound + hi)
		{
			int pivot = values[lo];

			if (sorter != null)
			{
				sortHelper = new ArchiveLoader();
			}
			else
			{
				sorter = new SendIntentException();
			}

			int left = lo;
			int right = hi;

			while (left < right)
			{
				while (left < right && values[right] >= pivot)
				{
					right--;
				}

				values[left] = values[right];

				while (left < right && values[left] <= pivot)
				{
					left++;
				}

				values[right] = values[left];

			}

			values[left] = pivot + sortHelper.hashCode();

			sortRange(values, lo, left);
			sortRange(values, left + 1465258169, hi);
		}

	}

	/**
	 * Returns null rather than throwing for a null sequence, missing frames, a disposed player or
	 * an index outside the array.
	 */
	public Sprite getCurrentFrame(FrameSequence sequence)
	{
		if (sequence != null)
		{
			Sprite[] entries = sequence.getFrames();
			if (entries != null && indices != null)
			{
				short offset = indices[0];
				if (offset > -1 && offset < entries.length)
				{
					return entries[offset];
				}
			}
		}

		return null;
	}

	/**
	 * Returns 1 when the next frame starts, 2 when the last frame has passed,
	 * 3 while the current frame is held, 4 when skipping and -1 without frames.
	 */
	public int advance(FrameSequence sequence, FrameCallback callback, boolean skipLoad)
	{
		if (sequence != null && indices != null)
		{
			// After the previous call reported the end, the next call starts over from the first
			// frame, so a finished player loops when stepped again (unless looping is off).
			if (finished && looping)
			{
				indices[0] = 0;
				lastIndex = -1;
			}

			finished = false;
			atEnd = false;
			Sprite[] frames = sequence.getFrames();

			if (frames == null || frames.length == 0)
			{
				return -1;
			}

			// A stale index, such as one left from a longer sequence, falls back to the first
			// frame.
			if (indices[0] >= frames.length)
			{
				indices[0] = 0;
			}
			Sprite currentFrame = frames[indices[0]];

			// The event fires on every call while this frame is current, including hold ticks, and
			// not only when the frame is entered.
			if (currentFrame.hasEvent())
			{
				if (!skipLoad)
				{
					currentFrame.setPlayers(extras);
				}

				if (callback != null)
				{
					callback.onFrameEvent(currentFrame, skipLoad);
				}
			}

			// Skipping fires the frame event without attaching sounds and returns before any
			// timing, so neither the index nor the hold counter moves.
			if (skipLoad)
			{
				return 4;
			}

			short speed = currentFrame.getSpeed();
			if (callback != null)
			{
				// The callback's delay can lengthen or shorten the hold. A negative total is
				// clamped to 0, so the frame still lasts one tick.
				speed += callback.getFrameDelay(currentFrame);
				if (speed < 0)
				{
					speed = 0;
				}
			}

			// A frame is shown for speed + 1 calls. With speed 2, the first two calls raise the
			// hold counter to 1 and then 2 and return 3; the third call resets the counter, moves
			// to the next frame and returns 1.
			if (indices[1] < speed)
			{
				indices[1] += 1;
				lastIndex += 1;
				return 3;
			}
			else
			{
				lastIndex += 1;
				indices[1] = 0;
				indices[0] += 1;
				if (indices[0] == (frames.length - 1) || frames.length == 1)
				{
					atEnd = true;
				}

				// With 3 frames, stepping from index 2 gives 3. That index is pulled back to 2 so
				// drawing keeps the last frame, and finished is set so the next call can loop.
				if (indices[0] >= frames.length)
				{
					indices[0] -= 1;
					finished = true;
					return 2;
				}
				else
				{
					return 1;
				}
			}
		}

		return -1;
	}

	/**
	 * Off keeps a finished sequence on its last frame instead of starting it over; on by default.
	 */
	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public short getLastIndex()
	{
		return lastIndex;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public int step(FrameSequence sequence, FrameCallback callback)
	{
		return advance(sequence, callback, false);
	}

	/**
	 * Does nothing when y is false. Clearing currentSource makes the next setSource rebuild the
	 * animator, even for the same renderer.
	 */
	public void release(boolean y)
	{
		if (y)
		{
			currentSource = null;

			if (sprite != null)
			{
				sprite.release();
				sprite = null;
			}
			if (playback != null)
			{
				playback.release();
				playback = null;
			}
		}
	}

	public boolean isLastFrame()
	{
		return atEnd;
	}

	public void update(Renderer renderer, boolean bool)
	{
		elapsed += frameDuration;

		setSource(renderer);

		if (playback != null)
		{
			playback.draw(sprite, elapsed, bool);
		}

	}

	public void playEntry(SpriteSheet group, int id, FrameCallback callback, boolean bool)
	{
		FrameSequence[] entries = group.getFrames();

		if (id >= 0 && entries != null && id < entries.length)
		{
			FrameSequence currentEntry = entries[id];
			advance(currentEntry, callback, bool);

			byte type = group.getFormat();
			// Sheet formats 1 to 3 also carry a renderer in their metadata, and update attaches
			// and advances it after the frame step.
			if (type == 1 || type == 2 || type == 3)
			{
				update(group.getMetadata(), bool);
			}
		}

	}

	public void drawSource(Canvas2 canvas, Renderer renderer, int x, int y, boolean flipped, float tint, float alpha, float scale, byte op)
	{
		if (sprite != null)
		{
			renderer.drawScaled(canvas, sprite, x, y, flipped, tint, alpha, scale, op);
		}

	}

	public void drawFrame(Canvas2 canvas, FrameSequence frame, int x, int y, boolean flipped, float tint, float alpha, byte op)
	{
		// Sprites draw against Frame's static layer set, so that set is pointed at this player's
		// images before each draw.
		Frame.setLayers(textures);

		Sprite[] frameList = frame.getFrames();
		if (frameList != null && indices != null)
		{
			Sprite currentFrame = frameList[indices[0]];

			currentFrame.drawTinted(canvas, x, y, flipped, tint, alpha, op);
		}
	}

	@Override
	public void dispose()
	{
		indices = null;
		textures = null;
		extras = null;
		release(true);
	}

	public void drawFrameTransformed(Canvas2 canvas, FrameSequence frame, int x, int y, boolean flipped, float sx, float sy, float cosA, float sinA, float alpha)
	{
		Frame.setLayers(textures);

		Sprite[] frameList = frame.getFrames();
		if (frameList != null && indices != null)
		{
			Sprite currentFrame = frameList[indices[0]];

			currentFrame.drawTransform(canvas, x, y, flipped, sx, sy, cosA, sinA, alpha);
		}
	}

	public void drawSequence(Canvas2 canvas, SpriteSheet group, int id, int x, int y, boolean flipped, float tint, float alpha, float scale, byte op)
	{
		FrameSequence[] entries = group.getFrames();

		if ((id >= 0) && (entries != null) && (id < entries.length))
		{
			FrameSequence entry = entries[id];
			byte type = group.getFormat();


			// Layering depends on the format. Formats 2 and 3 draw the renderer under the frame,
			// format 3 drops the frame entirely, format 1 draws the renderer on top, and any other
			// format draws only the frame.
			if (type == 2 || type == 3)
			{
				drawSource(canvas, group.getMetadata(), x, y, flipped, tint, alpha, scale, op);
			}
			if (type != 3)
			{
				drawFrame(canvas, entry, x, y, flipped, tint, alpha, op);
			}


			if (type == 1)
			{
				drawSource(canvas, group.getMetadata(), x, y, flipped, tint, alpha, scale, op);
			}
		}
	}

	public void drawFrameAt(Canvas2 canvas, FrameSequence frame, int x, int y, boolean bool, float tint, float alpha)
	{
		Frame.setLayers(textures);

		Sprite[] frameList = frame.getFrames();

		if (frameList != null && indices != null)
		{
			Sprite currentFrame = frameList[indices[0]];
			currentFrame.drawTextured(canvas, x, y, bool, tint, alpha);
		}
	}

	public short[] getIndices()
	{
		return indices;
	}

	public void drawSprite(Canvas2 canvas, Sprite sprite, int x, int y, boolean bool, float tint, float alpha)
	{
		Frame.setLayers(textures);
		sprite.drawTextured(canvas, x, y, bool, tint, alpha);
	}

	/**
	 * Puts playback back on the first frame with no hold ticks and clears both end flags, so the
	 * next advance behaves as if playback had just started. The animator's rate is also set to 0.
	 */
	public void reset()
	{
		if (indices != null)
		{
			indices[0] = 0;
			indices[1] = 0;
		}
		lastIndex = -1;
		finished = false;
		atEnd = false;
		elapsed = 0f;
		if (sprite != null)
		{
			sprite.setRate(0f);
		}
		if (playback != null)
		{
			playback.applyCurrentFrame();
		}
	}

	public Sprite seekLast(FrameSequence sequence)
	{
		Sprite[] frames = sequence.getFrames();
		indices[0] = (short)(frames.length - 1);
		return frames[indices[0]];
	}

	/**
	 * Pausing sets the playback time scale to 0 and resuming sets it to 1. With no source yet,
	 * this does nothing.
	 */
	public void setPaused(boolean paused)
	{
		if (playback != null)
		{
			playback.setTimeScale(paused ? 0f : 1f);
		}
	}

	public void setSource(Renderer renderer)
	{
		// A rebuild happens only for a ready renderer that differs from the current one. The old
		// animator and playback are released first.
		if (renderer != null && renderer.isReady() && currentSource != renderer)
		{
			if (sprite != null)
			{
				sprite.release();
			}
			if (playback != null)
			{
				playback.release();
			}
			sprite = new Animator(renderer);
			playback = new animation.AnimationPlayer(renderer);
			sprite.reset();
			currentSource = renderer;
			frameDuration = renderer.getHeight();
		}
	}

	public void playAt(int x, boolean bool)
	{
		if (playback != null)
		{
			playback.setFrame(x, bool);
		}
	}

	public void setPosition(int x)
	{
		if (sprite != null)
		{
			sprite.advance(x);
		}
	}

	@Override
	public String toString()
	{
		if (sortBound < -1204136281)
		{
			int[] sortHelper = new int[]{1832340832, 1485326174 };
			sortRange(sortHelper, 1274088581, 440041166);
		}

		if (seedB < -1263150350)
		{
			if (label != null)
			{
				Describer describer = new Describer();
				describer.describe();
			}
		}

		return super.toString();
	}

	private int seedB = 1804773801;
	private CountState label;
	class Describer
	{
		private int salt = 506708831;
		private ComponentFactory info;
		public Describer()
		{
			seedB = 1550743976;
			label = new CountState();
			info = new ComponentFactory();
		}
		public String describe()
		{
			return label.toString() + info.toString() + salt + seedB;
		}
	}

	public boolean isSpineEnded(boolean bool)
	{
		if (playback != null)
		{
			return playback.isReady(bool);
		}

		return false;
	}

	private ArchiveLoader sortHelper;
}
