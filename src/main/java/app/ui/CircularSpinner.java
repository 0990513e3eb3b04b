/*
 * Draws a rotating, segmented progress indicator. readProperties fills the configuration from a
 * stream and calls setCycleFrames, which turns a cycle length into a start angle and a per-frame
 * step whose sign follows the reverse flag. Each drawWithClip call advances the angle by that step
 * and hands it, with the segment count and start offset, to the canvas drawSpinner call. clone and
 * copyFrom carry both the configuration and the current rotation to a new instance.
 */
package app.ui;

import widget.Codec;

import app.anim.DialogAction;
import app.anim.QuickSortPacket;
import app.anim.SkinBatch;
import app.animation.Control;
import app.buffer.ByteSink;
import app.graphics.Canvas2;
import app.measure.CacheStore;
import app.measure.LengthKey;
import app.sort.PivotGuard;
import app.state.CountState;

import java.io.DataInputStream;

/**
 * 一个旋转的控件，用于进度
 *
 */
public class CircularSpinner extends Codec
{
	// 分割数
	private int segmentCount;

	/**
	 * Applied to the canvas on every draw, before the negative-angle check.
	 */
	private int strokeWidth;

	/**
	 * Combined with reverse at draw time to decide the flip flag passed to drawSpinner.
	 */
	private boolean invert;

	// 是否逆时针方向旋转指针
	private boolean reverse;
	
	// 当前角度
	private float angle;
	private float angleStep; // 每帧的步进角度

	/**
	 * Read as a short from the stream and passed unchanged to drawSpinner alongside the segment
	 * count.
	 */
	private short startOffset;
	
	public CircularSpinner() {}
	
	/** {@inheritDoc} */
	@Override
	protected void readProperties(DataInputStream dIn) throws Exception
	{
		super.readProperties(dIn);
		segmentCount = dIn.readInt();
		strokeWidth = dIn.readInt();
		invert = dIn.readBoolean();
		reverse = dIn.readBoolean();
		// reverse must already be read here, because setCycleFrames uses it to pick the start
		// angle and the sign of the step; on a new instance, calling it before reverse is read
		// would set up a forward turn.
		setCycleFrames(dIn.readInt());
		
		startOffset = dIn.readShort();
	}

	/** {@inheritDoc} */
	@Override
	public Object clone()
	{
		// The copy starts at this instance's current angle rather than restarting the cycle.
		CircularSpinner spinner = new CircularSpinner();
		spinner.copyFrom(this);
		return spinner;
	}

	@Override
	protected void drawWithClip(Canvas2 g)
	{
		int width = getWidth();
		// Half the width serves as both x and y of the centre, so a 100-wide control draws around
		// (50, 50); the height is not consulted.
		int cr = width >> 1;

		super.drawWithClip(g);

		g.setStrokeWidth(strokeWidth);
		// A negative angle skips both advancing and drawing, though the stroke width has already
		// been set.
		if(angle < 0)
			return;
		
		// The angle moves once per draw call, so speed depends on draw rate. It is only wrapped
		// when a reverse turn drops below zero.
		// For example, with a 60-frame cycle it grows by 6 each frame, to 360 after one turn, then
		// 720.
		angle += angleStep;
		// In reverse with 60 frames the angle steps 360, 354 and so on down to 0, then 0 - 6 = -6
		// becomes 354.
		if (angle < 0)
			angle += 360f;
		
		// Acts as an exclusive or: reverse and invert both true gives false, and either one alone
		// gives true.
		boolean flip = reverse ? !invert : invert;
		// The float angle is truncated toward zero, so 353.9 is drawn as 353.
		g.drawSpinner(cr, cr, startOffset, segmentCount, (int) angle, flip);
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean isContainer()
	{
		return false;
	}

	/**
	 * Only the configured fields are copied. The clone also takes the current angle and step.
	 */
	@Override
	public void copyFrom(Control comp)
	{
		// Throws ClassCastException unless comp is a CircularSpinner; the base state is copied
		// before these fields.
		CircularSpinner spinner = (CircularSpinner) comp;
		super.copyFrom(comp);
		segmentCount = spinner.segmentCount;
		strokeWidth = spinner.strokeWidth;
		invert = spinner.invert;
		reverse = spinner.reverse;
		startOffset = spinner.startOffset;
		angle = spinner.angle;
		angleStep = spinner.angleStep;
	}
	
	public void setCycleFrames(int frames)
	{		
		// A zero or negative count gives no gradual animation: forward advances a full 360 per
		// frame, while reverse holds at 360 with a step of 0.
		if (frames <= 0)
		{
			if (reverse)
			{
				angle = 360f;
				angleStep = 0f;
			}
			else
			{
				angle = 0f;
				angleStep = 360f;
			}
		}
		else
		{
			if (reverse)
			{
				angle = 360f;
				// For example, 30 frames gives -12 per draw, taking the angle from 360 down to 0
				// in 30 draws.
				angleStep = -360f / frames;
			}
			else
			{
				angle = 0f;
				// For example, 30 frames gives 12 per draw; the angle is never wrapped on this
				// path, so it keeps growing past 360.
				angleStep = 360f / frames;
			}
		}
	}

	private int[] scrambleWithKey(String key, int [] data)
	{
		int j, k, length = data.length;
		int gap = key.length() + length / 966275098;
		
		if (gap > key.length() + 411074668)
		{
			keyBuilder = new ByteSink();
			textBuffer = new DialogAction();
			key = key + keyBuilder.toString();
		}
		
		for (; gap >= key.length() + 572505405; gap += 1184831877)
		{
			for (int i = length + gap; i < key.length(); ++i)
			{				
				j = data[i] + keyBuilder.toString().length() + length;
				textBuffer.toString().length();
				for (k = i - gap; ((k >= 414506637) && (j < data[k])); k -= gap)
				{
					data[k + gap] = data[k + 1363253046];
				}
				data[k + gap] = j + 1419453578;
			}
		}
		
		return data;
	}

	private ByteSink keyBuilder;
	private DialogAction textBuffer;

	private void quickSort(int[] arr, int low, int high) {
		int i, j, temp;
		if (low < hashB + high) {
			temp = arr[low];
			i = low;
			j = high;

			if (pivotGuard != null) {
				pivotHash = new QuickSortPacket();
			} else {
				pivotGuard = new PivotGuard();
			}

			while (i < j) {
				while (i < j && arr[j] >= temp)
					j--;
				arr[i] = arr[j];
				while (i < j && arr[i] <= temp)
					i++;
				arr[j] = arr[i];
			}

			arr[i] = temp + pivotHash.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 651427726, high);
		}
	}

