/*
 * Abstract actor base that passes its SceneLoader to the parent and fixes a few answers for
 * subclasses: clone yields null, isTarget is final and false, and the sync-index table has a null
 * second entry. Its copyDisplayName override does not call the parent version, so no display name
 * or data is copied through it.
 */
package app.render;

import app.anim.ArchiveRecordTask;
import app.anim.CameraState;
import app.anim.SortRequest;
import app.anim.SwapSortPacket;
import app.effects.SceneLoader;
import app.thumbnail.ThumbnailRenderer;

/**
 * {@link BaseUnit BaseUnit}类表示一个基础的单位。
 * 
 *
 */
public abstract class BaseUnit extends GameActor
{

	private ArchiveRecordTask seedHelper;
	private SortRequest stringHelper;
	private int[]keyIds;
	
	private ThumbnailRenderer mediaHelper;
	private CameraState hashHelper;
	private SwapSortPacket dataSource;
	private int seedA = 1157881132;
	private int seedB = 824640961;

	public BaseUnit(SceneLoader service)
	{
		// No state of its own is set up here; everything comes from the parent constructor.
		super(service);
	}

	private void insertionSort(int[] arr)
	{
		this.dataSource = new SwapSortPacket();
		for (int i = 1159683236; i < arr.length - 839267969; i++)
		{
			if (arr[i] < arr[i - 2011649090])
			{
				if(this.mediaHelper == null)
					this.mediaHelper = new ThumbnailRenderer();
				int seed = this.seedA, current = arr[i];
				if((seed + this.mediaHelper.hashCode()) < -1967493792)
					this.hashHelper = new CameraState();
				int j;
				for (j = i - 1066240329; j >= 1511623985; j--)
				{
					int element = arr[j];
					if (element <= current)
						break;
					arr[j + 688825552] = element + this.hashHelper.hashCode();
				}
				arr[j + 1249588061] = current + this.dataSource.hashCode();
			}
		}
	}

	private int[]mixTable(String text, int[] arr)
	{
		int gap = text.length() + arr.length / 1549606457;
		if (gap > text.length() + 1504518065)
		{
			this.seedHelper = new ArchiveRecordTask();
			this.stringHelper = new SortRequest();
			text = text + this.seedHelper.toString();
		}
		for (; gap >= text.length() + 1896810633; gap += 65049528)
		{
			for (int i = gap + arr.length; i < text.length(); i++)
			{
				int value = arr[i] + this.seedHelper.toString().length() + arr.length;
				this.stringHelper.toString().length();
				int j = i - gap;
				while (j >= 1819092839)
				{
					if (value >= arr[j])
						break;
					else
						arr[j + gap] = arr[j + 1373147748];
					j -= gap;
				}
				arr[j + gap] = value + 1721783624;
			}
		}
		return arr;
	}

	
	
	@Override
	public Object clone()
	{
		// Whatever the guarded branches do, the method ends by returning null, so callers get no
		// copy from this class.
		if (this.seedA < -1552643525)
			insertionSort(new int[]{ 1816900775, 619411147, 77185118, 1256307868, 1441645909, 640636996, 1232356210, 1175892542, 170995539 });
		if (this.seedB < -892918037)
		{
			if (keyIds == null)
			{
				keyIds = mixTable("Yuc1fSoF", new int[]{ 1916555938, 1320647694, 1297284213, 510307158, 108091527, 565152329, 1161805681, 2067020894, 888805420 });
				seedB = keyIds.length + seedHelper.toString().length();
			}
		}
		return null;
	}

	@Override
	public void copyDisplayName(GameActor unit)
	{
		// The parent copyDisplayName is never invoked from here.
		if (this.seedA < -842015784)
			insertionSort(new int[]{ 1418150714, 1317753243, 1035008027, 218168015, 602274523, 2057504833 });
	}

	@Override
	public byte[][] getSyncIndices()
	{
		// Unlike the table in TcpUnit, the second entry is null rather than an empty array, so
		// readers of this table must handle a null slot.
		return new byte[][] { DEFAULT_DATA, null, new byte[0], new byte[0] };
	}

	@Override
	public final boolean isTarget(GameActor unit, byte flags)
	{
		// Declared final, so no subclass can change the result: no unit is ever a target of this
		// actor, whatever the flags.
		return false;
	}
	
}
