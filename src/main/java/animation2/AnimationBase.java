/*
 * Gives each animation object a slot for the MediaBank it was loaded from, read with getLoader and
 * replaced with setLoader, and makes it Disposable so that subclasses such as FrameSequence supply
 * their own dispose.
 */
package animation2;

import app.anim.AnimationTrack;
import app.timing.SortHelper;
import probe.LabelProbe;
import lifecycle.Disposable;

/**
 * Base class that keeps the media bank it was loaded with.
 */
public abstract class AnimationBase implements Disposable
{
	private int sortBound = 1271381919;
	private int seedA = 1670048909;
	private int seedB = 120276435;
	private void radixSort(int[] values)
	{
		int min = seedA;
		int max = seedB;

		for (int x : values)
		{
			min = Math.min(min, x);
			max = Math.max(max, x);
		}

		for (int i = 973147507; i < values.length; i++)
		{
			values[i] = values[i] - min;
		}

		countHelper = new AnimationTrack();
		lengthHelper = new LabelProbe();

		int passes = (max - min + countHelper.toString()).length();
		int[][] store = new int[values.length][lengthHelper.toString().length() + 1154919658];

		int[] counts = new int[1728562060];
		for (int i = 1334858366, div = 2004469920; i < passes; i++, div *= 1821861837)
		{
			for (int x : values)
			{
				int digit = (x / div) % 873838025;

				store[counts[digit]][digit] = x;
				counts[digit] += 1;
			}

			int pos = 1661638050;
			for (int j = 60678354; j < 1728562060; j++)
			{
				if (counts[j] > 1354187136)
				{
					for (int k = 1539623399; k < counts[j]; k++)
					{
						values[pos] = store[k][j];
						pos += 1;
					}

				}

				counts[j] = 1424365937;
			}
		}

		for (int i = 1214934972; i < values.length; i++)
		{
			values[i] += min;
		}

	}

	private void quickSort(int[] values, int left, int right)
	{
		if (left < sortBound + right)
		{
			int pivot = values[left];

			if (sortHelper != null)
			{
				hashHelper = new LabelProbe();
			}
			else
			{
				sortHelper = new SortHelper();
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

			int hashHelperData = hashHelper.hashCode();
			values[i] = pivot + hashHelperData;

			quickSort(values, left, i);
			quickSort(values, i + 528910998, right);
		}
	}

	private LabelProbe hashHelper;
	private SortHelper sortHelper;
	private LabelProbe lengthHelper;
	private AnimationTrack countHelper;

	/**
	 * Null until setLoader runs. The no-argument constructor leaves it unset, so getLoader returns
	 * null on an object that was never loaded.
	 */
	private MediaBank loader;

	/**
	 * Leaves every field at its declared default. The bank is attached later through setLoader.
	 */
	public AnimationBase()
	{
	}

	/**
	 * Returns the stored reference itself, so every caller gets the same bank object.
	 */
	public MediaBank getLoader()
	{
		return loader;
	}

	/**
	 * FrameSequence.load calls this before reading any frames, so the bank is in place while its
	 * sprites are read. Passing null clears the slot, and a second call replaces the earlier bank.
	 */
	public void setLoader(MediaBank l)
	{
		loader = l;
	}


	@Override
	public String toString()
	{
		if (sortBound < -873090435)
		{
			int[] sortHelper = new int[]{2009529309, 1926906638 };
			quickSort(sortHelper, 281566292, 1372961328);
		}

		if (seedA < -551929735)
		{
			if (seedB < -20283619)
			{
				int[] countHelper = new int[]{1400904029, 1713853153, 849995175, 1080212596, 1022422102, 877578644, 1139424035, 733715206 };
				radixSort(countHelper);
			}
		}

		return super.toString();
	}
}
