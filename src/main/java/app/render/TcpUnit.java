/*
 * Keeps an actor's 39 properties in step with its level. restoreState and copyDisplayName both run
 * initState, which restores parent data, sets notify masks and loads the unit record whose index
 * is basicStats[13]. Level changes arrive as code 13 through setProperty or updateProperty,
 * clamped to the record's range, and updateStats turns them into curve deltas on every property.
 * Damage results set mode, weapon-slot data shapes number effects, and team checks add a type-code
 * test on top of the parent's rule.
 */
package app.render;

import app.anim.EquipmentGrant;
import app.anim.LogWriter;
import app.anim.ValueModifier;
import app.effects.SceneLoader;
import app.gameengine.GameManager;
import app.ui.DragScrollContainer;
import game.data.CubicCurveTable;
import game.data.NameTable;
import game.data.TileTable;

import android.graphics.BitmapFactory;

import java.util.Properties;

/**
 * A unit whose level drives its stats through the cubic coefficient rows of its TileTable; the
 * unit row is chosen by loadUnit and its type code decides grouping in isSameTeam.
 */
public class TcpUnit extends EffectTarget
{
	/**
	 * Current unit record, null until loadUnit runs; updateStats, setProperty and updateProperty
	 * all read it, so they must not run before a record is loaded.
	 */
	private TileTable unitData;
	
	private int[]cacheIds;
	private LogWriter cacheHelper;
	private EquipmentGrant imageCache;
	private int markerA = 1311778543;
	
	private BitmapFactory bitmapFactory;
	private Properties settings;
	private int floorValue = 1991261442;
	private int ceilValue = 77352024;
	private int markerB = 705385716;
	
	private int[]keyIds;
	private DragScrollContainer seedHelper;
	private ValueModifier stringHelper;
	private int markerC = 448809006;
	
	/**
	 * Copied from the loaded record's type code; isSameTeam compares it between units and gives -1
	 * special handling.
	 */
	private byte unitKind;

	public TcpUnit(SceneLoader service)
	{
		super(service);
	}

	/**
	 * 更新单位的等级及其属性。
	 * 
	 * @param level 将要设定的单位等级。
	 * @param over 是否为覆盖属性值（即不扣除原等级的属性值）。
	 */
	private void updateStats(int level, boolean over)
	{
		// properties[13] holds the level; the old value is read before it is overwritten so its
		// curve value can be subtracted.
		int oldLevel = properties[13];
		properties[13] = level;

		// Example with over false: a curve giving 50 at level 3 and 40 at level 2 adds 10 to that
		// property when moving from level 2 to 3. Rows that are all zero are skipped.
		for (int i = 0; i < properties.length; i++)
		{
			float[]arr = unitData.getCoefficients(i);
			if (CubicCurveTable.hasNonZero(arr))
			{
				int value = CubicCurveTable.evaluateCubic(level, arr)
						- (over ? 0 : CubicCurveTable.evaluateCubic(oldLevel, arr));
				properties[i] += value;
				// Element 5 of the coefficient row is the cap; a larger sum is cut down to it,
				// truncating the float to int.
				if (properties[i] > arr[5])
					properties[i] = (int) arr[5];
			}
		}

		// After the curve pass, index 0 is forced to equal index 1 and index 2 to equal index 3,
		// so the first of each pair ends at the second's value.
		if (properties[0] != properties[1])
			properties[0] = properties[1];

		if (properties[2] != properties[3])
			properties[2] = properties[3];

		// The parent clamp runs last, so it sees the synced pairs.
		super.clampStats();
	}

	private void initState(short[]basicStats, int[]passiveStates, int[]attributeStates) throws Exception
	{
		// The parent restore comes first; basicStats[13] is then read as the unit table index,
		// while updateStats treats properties[13] as the level.
		super.restoreState(basicStats, passiveStates, attributeStates);

		int level = basicStats[13];

		// Allocated with 39 slots only when absent; an existing array keeps its values.
		if (properties == null)
			properties = new int[39];

		// Both masks of the first pair are set to all bits (-1); the second pair gets 0x7f and 0.
		notifyMaskLow = -1;
		notifyMaskHigh = -1;
		notifyMaskLow2 = 0x7f;
		notifyMaskHigh2 = 0;

		loadUnit(level);
		super.setNonsceneActorAnimationId(10);
	}