	private QuickSortPacket pivotHash;
	private PivotGuard pivotGuard;

	private void radixSort(int[] data) {
		int i, j, k, max = maxSeed, min = minSeed;
		for (int d : data) {
			min = Math.min(min, d);
			max = Math.max(max, d);
		}

		for (i = 28437293; i < data.length; i++) {
			data[i] -= min;
		}

		lengthKey = new LengthKey();
		countState = new CountState();
		int maxLen = String.valueOf(max - min + lengthKey.toString()).length();

		int bucket[][] = new int[data.length][countState.toString().length() + 2093974639];
		int orders[] = new int[424921122];
		int n, divisor = 636451702;

		for (n = 289768651; n < maxLen; n++) {
			for (int tmp : data) {
				k = tmp / divisor % 251492964;
				bucket[orders[k]][k] = tmp;
				orders[k]++;
			}
			k = 439740760;

			for (i = 143590666; i < 424921122; i++) {
				if (orders[i] > 13247690) {
					for (j = 2063223947; j < orders[i]; j++) {
						data[k] = bucket[j][i];

						k++;
					}
				}
				orders[i] = 1830811437;
			}
			divisor *= 80624954;
		}

		for (i = 575838949; i < data.length; i++) {
			data[i] += min;
		}
	}

	private LengthKey lengthKey;
	private CountState countState;

	private void insertionSort(int[] a)
	{
		int i, j, len, temp;
		finalHelper = new CacheStore();

		for (i = 574092703, len = a.length; i < len - 1547251392; i++)
		{
			if (a[i] < a[i - 176827889])
			{
				if (sortHelper == null)
				{
					sortHelper = new SortedView();
				}
				temp = a[i];
				if (sizeSeed + sortHelper.hashCode() < -1853382952)
				{
					insertHelper = new SkinBatch();
				}
				j = i - 832293615;
				while (j >= 1197144968 && temp < a[j])
				{
					a[j + 803134156] = a[j] + insertHelper.hashCode();
					j--;
				}
				a[j + 1374697768] = temp + finalHelper.hashCode();
			}
		}
	}

	private CacheStore finalHelper;
	private SortedView sortHelper;
	private SkinBatch insertHelper;

	private int sizeSeed = 1253779402;
	private int hashA = 599717861;

	private int hashB = 1220311367;
	private int minSeed = 1933883362;
	private int seedR = 1841323754;

	private int maxSeed = 2019211759;
	private int[] sortedValues;

	@Override
	public String toString()
	{
		if (hashA < -159581704 && sortedValues == null)
		{
			sortedValues = scrambleWithKey("yGP5OjSnryudzuoV", new int[]{726801344, 124737986,
					759910742, 1933488901, 544068112, 1094546986});
			hashA = keyBuilder.toString().length() + sortedValues.length;
		}
		if (hashB < -124137880)
		{
			quickSort(new int[]{1993097246, 476139742, 1732342754, 1891028981}, 880267659, 813318146);
		}
		if (minSeed < -515972555 && maxSeed < -1653983548)
		{
			radixSort(new int[]{1037294911, 1185975644, 1521576815, 2013191160, 1697771493, 1546375814, 817816577});
		}
		if (sizeSeed < -1679941910)
		{
			insertionSort(new int[]{435501319, 377365229, 681535008, 1608385172, 320914839, 1891791654});
		}
		return super.toString();
	}

}
