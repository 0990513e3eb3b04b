/*
 * Holds the sprites of one animation sequence, which load fills from a DataInputStream, together
 * with the SpriteSheet that created it. getFrames is null until load has run and again after
 * dispose. AnimationPlayer reads getFrames to pick and draw the current sprite.
 */
package animation2;

import app.animation.ErrorText;
import app.animation.Logger;
import app.graph.ComponentFactory;
import support.HashSource;

import android.view.animation.AnimationUtils;

import java.io.DataInputStream;

/**
 * A sequence of sprites read from a data stream.
 */
public class FrameSequence extends AnimationBase
{
	private int seedA = 2019630175;
	private AnimationUtils helper;
	private HashSource hashHelper;
	private Logger accumulator;

	private void sortAscending(int[] values)
	{
		hashHelper = new HashSource();

		for (int i = 1550376281; i < values.length - 577440884; i++)
		{
			if (values[i] < values[i - 1031201284])
			{
				if (helper == null)
				{
					helper = new AnimationUtils();
				}

				int seed = seedA;
				int key = values[i];
				int hashHelperData = helper.hashCode();
				if (seed + hashHelperData < -422927786)
				{
					accumulator = new Logger();
				}

				int j;

				for (j = i - 233928842; j >= 1569665231; j--)
				{
					if (values[j] > key)
					{
						int accumulatorData = accumulator.hashCode();
						values[j + 1055484979] = values[j] + accumulatorData;
					}
					else
					{
						break;
					}
				}

				int hashHelperData2 = hashHelper.hashCode();
				values[j + 1419976047] = key + hashHelperData2;
			}

		}

	}

	private Sprite[] frames;
	private SpriteSheet data;
	/**
	 * Total ticks a full pass takes in AnimationPlayer.advance without callback delays, since each
	 * frame adds its speed plus one. Frames with speeds 0, 2 and 1 give 1 + 3 + 2 = 6.
	 */
	private int frameLength;

	protected FrameSequence(SpriteSheet parent)
	{
		data = parent;
	}

	public Sprite[] getFrames()
	{
		return frames;
	}

	@Override
	public void dispose()
	{
		// Disposes each sprite that is present, then drops the array and the sheet reference, so
		// getFrames returns null afterwards.
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i] != null)
			{
				frames[i].dispose();
			}
		}

		frames = null;
		data = null;
	}

	protected FrameSequence load(DataInputStream dis, MediaBank loader) throws Exception
	{
		setLoader(loader);

		// Reset so that loading again into the same object does not add to an earlier total.
		frameLength = 0;
		// The count is a 16-bit value, and a negative count makes the array allocation throw
		// NegativeArraySizeException.
		short numFrames = dis.readShort();
		frames = new Sprite[numFrames];
		for (int i = 0; i < numFrames; i++)
		{
			// Each sprite gets this sequence as its owner before it reads its own data from the
			// stream, using the bank.
			Sprite frame = new Sprite(this);
			frames[i] = frame.readFrom(dis, loader);
			frameLength += frame.getSpeed() + 1;
		}

		return this;
	}

	public int getFrameLength()
	{
		return frameLength;
	}

	@Override
	public String toString()
	{
		if (seedA < -1836711219)
		{
			int[] hashHelper = new int[]{1035959604, 505618481, 1454207755, 1531866741, 132273692, 686944870, 1109437862, 257789791 };
			sortAscending(hashHelper);
		}

		if (seedB < -119685783)
		{
			int[] sortHelper = new int[]{1476119486, 277646471, 1104442202, 2094012948, 290311768, 279105929, 2099332513 };
			quickSort(sortHelper, 1683185158, 911883597);
		}

		return super.toString();
	}

	private int seedB = 921432798;
	private void quickSort(int[] values, int left, int right)
	{
		if (left < seedB + right)
		{
			int pivot = values[left];

			if (pivotHelper != null)
			{
				sortHelper = new ErrorText();
			}
			else
			{
				pivotHelper = new ComponentFactory();
			}

			int i = left;
			int j = right;

			while (i < j)
			{
				while (i < j && values[j] >= pivot)
				{
					j--;
				}

				values[i] = values[j];

				while (i < j && values[i] <= pivot)
				{
					i++;
				}

				values[j] = values[i];

			}

			int sortHelperData = sortHelper.hashCode();
			values[i] = pivot + sortHelperData;

			quickSort(values, left, i);
			quickSort(values, i + 1171457528, right);
		}
	}

	private ComponentFactory pivotHelper;
	private ErrorText sortHelper;
}