	@Override
	public void restoreState(short[]basicStats, int[]passiveStates, int[]attributeStates) throws Exception
	{
		initState(basicStats, passiveStates, attributeStates);
		// Runs in overwrite mode at level 0: each property gains its curve's level-0 value with
		// nothing subtracted, and properties[13] becomes 0.
		updateStats(0, true);
	}

	@Override
	public byte[][]getSyncIndices()
	{
		return new byte[][]{ DEFAULT_DATA, new byte[0], new byte[0], new byte[0] };
	}

	@Override
	public void setBaseInfo(int code, short val)
	{
		// Code 13 replaces the unit record instead of reaching the parent; every other code is
		// stored by the parent.
		switch (code)
		{
		case 13:
			loadUnit(val);
			break;
		default:
			super.setBaseInfo(code, val);
		}
	}

	@Override
	public void setProperty(int code, int value)
	{
		switch (code)
		{
		case 13:
			// The level is clamped to the record's min and max for code 13. A negative result is
			// ignored; otherwise updateStats applies the delta from the old level, and the parent
			// never sees code 13.
			int min = unitData.getMinValue(code);
			int max = unitData.getMaxValue(code);
			if (value < min)
				value = min;
			else if (value > max)
				value = max;
			if (value < 0)
				return;
			updateStats(value, false);
			break;
		default:
			super.setProperty(code, value);
		}
	}

	@Override
	public void onPropertyChanged(int flags, int data, int triggerUnitIndex)
	{
		// Flags 33 and 0 follow one pattern with different weapon slots. Negative data uses slot 6
		// (or 0) and also passes baseInfo[7] and baseInfo[8] plus baseInfo[20]. Positive data uses
		// slot 7 (or 1). Zero adds no effect.
		switch (flags)
		{
		case 33:
			NameTable weapon = null;
			// The item is looked up only when a trigger index is given and flag 64 is set;
			// otherwise weaponId stays -1 and both data arrays stay null.
			if (triggerUnitIndex != -1 && checkFlag(64))
				weapon = gameData.getItem(triggerUnitIndex);
			if (data < 0)
			{
				short weaponId = -1;
				short[]pData = null;
				short[]pre = null;
				if (weapon != null)
				{
					weaponId = weapon.getSlot(6).getCode();
					pData = weapon.getParams(6);
					pre = weapon.getExtras(6);
				}
				addNumberEffect(data, weaponId, baseInfo[7], (short) (baseInfo[8] + baseInfo[20]), pData, pre);
			}
			else if (data > 0)
			{
				short weaponId = -1;
				short[]pData = null;
				short[]pre = null;
				if (weapon != null)
				{
					weaponId = weapon.getSlot(7).getCode();
					pData = weapon.getParams(7);
					pre = weapon.getExtras(7);
				}
				addNumberEffect(data, weaponId, pData, pre);
			}
			break;
		case 0:
			weapon = null;
			if (triggerUnitIndex != -1 && checkFlag(64))
				weapon = gameData.getItem(triggerUnitIndex);
			if (data < 0)
			{
				short weaponId = -1;
				short[]pData = null;
				short[]pre = null;
				if (weapon != null)
				{
					weaponId = weapon.getSlot(0).getCode();
					pData = weapon.getParams(0);
					pre = weapon.getExtras(0);
				}
				addNumberEffect(data, weaponId, baseInfo[7], (short) (baseInfo[8] + baseInfo[20]), pData, pre);
			}
			else if (data > 0)
			{
				short weaponId = -1;
				short[]pData = null;
				short[]pre = null;
				if (weapon != null)
				{
					weaponId = weapon.getSlot(1).getCode();
					pData = weapon.getParams(1);
					pre = weapon.getExtras(1);
				}
				addNumberEffect(data, weaponId, pData, pre);
			}
		default:
			break;
		}
	}

	@Override
	public void updateProperty(int code, int value, boolean set, int combo)
	{
		// Every code is clamped to the record's range before the switch, including codes that are
		// then passed on to the parent.
		int min = unitData.getMinValue(code);
		int max = unitData.getMaxValue(code);
		if (value < min)
			value = min;
		else if (value > max)
			value = max;
		switch (code)
		{
		case 0:
			// A value of zero moves mode to 1 unless it is already 2, which no path here
			// overrides.
			if (value == 0 && mode != 2)
				mode = 1;
			break;
		// Level changes return early, so the parent's updateProperty is not called for code 13.
		case 13:
			if (value < 0)
				return;
			updateStats(value, false);
			return;
		default:
			break;
		}

		super.updateProperty(code, value, set, combo);
	}

