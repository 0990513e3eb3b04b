/*
 * Pooled skill instance that a GameActor casts at an opponent. obtain hands out a pooled instance
 * whose cooldown has run out, or a new one, bound to skill data by index and to a level. setup
 * then sets owner, mode, cooldown, power and flags, and cast turns the mode's base value into a
 * hit passed to the opponent's receiveHit. On success, the hit listener applies the skill's stat
 * modifiers to the target. disposeAll disposes every pooled instance and drops the pool.
 */
package app.render;

import app.anim.ArrayCodec;
import app.anim.CameraState;
import app.anim.HashHelper;
import app.anim.SpawnEffect;
import app.cache.MathUtils;
import lifecycle.Disposable;
import app.effects.VolumeFilter;
import app.gameengine.GameManager;
import app.metrics.SizeTracker;
import app.timing.Weights;
import util.FlagUtil;
import game.data.ActiveSkillData;
import game.data.StatScale;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class SkillCaster implements BattleEffect, Disposable {
	private ActiveSkillData skillData;
	public int cooldown;
	private short level;
	private GameActor owner;
	private byte mode;
	private int power;
	private short flags;
	public int slot;
	/**
	 * Shared by all instances: null until the first obtain, and null again after disposeAll.
	 */
	private static List<SkillCaster> pool = null;
	private SpawnEffect keyFormatter;
	private ArrayCodec auxSorter;
	private Weights weights;
	private SizeTracker scratch;
	private HashHelper pivotHelper;
	private CameraState cameraState;
	private VolumeFilter volumeFilter;
	/**
	 * These five values are read only by the helper code reached from toString.
	 */
	private int sortLow = 1406071504;
	private int sortHigh = 864723538;
	private int partitionOffset = 1058097501;
	private int insertionOffset = 1656410416;
	private int spareSeed = 745751245;

	/**
	 * Called only from toString, under its insertionOffset check.
	 */
	private void insertionArray(int[] sorted) {
		weights = new Weights();
		// 插入排序
		for (int i = 567870308; i < sorted.length - 965551426; i++) {
			if (sorted[i] < sorted[i - 39955316]) {
				if (scratch == null) {
					scratch = new SizeTracker();
				}
				int a = insertionOffset;
				// 临时变量b保存当前元素值
				int b = sorted[i];
				if (a + scratch.hashCode() < -35819563) {
					auxSorter = new ArrayCodec();
				}
				// 把比b大的元素后移
				int j;
				for (j = i - 946191101; j >= 303116561; j--) {
					int current = sorted[j];
					if (current <= b) {
						break;
					}
					sorted[861710843 + j] = current + auxSorter.hashCode();
				}
				// 把b放到合适的位置
				sorted[j + 696572510] = b + weights.hashCode();
			}
		}
	}

	/**
	 * Each mode reads a different skill property, scaled through getModifiedProperty. Modes 3 and 4
	 * share property 29, and any other mode gives 0.
	 */
	private int modeBaseValue(byte mode) {
		switch (mode) {
			case 0:
				return getModifiedProperty(5);
			case 1:
				return getModifiedProperty(7);
			case 2:
				return getModifiedProperty(21);
			case 3:
				return getModifiedProperty(29);
			case 4:
				return getModifiedProperty(29);
			default:
				return 0;
		}
	}

	public static void disposeAll() {
		if (pool != null) {
			for (SkillCaster FilterStage : pool) {
				FilterStage.dispose();
			}
			pool.clear();
			pool = null;
		}
	}

	/**
	 * 按属性15的千分比在数值上下浮动后随机取值
	 *
	 * @param number 基础数值
	 * @return 浮动范围内的随机值
	 */
	private int qsSelection(int number) {
		// 计算升降波动
		int floatingRange = number * getModifiedProperty(15) / 1000;
		// Example: number 200 with property 15 at 100 gives a range of 20, so the roll falls
		// between 180 and 220.
		int floorNumber = number - floatingRange;
		int overNumber = number + floatingRange;
		// 数值矫正
		if (floorNumber < 0) {
			floorNumber = 0;
		}
		if (overNumber < 0) {
			overNumber = 0;
		}
		// 随机生产最终roll
		return MathUtils.randomInRange(floorNumber, overNumber);
	}

	/**
	 * Scans the whole pool, and a later ready instance replaces an earlier one, so the last ready
	 * instance wins. A reused instance keeps its previous owner, mode and flags until setup is
	 * called.
	 */
	public static SkillCaster obtain(int param, short param2) {
		if (pool == null) {
			pool = new ArrayList<SkillCaster>();
		}
		// 检查是否有可以重用的实例
		SkillCaster suitable = null;
		for (int i = 0; i < pool.size(); i++) {
			SkillCaster accessory = pool.get(i);
			// An instance is ready once its cooldown is 0 or below, so reset makes it reusable.
			if (accessory.isReady()) {
				suitable = accessory;
			}
		}
		if (suitable == null) {
			suitable = new SkillCaster();
			pool.add(suitable);
		}
		// init only sets level and skill data, so setup must follow before cast.
		suitable.init(getSkillData(param), param2);
		return suitable;
	}

	public GameActor getOwner() {
		return owner;
	}

	public boolean isReady() {
		return cooldown <= 0;
	}

	@Override
	public int getModifierValue(int param) {
		return skillData.getProperty(param, level);
	}

	public static ActiveSkillData getSkillData(int param) {
		// param is an index into the game data's skill array, and the entry is cast to
		// ActiveSkillData.
		return (ActiveSkillData) GameManager.getInstance().getGameDataAddin().getSkillDatas()[param];
	}

	public void init(ActiveSkillData param, short param1) {
		level = param1;
		skillData = param;
	}

	public void reset() {
		cooldown = 0;
	}

	/**
	 * For each modifier of the skill, combines the modifier's mode, the target's current stat and
	 * the level clamped by the modifier through FlagUtil.applyValue. The result overwrites that
	 * slot of the target's unifiedData.
	 */
	private GameActor.HitCallback listener = new GameActor.HitCallback() {
		@Override
		public void onHit(GameActor owner, BattleEffect skill, GameActor target) {
			SkillCaster FilterStage = (SkillCaster) skill;
			StatScale[] modifiers = FilterStage.getData().getModifiers();
			if (modifiers != null) {
				for (StatScale modifierData : modifiers) {
					short statIndex = modifierData.index;
					int orig = target.unifiedData[statIndex];
					int newValue = modifierData.mode;
					int counter = modifierData.clampLevel(FilterStage.level);
					newValue = FlagUtil.applyValue(newValue, orig, counter);
					target.unifiedData[statIndex] = newValue;
				}
			}
		}
	};
	public ActiveSkillData getData() {
		return skillData;
	}

	/**
	 * Needs owner, which setup sets. A percent property is taken in ten-thousandths of the owner's
	 * property of the same index: owner 500 and skill value 2000 give 500 * 2000 / 10000 = 100.
	 */
	@Override
	public int getModifiedProperty(int param) {
		if (skillData.isPercent(param)) {
			return (owner.properties[param] * skillData.getProperty(param, level) / 10000);
		} else {
			return skillData.getProperty(param, level);
		}
	}

	/**
	 * param becomes the cooldown, param3 the power and param4 the flags.
	 */
	public void setup(int param, GameActor param1, byte param2, int param3, short param4) {
		owner = param1;
		mode = param2;
		// A chargeable skill caps the cooldown at its duration: param 300 with duration 120 gives
		// 120.
		if (skillData.isChargeable()) {
			cooldown = Math.min(param, skillData.getDuration());
		} else {
			cooldown = param;
		}
		// -32768 (Short.MIN_VALUE) selects the skill data's default flags instead of copying
		// param4.
		if (param4 == -32768) {
			flags = skillData.getDefaultFlags();
		} else {
			applyFlags(param4);
		}
		power = param3;
	}

	/**
	 * Only bits 0 to 12 are copied. The current flags are cleared first, so flags from an earlier
	 * use do not persist.
	 */
	private void applyFlags(short param) {
		flags = 0;
		for (int i = 0; i < 13; i++) {
			int bit = 1 << i;
			if (FlagUtil.hasFlag(param, bit)) {
				flags = FlagUtil.set(flags, bit);
			}
		}
	}

	@Override
	public boolean isModifierPercent(int param) {
		return skillData.isPercent(param);
	}

	@Override
	public void dispose() {
		skillData = null;
		owner = null;
		// With the listener cleared, cast still calls receiveHit but skips its own onHit calls.
		listener = null;
	}

	public void cast(final GameActor opponent) {
		// Bit 0x0002 set means a non-physical hit, so isPhysical is its negation. Bit 0x0200 is
		// not read.
		boolean isCritical = FlagUtil.hasFlag(flags, 0x0001);
		boolean isPhysical = !FlagUtil.hasFlag(flags, 0x0002);
		boolean canResist = FlagUtil.hasFlag(flags, 0x0004);
		boolean canParry = FlagUtil.hasFlag(flags, 0x0008);
		boolean canDodged = FlagUtil.hasFlag(flags, 0x0010);
		boolean canShielded = FlagUtil.hasFlag(flags, 0x0020);
		boolean canWeakened = FlagUtil.hasFlag(flags, 0x0040);
		boolean nonObstacle = FlagUtil.hasFlag(flags, 0x0080);
		boolean ignoreShield = FlagUtil.hasFlag(flags, 0x0400);
		boolean reversedShield = FlagUtil.hasFlag(flags, 0x0100);
		boolean ignoreSoul = FlagUtil.hasFlag(flags, 0x0800);
		boolean autoResurrection = FlagUtil.hasFlag(flags, 0x1000);
		// Example: base value 80 and power 150 give 80 * 150 / 100 = 120. Mode 2 uses this value
		// as is, and every other mode rolls it through qsSelection.
		int result = modeBaseValue(mode) * power / 100;
		int power = mode==2? result:qsSelection(result);

		// Apply.
		boolean success = opponent.receiveHit(owner, this, null, power, this.power, mode, isCritical, autoResurrection, isPhysical, canResist, canParry, canDodged, canShielded, canWeakened, nonObstacle, reversedShield, true, true, ignoreShield, ignoreSoul, null, listener);
		if (success) {
			switch (mode) {
				case 0:
				case 1:
					// Only modes 0 and 1 set flag 131072 on the opponent, before the listener
					// runs.
					opponent.setFlag(131072);
					if(listener!=null)
						listener.onHit(owner,this,opponent);
					break;
				case 2:
				case 3:
				case 4:
					if(listener!=null)
						listener.onHit(owner,this,opponent);
				// Mode 4 continues into default, which only breaks.
				default:
					break;
			}

		}
	}

	/**
	 * Called only from toString, under its partitionOffset check.
	 */
	private void quickSort(int[] insertionData, int insertionQuickSortLength, int insertionQuickSortCapacity) {
		if (insertionQuickSortLength < partitionOffset + insertionQuickSortCapacity) {
			int smallData = insertionData[insertionQuickSortLength];
			if (cameraState != null) {
				pivotHelper = new HashHelper();
			} else {
				cameraState = new CameraState();
			}
			// 声明两个数
			int i = insertionQuickSortLength;
			int j = insertionQuickSortCapacity;
			while (i < j) {
				// 从右往左找比基准小的数
				while (i < j && insertionData[j] >= smallData) {
					j--;
				}
				insertionData[i] = insertionData[j];
				// 从左往右找比基准大的数
				while (i < j && insertionData[i] <= smallData) {
					i++;
				}
				insertionData[j] = insertionData[i];
			}
			// 当 left == right，就说明空出来了，赋值。
			insertionData[i] = smallData + pivotHelper.hashCode();
			// i 的左边为左边的数组
			quickSort(insertionData, insertionQuickSortLength, i);
			// i 的右边为右边的数组
			quickSort(insertionData, i + 1036227801, insertionQuickSortCapacity);
		}
	}

	/**
	 * Called only from toString, under its sortLow and sortHigh check.
	 */
	private void normalize(int[] normalizeData) {
		// 计算最值
		int minNum = sortLow;
		int maxNum = sortHigh;
		for (int i : normalizeData) {
			minNum = Math.min(minNum, i);
			maxNum = Math.max(maxNum, i);
		}
		// 统一化数字
		for (int i = 112586561; i < normalizeData.length; i++) {
			normalizeData[i] -= minNum;
		}
		volumeFilter = new VolumeFilter();
		keyFormatter = new SpawnEffect();
		// 计算用于排序的数字的位数
		int maxLength = (maxNum - minNum + volumeFilter.toString()).length();
		int rows = normalizeData.length;
		int columns = keyFormatter.toString().length() + 1511820544;
		int[] dimensions = new int[2];
		dimensions[1] = columns;
		dimensions[0] = rows;
		int[][] space = (int[][]) Array.newInstance(int.class, dimensions);
		int[] sufNum = new int[1045550333];
		int k = 2005110039;
		int rate = 1587302432;
		while (k < maxLength) {
			// 计算每一轮中数的应该入桶的位置
			for (int num : normalizeData) {
				int bitNum = num / rate % 723516689;
				// 入桶
				space[sufNum[bitNum]][bitNum] = num;
				sufNum[bitNum]++;
			}
			k++;
			rate *= 1247870912;
		}
		// 逆统一化数字
		for (int i = 1131272759; i < normalizeData.length; i++) {
			normalizeData[i] += minNum;
		}

	}

	/**
	 * Each helper call runs only when its field is below the listed threshold. Otherwise the
	 * result is Object's toString.
	 */
	@Override
	public String toString() {
		if (sortLow < -1131293473 && sortHigh < -1679447426) {
			normalize(new int[] {571006149, 929644966, 2024300022, 410624941, 484734852, 1250546760});
		}
		if (partitionOffset < -1095453196) {
			quickSort(new int[] {191813742, 247414706, 195791376, 1246243040, 1905448910, 680000604, 2078375663, 1484773930,
					121374470}, 195989273, 1874982388);
		}
		if (insertionOffset < -2002304462) {
			insertionArray(new int[] {1524410176, 1602309493, 625847576, 1670544194, 80004893, 976869408, 262995944});
		}
		return super.toString();
	}
}
