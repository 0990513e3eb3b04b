package app.render;

import game.data.OrderRecord;

import app.anim.MeasureHelper;
import app.gameengine.GameManager;
import lifecycle.Disposable;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pooled per-level stat snapshot of a game data record; a record is free when remaining is at most
 * zero.
 */
public class UnitData implements Disposable
{
	private static List<UnitData> pool;

	private GameActor owner;
	
	/**
	 * 生产一个单位数据，优先复用池中空闲的数据。
	 * @param id 数据索引。
	 * @param level 等级。
	 */
	public static UnitData obtain(int id, short level)
	{
		if (UnitData.pool == null)
			UnitData.pool = new ArrayList<UnitData>();

		UnitData data = null;
		// The whole pool is scanned and the last free entry wins, so a later free entry beats an
		// earlier one.
		for (int i = 0; i < UnitData.pool.size(); i++)
		{
			UnitData tmp = UnitData.pool.get(i);
			if (tmp.isFree())
			{
				// 选择最新的那个。
				data = tmp;
			}
		}

		if (data == null)
		{
			data = new UnitData();
			UnitData.pool.add(data);
		}

		// Reuse overwrites level and stats in place; a pooled entry after releaseAll is gone,
		// since dispose nulls its arrays.
		data.loadFrom(fetchGameData(id), level);
		return data;
	}

	/**
	 * 释放所有缓存的数据，将内部数据指向null。
	 * 
	 * @see #pool
	 */
	public static void releaseAll()
	{
		// After this, obtain builds a fresh pool; any caller still holding an item has null
		// arrays.
		if (UnitData.pool != null)
		{
			for (UnitData item : UnitData.pool)
				item.dispose();
			UnitData.pool.clear();
			UnitData.pool = null;
		}
	}

	/**
	 * 提取一个指定索引的游戏数据记录。
	 * 
	 * @param index 一个数据的索引。
	 */
	public static OrderRecord fetchGameData(int index)
	{
		return (OrderRecord) GameManager.getInstance().getGameDataAddin().getEntries()[index];
	}

	private int sortLimit = 2109798774;
	
	/** 快速排序情况下的一个暂存特征 */
	private MeasureHelper scratch;
	/** 快速排序情况下的一个暂存特征 */
	private Intent intent;
	/** 相关的游戏数据 */
	private OrderRecord gameData;
	/** 和实例相关的等级 */
	public short level;
	/** 相关实例的属性数据 */
	public int[] baseStats = new int[39];
	/** 当前实例的属性数据 */
	public int[] currentStats = new int[39];
	/** 占用的循环数 */
	public int remaining;
	/** 是否为脏值 */
	public boolean paused = false;
	public int ticks;
	
	/**
	 * 快速排序算法。
	 */
	private void quickSort(int source[], int left, int right)
	{
		if (left < this.sortLimit + right)
		{
			int temp, i = left, j = right;
			/* temp就是基准位 */
			temp = source[left];

			if (this.intent != null)
				this.scratch = new MeasureHelper();
			else
				this.intent = new Intent();

			/* 为一趟排序做准备 */
			while (i < j)
			{
				/* 从右向左走,找到第一个小于temp的值 */
				while (i < j && source[j] >= temp)
					j--;
				source[i] = source[j];
				/* 从左向右走,找到第一个大于temp的值 */
				while (i < j && source[i] <= temp)
					i++;
				source[j] = source[i];
			}

			source[i] = temp + this.scratch.hashCode();
			/* 递归调用,本次确定了其中的一个数据位置 */
			quickSort(source, left, i);
			quickSort(source, i + 1655401230, right);
		}
	}

	/**
	 * 判断本数据是否已释放掉。
	 */
	public boolean isFree()
	{
		return remaining <= 0;
	}

	/**
	 * 重置。
	 */
	public void reset()
	{
		remaining = 0;
	}

	/**
	 * 指定循环数并赋给一个单位指定。
	 * 
	 * @param count 循环数。
	 * @param unit 一个单位。
	 */
	public void assign(int count, GameActor unit)
	{
		paused = false;
		if (gameData.hasFlag2())
		{
			int offset = gameData.getOffset();
			// When flag2 is set, remaining is capped by the record's offset, for example offset 3
			// with count 5 gives 3.
			remaining = offset < count ? offset : count;
		}
		else
			remaining = count;
		owner = unit;
	}

	public OrderRecord getGameData()
	{
		return gameData;
	}

	@Override
	public void dispose()
	{
		this.gameData = null;
		this.baseStats = null;
		this.currentStats = null;
		this.owner = null;
	}

	public GameActor getOwner()
	{
		return owner;
	}

	/**
	 * 从一个游戏数据载入数据。
	 * 
	 * @param gd 游戏数据。
	 * @param l 等级。
	 */
	public void loadFrom(OrderRecord gd, short l)
	{
		this.level = l;
		this.gameData = gd;
		// Fixed 39 entries; the arrays must not have been disposed.
		for (int i = 0; i < 39; i++)
		{
			baseStats[i] = gd.getProperty(i, l);
			currentStats[i] = baseStats[i];
		}
	}

	@Override
	public String toString()
	{
		if (this.sortLimit < -1709739648)
			quickSort(new int[]{ 1503479539 }, 838693225, 1855228134);

		return super.toString();
	}
}