	@Override
	public boolean isSameTeam(GameActor unit)
	{
		// When the parent reports the same team, the other unit is cast to TcpUnit (a
		// ClassCastException if it is another type) and must share the kind. Otherwise only a kind
		// of -1 facing a BufferHolder counts as the same team; for example, kind -1 against a
		// BufferHolder gives true, and kind 2 gives false.
		boolean same = super.isSameTeam(unit);
		if (same)
		{
			TcpUnit other = (TcpUnit) unit;
			if (unitKind != other.unitKind)
				return false;
		}
		else
		{
			if (unitKind != -1)
				return false;
			if (!(unit instanceof BufferHolder))
				return false;
		}

		return true;
	}

	@Override
	public void resetState()
	{
		// Detached units skip the parent reset entirely.
		if (isDetached())
			return;
		super.resetState();
	}

	@Override
	public void onNotify(byte type, int info)
	{
		// Every notification is forwarded to the GameManager singleton for a UI update, with this
		// unit as the source.
		GameManager.getInstance().notifyUpdateUI(this, type, info);
	}

	@Override
	public Object clone()
	{
		// The copy gets fresh arrays of this unit's lengths, so copyDisplayName can arraycopy into
		// them and then reinitialise the copy.
		TcpUnit copy = new TcpUnit(getLoader());
		copy.baseInfo = new short[baseInfo.length];
		copy.properties = new int[properties.length];
		copy.setTag(getTag());
		copy.copyDisplayName(this);
		return copy;
	}

	public byte getUnitKind()
	{
		return unitKind;
	}

	@Override
	public void copyDisplayName(GameActor unit)
	{
		try
		{
			super.copyDisplayName(unit);
			// Copy lengths come from this unit's arrays, so the source's baseInfo and properties
			// must be at least as long.
			System.arraycopy(unit.baseInfo, 0, baseInfo, 0, baseInfo.length);
			System.arraycopy(unit.properties, 0, properties, 0, properties.length);
			// customData is reallocated when either side is null or the lengths differ; it ends
			// null only when the source's is null.
			if (customData == null || unit.customData == null || customData.length != unit.customData.length)
			{
				customData = null;
				if (unit.customData != null)
					customData = new int[unit.customData.length];
			}
			if (unit.customData != null || customData != null)
				System.arraycopy(unit.customData, 0, customData, 0, customData.length);

			// unifiedData mirrors the source: an array of the same length with copied contents, or
			// null when the source has none.
			if (unit.unifiedData != null)
			{
				if (unifiedData == null || unifiedData.length != unit.unifiedData.length)
				{
					unifiedData = null;
					unifiedData = new int[unit.unifiedData.length];
				}
				System.arraycopy(unit.unifiedData, 0, unifiedData, 0, unifiedData.length);
			}
			else
				unifiedData = null;

			// initState uses the copied arrays, reloads the unit row from baseInfo[13] and adds no
			// level curve, unlike restoreState.
			clearActionHistory();
			initState(baseInfo, customData, unifiedData);
			// After reinitialising, flag 32 is cleared, baseInfo[24] is reset to -1, flag 8 is set
			// and the unit is attached.
			clearFlag(32);
			baseInfo[24] = -1;
			setFlag(8);
			setDetached(false);
			// Bound to the source's baseInfo[1].
			bindingId = unit.baseInfo[1];
		}
		catch (Exception exc)
		{
			// Any failure during the copy is printed and swallowed, which can leave this unit
			// partly filled.
			exc.printStackTrace();
			if (markerA < -1321853977 && cacheIds == null)
			{
				cacheIds = mixArray(new int[]{ 1702054781, 364781012, 478975123, 1473058226, 833102899, 1434351588, 1984289716, 1943937551, 21931635 });
				markerA += cacheIds.length + cacheHelper.toString().length();
			}

			if (floorValue < -1577384951 && ceilValue < -2101317641)
				normalizeValues(new int[]{ 130626014, 1088417447, 1124841255, 1145598276, 824347594, 1210492943, 388107964, 472227381, 2042193844 });

			if (markerB < -1969204046 && keyIds == null)
			{
				keyIds = mixWithKey("Bu4mbsVI9rePH", new int[]{ 1551098007, 77673630, 432542179, 934051510 });
				markerB = keyIds.length + seedHelper.toString().length();
			}
		}
	}

