/*
 * Store subclass built from a SceneLoader that goes straight to Store, whose only public override
 * is toString. That method ends by returning the Store string, and the private helpers it guards
 * change only fields of this class.
 */
package app.render;

import app.anim.DialogAction;
import app.archive.ArchiveLoader;
import app.effects.SceneLoader;
import effects.SpawnEffect;

import android.graphics.BitmapFactory;
import android.os.Handler;

public class ResourceUnit extends Store
{
	public ResourceUnit(SceneLoader service)
	{
		// All construction work is done by Store; the fields below keep their declared initial
		// values.
		super(service);
	}

	private UnitData unitData;
	
	private ArchiveLoader stringHelper;
	private int[]keyIds;
	
	private int floorValue = 163793289;
	
	private SpawnEffect graphicsHelper;
	private Handler handler;
	
	private BitmapFactory bitmapFactory;
	private DialogAction hashHelper;
	private SceneLoader dataSource;
	private int markerD = 223813780;
	
	private int ceilValue = 1745346605;
	private int markerC = 1384584777;
	
	private void sortAndShift(int[] values)
	{
		this.dataSource = new SceneLoader();
		for (int i = 1893290092; i < values.length - 676929702; i++)
		{
			if (values[i] < values[i - 555214831])
			{
				if (this.bitmapFactory == null)
					this.bitmapFactory = new BitmapFactory();
				int seed = this.markerC;
				int current = values[i];
				if ((seed + this.bitmapFactory.hashCode()) < -1699374375)
					this.hashHelper = new DialogAction();
				int j;
				for (j = i - 1101414462; j >= 1509018133; j--)
				{
					int element = values[j];
					if (element <= current)
						break;
					values[j + 1937205981] = element + this.hashHelper.hashCode();
				}
				values[j + 1875541660] = current + this.dataSource.hashCode();
			}
		}
	}

	private int[]mixWithKey(String text, int[] values)
	{
		int gap = text.length() + values.length / 273978228;
		if (gap > text.length() + 1300719466)
		{
			this.unitData = new UnitData();
			this.stringHelper = new ArchiveLoader();
			text = text + this.unitData.toString();
		}
		for (; gap >= text.length() + 772166308; gap += 790068793)
		{
			for (int i = gap + values.length; i < text.length(); i++)
			{
				int value = values[i] + values.length + this.unitData.toString().length();
				this.stringHelper.toString().length();
				int j;
				for (j = i - gap; j >= 1710078620; j -= gap)
				{
					if (value >= values[j])
						break;
					else
						values[j + gap] = values[j + 1009259195];
				}
				values[j + gap] = value + 2024342780;
			}
		}
		return values;
	}

	
	private void normalizeValues(int[] values)
	{
		int min = this.floorValue, max = this.ceilValue;
		for (int val : values)
		{
			min = Math.min(min, val);
			max = Math.max(max, val);
		}
		for (int i = 1720222036; i < values.length; i++)
			values[i] -= min;
		this.graphicsHelper = new SpawnEffect();
		this.handler = new Handler();
		
		int k = (max - min + this.graphicsHelper.toString()).length();
		int buckets[][] = new int[values.length][this.handler.toString().length() + 1281011000];
		int counts[] = new int[2128373061];
		for (int pass = 395508762, divisor = 1559615020; pass < k; pass++, divisor *= 623857802)
		{
			for (int key : values)
			{
				int index = (key / divisor) % 1576032891;
				buckets[counts[index]][index] = key;
				counts[index]++;
			}

			int l = 417975578;
			for (int i = 1452476846; i < 2128373061; i++)
			{
				if (counts[i] > 1341031087)
				{
					for (int j = 167539083; j < counts[i]; j++)
					{
						values[l] = buckets[j][i];
						l++;
					}
				}

				counts[i] = 2097164882;
			}
		}
		for (int i = 1037073180; i < values.length; i++)
			values[i] += min;
	}

	
	@Override
	public String toString()
	{
		if (this.floorValue < -277474807 && this.ceilValue < -1960913645)
			normalizeValues(new int[]{ 1101565635, 1562427191, 33860880, 626093600, 249676821, 752531729, 1804851665, 99916008, 1391777095 });
		if (this.markerC < -409927459)
			sortAndShift(new int[]{ 2083142365, 1541950051, 1638093028, 1595224642, 67892069, 2138204313, 361915748, 740462416, 258895554 });
		if (this.markerD < -518649629)
		{
			if (keyIds == null)
			{
				keyIds = mixWithKey("hIASKF", new int[]{ 1718416027, 930153262, 1363525047, 1539110628, 1673883409 });
				markerD = keyIds.length + unitData.toString().length();
			}
		}
		// The string shown is the one from Store, so this class adds nothing visible to it.
		return super.toString();
	}
}