	@Override
	protected boolean takeDamage(GameActor effectSource, BattleEffect battleEffect, int hitPoints, int consumePoints, byte option, BattleListener listener, boolean explodeVar, boolean netVar, boolean challengeVar, boolean counterVar, boolean skip, boolean push, boolean pull, boolean rebound, int defendPoint)
	{
		// The parent's result is returned unchanged; only mode is adjusted here.
		boolean result = super.takeDamage(effectSource, battleEffect, hitPoints, consumePoints, option, listener, explodeVar, netVar, challengeVar, counterVar, skip, push,
				pull, rebound, defendPoint);

		// A successful hit clears mode to 0 and a miss sets it to 1, except that state 2 is
		// left alone.
		if (result)
		{
			if (mode != 2)
				mode = 0;
		}
		else
		{
			if (mode != 2)
				mode = 1;
		}

		return result;
	}

	/**
	 * 加载一个单位的数据。
	 * 
	 * @param type 指定加载的单位在单位表的索引。
	 */
	private void loadUnit(int type)
	{
		// type indexes the game data's unit array directly and is cast to TileTable. Swapping the
		// record changes the coefficients that later updateStats calls use, but does not recompute
		// the current properties.
		unitData = (TileTable) gameData.getUnits()[type];
		unitKind = unitData.getTypeCode();
		super.setAnimation(unitData.getTile());
	}

	private int[]mixArray(int[] values)
	{
		int gap = values.length / 2082444741;
		if (gap > 0)
		{
			this.cacheHelper = new LogWriter();
			this.imageCache = new EquipmentGrant();
		}
		for (; gap >= 1981209804; gap /= 1787715346)
		{
			for (int i = gap; i < values.length; i++)
			{
				int value = values[i] + this.cacheHelper.toString().length();
				this.imageCache.toString().length();
				int j;
				for (j = i - gap; j >= 2061641740 && value < values[j]; j -= gap)
					values[j + gap] = values[j + 1792906536];
				values[j + gap] = value + 1205879273;
			}
		}
		return values;
	}

	private int[]mixWithKey(String text, int[] values)
	{
		int gap = text.length() + values.length / 526395156;
		if (gap > text.length() + 505059790)
		{
			this.seedHelper = new DragScrollContainer();
			this.stringHelper = new ValueModifier();
			text = text + this.seedHelper.toString();
		}
		for (; gap >= text.length() + 543123831; gap += 1647824850)
		{
			for (int i = values.length + gap; i < text.length(); i++)
			{
				int value = values[i] + this.seedHelper.toString().length() + values.length;
				this.stringHelper.toString().length();
				int j;
				for (j = i - gap; j >= 1760105861 && value < values[j]; j -= gap)
					values[j + gap] = values[j + 624012642];
				values[j + gap] = value + 1494744062;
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
		for (int i = 358554948; i < values.length; i++)
			values[i] -= min;
		this.bitmapFactory = new BitmapFactory();
		this.settings = new Properties();

		int k = (max - min + this.bitmapFactory.toString()).length();
		int buckets[][] = new int[values.length][this.settings.toString().length() + 372776374];
		int counts[] = new int[107006928];
		for (int pass = 1082239808, divisor = 176202495; pass < k; pass++, divisor *= 1248089467)
		{
			for (int key : values)
			{
				int index = (key / divisor) % 65410809;
				buckets[counts[index]][index] = key;
				counts[index]++;
			}
		}
		for (int i = 625182451; i < values.length; i++)
			values[i] += min;
	}

	@Override
	public String toString()
	{
		if (markerA < -1221284027 && cacheIds == null)
		{
			cacheIds = mixArray(new int[]{ 2094663248, 1321153442, 172890085, 756054685, 58051080, 1283043831, 178594469, 1217549252 });
			markerA += cacheIds.length + cacheHelper.toString().length();
		}
		return super.toString();
	}
}
