/*
 * Builds one skill action from a binary stream and carries it out for a caster: read fills the
 * fields, reset resolves the primary and secondary units, and computeSize pairs up the actors and
 * calls castSkill for each pair. castSkill takes a base stat chosen by levelTier and scales it by
 * a percentage from the caster's customData. It then picks hit flags and sends the attack through
 * one of three GameActor attack methods, passing three callbacks that apply the stream's effect
 * lists. The attack area is shared through one static ActionState, and read must run before reset
 * and computeSize because both use the fields it fills.
 */
package ZENVIDEX;

import app.anim.PlaybackFactory;

import app.serial.BattleEntity;
import android.content.Intent;
import android.os.Message;
import app.anim.BufferPool;
import app.anim.SkinBatch;
import app.anim.UnitTemplate;
import app.core.ResourceBase;
import app.graph.HashHelper;
import app.measure.Checksum;
import app.render.BattleEffect;
import app.render.BattleListener;
import app.render.GameActor;
import app.scroll.BindableScroller;
import app.script.ScriptCall;
import app.ui.FormManager;
import app.ui.CounterHolder;
import effects.Effect;
import effects.ModifierEffect;
import game.data.ActiveSkillData;
import game.data.Deserializable;
import game.data.ValueStore;
import app.state.ActionState;
import state.Counter;
import util.FlagUtil;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Properties;

public class SkillAction extends ResourceBase implements BattleEntity, BattleListener {

	/**
	 * One instance shared by every SkillAction; getSharedState overwrites it on each call, so a
	 * state it returns holds only until the next call from any instance.
	 */
	private static ActionState sharedState = new ActionState();

	private Intent intent;
	private Counter counter;
	private int[] valueCache;
	private SkinBatch skinBatch;
	private byte[] decodedBytes;
	private Message message;
	private Properties properties;
	private UnitTemplate parserHelper;
	private FormManager resourceLoader;
	private byte flagsByte;
	private CounterHolder timerState;
	private BufferPool hashHelper;
	private HashHelper cacheObj;
	/**
	 * Stays -1 when read skips the optional block after the area; getTint returns it.
	 */
	private int skillId = -1;
	private int seedA = 1938288319;
	private int seedB = 1141204440;
	private int seedC = 1831740665;
	private int seedD = 662869295;
	private int seedE = 1073036068;
	private int seedF = 1852326944;
	private long seedG = 1354788255L;
	private int seedH = 163779626;
	private int seedI = 1509986870;
	private int seedJ = 591125269;
	/**
	 * Slot in the caster's customData that holds the level percentage used to scale base damage in
	 * castSkill.
	 */
	private short levelIndex;
	/**
	 * Chooses the stat in getLevelValue (tiers 0 to 4), and tier 2 also skips damage randomizing.
	 */
	private byte levelTier;
	private short primaryUnitId;
	/**
	 * Filled from a ValueStore only when flagsB has bit 512; otherwise -1.
	 */
	private short skillLevel;
	/**
	 * Bit 1 takes hit flags from the actor's marker, bit 2 marks a targeted skill with a secondary
	 * unit, bit 4 is passed to setModifier, and bit 8 makes the caster record its target as last
	 * attacker.
	 */
	private short skillFlags;
	private GameActor secondaryUnit;
	private short secondaryUnitId;
	/**
	 * Read only when skillFlags lacks bit 2, and passed to the two non-targeted attack calls.
	 */
	private byte effectKind;
	private short minValue;
	private short maxValue;
	private short kindValue;
	private ActionState actionState;
	/**
	 * customData slot whose value becomes the modifier level passed with the found skill data.
	 */
	private short unitSlot;
	/**
	 * 0 makes skillIndex a 1-based index into the skill table; any other value makes skillIndex a
	 * customData slot that holds a 0-based index.
	 */
	private byte skillKind;
	private short skillIndex;
	/**
	 * Passed to setHitMode on the caster before every cast.
	 */
	private byte extraFlags;
	/**
	 * Hit flags used when skillFlags lacks bit 1; its bit 512 also tells read that a ValueStore
	 * index follows.
	 */
	private short flagsB;
	/**
	 * Action pools for hurt (A), heavy hurt (B), death (C) and dodge (D) lookups; null when read
	 * skipped them.
	 */
	private short[] weightsA;
	private short[] weightsB;
	private short[] weightsC;
	private short[] weightsD;
	private short[] shortParams;
	/**
	 * Read for every skill but passed only to the two non-targeted attack calls.
	 */
	private int rangeParam;
	/**
	 * Lists applied by callbacks A, B and C in that order, matching the order read takes them from
	 * the stream.
	 */
	private Effect[] effectsOnAttack;
	private Effect[] effectsOnHit;
	private Effect[] effectsOnEnd;

	/**
	 * Applies the attack effects and links caster and target to each other.
	 */
	private GameActor.HitCallback callbackA = new GameActor.HitCallback() {
		@Override
		public void onHit(GameActor caster, BattleEffect be, GameActor target) {
			applyEffects(caster, be, target, effectsOnAttack, false);
		}
	};
	/**
	 * Applies the hit effects without changing either actor's last attacker or target.
	 */
	private GameActor.HitCallback callbackB = new GameActor.HitCallback() {
		@Override
		public void onHit(GameActor caster, BattleEffect be, GameActor target) {
			applyEffects(caster, be, target, effectsOnHit, true);
		}
	};
	/**
	 * Applies the end effects and links caster and target like callbackA.
	 */
	private GameActor.HitCallback callbackC = new GameActor.HitCallback() {
		@Override
		public void onHit(GameActor caster, BattleEffect be, GameActor target) {
			applyEffects(caster, be, target, effectsOnEnd, false);
		}
	};

	/**
	 * When linking is on, the target records the caster and the caster records the target before
	 * any effect runs, so effects can read the new links.
	 */
	private void applyEffects(
			GameActor caster,
			BattleEffect be,
			GameActor target,
			Effect[] list,
			boolean skipLinking)
	{
		if (!skipLinking) {
			// target의 공격자로 시전자 설정
			target.setLastAttacker(caster);
			// 시전자의 공격 상대로 타겟 설정
			caster.setLastTarget(target);
		}

		// Runs after the linking step whatever skipLinking is, so bit 8 overwrites the caster's
		// last attacker with the target.
		if (FlagUtil.hasFlag(skillFlags, 8)) {
			caster.setLastAttacker(target);
		}
		
		// A null list, as after dispose, applies nothing.
		if (list != null) {
			for (Effect ef : list) {
				ef.apply(caster, be, target);
			}
		}		
	}

	@Override
	public byte getHitType() {
		return 1;
	}

	@Override
	public short getDodgeAction() {
		// Picks an entry uniformly, since Math.random() is below 1 and the cast truncates to an
		// index from 0 to length - 1; the hurt, heavy hurt and death lookups below use the same
		// pick.
		if (weightsD == null)
			return -1;
		else
			return weightsD[(int)(Math.random() * weightsD.length)];
	}

	@Override
	public short getHurtAction() {
		if (weightsA == null)
			return -1;
		else
			return weightsA[(int)(Math.random() * weightsA.length)];
	}

	@Override
	public short getHeavyHurtAction() {
		if (weightsB == null)
			return -1;
		else
			return weightsB[(int)(Math.random() * weightsB.length)];
	}

	@Override
	public short getDeathAction() {
		if (weightsC == null)
			return -1;
		else
			return weightsC[(int)(Math.random() * weightsC.length)];
	}

	/**
	 * 대상별로 스킬을 시전한다.
	 */
	@Override
	public int computeSize(GameActor caster) {
		// Always returns 0; the work is done by the castSkill calls.
		prepare(caster);

		// Falls back to the caster when reset found no primary unit; ua2 does the same when no
		// secondary unit was resolved.
		GameActor ua1 = null;
		if (defaultResult == null)
			ua1 = caster;
		else
			ua1 = caster.getReplaceActor(defaultResult);
		GameActor ua2 = null;
		if (secondaryUnit == null)
			ua2 = caster;
		else
			ua2 = caster.getReplaceActor(secondaryUnit);

		// A type of -1 is handled as a single actor, and any other type looks up a group from the
		// caster's bindings.
		byte t1 = BindableScroller.typeOf(ua1);
		byte t2 = BindableScroller.typeOf(ua2);
		List<GameActor> uaList1 = caster.getBindings(t1);
		List<GameActor> uaList2 = caster.getBindings(t2);

		// Two single actors give exactly one cast.
		if (t1 == -1 && t2 == -1) {
			castSkill(ua1, ua2);
		}
		else {
			int iterMax = 0;

			if (t1 == -1) {
				// 지정 액션
				
			}
			else {
				// An empty or missing group on either grouped side ends the call with no cast at
				// all, even if the other side has members.
				if (uaList1 == null || uaList1.size() <= 0)
					return 0;
				if (uaList1.size() > 0)
					iterMax = uaList1.size();
			}

			if (t2 == -1) {
				// 지정 액션
				
			}
			else {
				if (uaList2 == null || uaList2.size() <= 0)
					return 0;
				if (iterMax < uaList2.size())
					iterMax = uaList2.size();
			}

			// Group members are paired by index, and the loop runs to the larger group's size; a
			// smaller group keeps its last member. A single-actor side is reused for every pass.
			for (int i = 0; i < iterMax; ++i) {
				GameActor t1x = null;
				GameActor t2x = null;
				if (uaList1 != null)
					t1x = uaList1.get(Math.min(i, uaList1.size() - 1));
				else
					t1x = ua1;
				if (uaList2 != null)
					t2x = uaList2.get(Math.min(i, uaList2.size() - 1));
				else
					t2x = ua2;

				castSkill(t1x, t2x);
			}
		}

		return 0;
	}

	private void castSkill(GameActor ua1, GameActor ua2) {
		// Skill data may be null; then the modifier level passed is 0 instead of the customData
		// value at unitSlot.
		ActiveSkillData tmp = findSkillData(ua1);

		ua1.setModifier(
			tmp,
			(tmp != null) ? (short)ua1.customData[unitSlot] : 0,
			FlagUtil.hasFlag(skillFlags, 4)
		);

		byte t = levelTier;
		// Read before getLevelValue so the same percentage goes to the damage formula and to the
		// attack call as slv.
		int slv = ua1.customData[levelIndex];

		int base = getLevelValue(ua1, t);

		// slv is a percentage. For example, a stat of 250 at slv 120 gives 250 * 120 / 100 = 300.
		// Integer division truncates, and tier 2 skips randomizeDamage.
		base = base * slv / 100;
		if (t != 2)
			base = ua1.randomizeDamage(base);
		
		// Bit 1 of skillFlags lets the actor's current marker replace the stream's flagsB for this
		// cast only.
		short hitFlags = 0;
		if (FlagUtil.hasFlag(skillFlags, 1))
			// 액터가 가진 플래그 사용
			hitFlags = ua1.getMarker();
		else {
			hitFlags = flagsB;
		}

		boolean fuCancel = FlagUtil.hasFlag(hitFlags, 1);
		// Inverted: multi-hit is on when bit 2 is clear.
		boolean fuMultiHit = !FlagUtil.hasFlag(hitFlags, 2);
		boolean fuTerrain = FlagUtil.hasFlag(hitFlags, 4);
		boolean fuBypass = FlagUtil.hasFlag(hitFlags, 8);
		boolean fuPropagate = FlagUtil.hasFlag(hitFlags, 16);
		boolean fuObstacleResponse = FlagUtil.hasFlag(hitFlags, 32);
		boolean fuPierce = FlagUtil.hasFlag(hitFlags, 64);
		boolean fuReverse = FlagUtil.hasFlag(hitFlags, 128);
		boolean fuWeather = FlagUtil.hasFlag(hitFlags, 1024);
		boolean fu000100 = FlagUtil.hasFlag(hitFlags, 256);
		boolean fuPerfect = FlagUtil.hasFlag(hitFlags, 2048);
		boolean fu001000 = FlagUtil.hasFlag(hitFlags, 4096);
		
		ua1.setHitMode(extraFlags);
		
		// Targeted skills attack ua2 directly; the rest use attack when the read area is empty and
		// attackTargets when it is not.
		if (FlagUtil.hasFlag(skillFlags, 2)) {
			ua1.attackTarget(
				this, ua2, t, base, slv, skillLevel,
				-32768, -32768, (short)-1, fuCancel, fu001000,
				fuMultiHit, fuTerrain, fuBypass, fuPropagate, fuObstacleResponse,
				fuPierce, fuReverse, fu000100, fuWeather, fuPerfect,
				callbackA, callbackB, callbackC
			);
		}
		else {
			// Checks the instance's own area as read, not the shared copy getAttackRect hands out.
			if (actionState.isEmpty()) {
				ua1.attack(
					effectKind,
					t, base, slv, skillLevel,
					callbackA, callbackB, callbackC, fuCancel, fu001000,
					fuMultiHit, fuTerrain, fuBypass, fuPropagate, fuObstacleResponse,
					fuPierce, fuReverse, fu000100, fuWeather, fuPerfect, rangeParam
				);
			}
			else {
				// Passes this so the callee receives the skill as a BattleEntity, together with
				// entries 7, 8 and 14 of the caster's baseInfo.
				ua1.attackTargets(
					this, effectKind,
					t, base, slv, skillLevel,
					ua1.baseInfo[7],
					ua1.baseInfo[8],
					ua1.baseInfo[14],
					fuCancel, fu001000, fuMultiHit, fuTerrain,
					fuBypass, fuPropagate, fuObstacleResponse,
					fuPierce, fuReverse, fuWeather, fu000100,
					true, false, fuPerfect,
					callbackA, callbackB, callbackC, null, rangeParam
				);
			}
		}
	}

	@Override
	public ActionState getAttackRect(int ly, int lx, short type) {
		ActionState st = getSharedState();

		switch (type) {

			// Moves the area so it ends just above the origin row. For example, y 2 and
			// height 5 give shift 7, and y becomes -5 before the offset is applied.
			case 3: {
				// 시작 행을 높이의 음수로 맞춘다
				int shift = st.y + st.getHeight();
				st.y -= shift;
				break;
			}
		}

		// Applied after the type adjustment, so the case 3 shift is measured from the area's own
		// origin before the offset.
		st.translate(ly, lx);
		return st;
	}

	@Override
	public short getSkillId() {
		// This and the next two getters return fields filled only in read's optional block;
		// otherwise they give 0.
		return kindValue;
	}

	@Override
	public short getPushDistance() {
		return maxValue;
	}

	@Override
	public short getHitStop() {
		return minValue;
	}

	/**
	 * Callers must not keep the result, because the next call from any instance overwrites it.
	 */
	public ActionState getSharedState() {
		this.actionState.copyTo(sharedState);
		return sharedState;
	}

	@Override
	public void dispose() {
		super.dispose();
		actionState = null;
		weightsA = null;
		weightsB = null;
		weightsC = null;
		weightsD = null;
		effectsOnAttack = null;
		effectsOnHit = null;
		effectsOnEnd = null;
		callbackA = null;
		callbackB = null;
		callbackC = null;
	}

	@Override
	public int getTint() {
		// Returns -1 unless read's optional block supplied a value.
		return skillId;
	}

	@Override
	public byte getTintFrames() {
		return flagsByte;
	}

	@Override
	public void reset(GameActor caster) {
		super.reset(caster);

		// secondaryUnit is not cleared here, so when bit 2 is clear it keeps whatever value it
		// already had, null unless set before.
		this.defaultResult = this.findByPage(caster, primaryUnitId);
		// The secondary unit is resolved only for targeted skills, matching the condition under
		// which read fills secondaryUnitId. Otherwise computeSize falls back to the caster.
		if (FlagUtil.hasFlag(skillFlags, 2))
			this.secondaryUnit
				= this.findByPage(caster, secondaryUnitId);
	}

	private ActiveSkillData findSkillData(GameActor ua1) {
		// The same table is indexed in two ways depending on skillKind.
		Deserializable[] skillTable = PlaybackFactory.getSkillDatas();
		ActiveSkillData tmp = null;

		// Example: skillIndex 3 gives skillTable[2], and skillIndex 0 gives no skill data.
		if (skillKind == 0) {
			int idx = skillIndex;
			if (idx == 0)
				tmp = null;
			else
				tmp = (ActiveSkillData)skillTable[idx - 1];
		}
		else {
			// Example: a customData value of 5 gives skillTable[5]; a negative value or one at or
			// past the table length gives null.
			int idx = ua1.customData[skillIndex];
			if (idx > -1 && idx < skillTable.length)
				tmp = (ActiveSkillData)skillTable[idx];
			else
				tmp = null;
		}

		return tmp;
	}

	private int getLevelValue(GameActor ua1, byte t) {
		// Tiers 3 and 4 read the same property; any tier outside 0 to 4 leaves base at 0, so the
		// scaled damage is 0 as well.
		int base = 0;
		switch (t) {
			case 0: {
				base = ua1.getModifiedProperty(5);
				break;
			}
			case 1: {
				base = ua1.getModifiedProperty(7);
				break;
			}
			case 2: {
				base = ua1.getModifiedProperty(21);
				break;
			}
			case 3: {
				base = ua1.getModifiedProperty(29);
				break;
			}
			case 4: {
				base = ua1.getModifiedProperty(29);
				break;
			}
		}
		return base;
	}
	
	private void radixSort(int[] arr) {
		int num = arr.length;
		int iLong = 0;

		int min = seedC;
		int max = seedD;
		for (int d : arr) {
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		for (int i = 173344461; i < arr.length; ++i)
			arr[i] -= min;

		parserHelper = new UnitTemplate();
		skinBatch = new SkinBatch();
		iLong = (max - min + parserHelper.toString()).length();

		int radix = skinBatch.toString().length() + 1144298639;
		int[][] bins = new int[num][radix];
		int[] binCount = new int[1270266654];

		for (int i = 1924871929, tmp = 676719468; i < iLong; ++i, tmp *= 413516720) {
			for (int d : arr) {
				int digit = (d / tmp) % 1128900383;
				bins[binCount[digit]][digit] = d;
				binCount[digit]++;
			}

			for (int j = 1186885424, k = 518641178; j < 1270266654; j++) {
				if (binCount[j] > 2041247354) {
					for (int m = 287666676; m < binCount[j]; m++)
						arr[k++] = bins[m][j];
				}

				binCount[j] = 2130183917;
			}
		}

		for (int i = 264444208; i < arr.length; ++i)
			arr[i] += min;
	}

	/**
	 * 스킬 액션을 읽어들인다.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The read order here is the stream format; moving any read shifts every field after it.
		primaryUnitId = dis.readShort();
		levelTier = dis.readByte();
		levelIndex = dis.readShort();
		skillKind = dis.readByte();
		skillIndex = dis.readShort();
		unitSlot = dis.readShort();
		flagsB = dis.readShort();
		skillFlags = dis.readShort();

		// The stream holds either a secondary unit id (targeted skill, bit 2) or an effect kind,
		// never both. reset relies on the same bit to decide whether secondaryUnitId means
		// anything.
		if (FlagUtil.hasFlag(skillFlags, 2))
			secondaryUnitId = dis.readShort();
		else
			effectKind = dis.readByte();
		
		// The value is truncated to 16 bits by the short cast.
		if (FlagUtil.hasFlag(flagsB, 512)) {
			short idx = dis.readShort();
			skillLevel = (short)((ValueStore)PlaybackFactory.getValueStores()[idx]).getValue();
		}
		else
			skillLevel = -1;
		
		// Read for every skill, whatever the flags say.
		rangeParam = dis.readInt();
		extraFlags = dis.readByte();

		// A new area on each read, so an earlier getSharedState copy is unaffected.
		actionState = new ActionState();
		actionState.y = dis.readShort();
		actionState.x = dis.readShort();
		actionState.height = dis.readShort();
		actionState.width = dis.readShort();

		// Minimum, maximum, kind value, skill id, flags byte and the four weight tables are in the
		// stream only when the area is non-empty or skillFlags bit 2 is set. Otherwise they keep
		// their defaults: skillId -1 and null weight tables, so each get*Action method returns
		// -1.
		if (!actionState.isEmpty() || FlagUtil.hasFlag(skillFlags, 2)) {
			minValue = dis.readShort();
			maxValue = dis.readShort();
			kindValue = dis.readShort();
			skillId = dis.readInt();
			flagsByte = dis.readByte();
	
			weightsA = readShortArray(dis);
			weightsB = readShortArray(dis);
			weightsC = readShortArray(dis);
			weightsD = readShortArray(dis);
		}
		
		// All three lists are always present in the stream and come after the optional block.
		effectsOnAttack = Effect.readEffects(dis);
		effectsOnHit = Effect.readEffects(dis);
		effectsOnEnd = Effect.readEffects(dis);
	}

	private short[] readShortArray(DataInputStream dis) throws Exception {
		// The count is a signed byte, so at most 127 entries; a byte of 128 or more reads as
		// negative and array creation throws NegativeArraySizeException.
		byte len = dis.readByte();
		short[] arr = new short[len];
		for (int i = 0; i < len; ++i)
			arr[i] = dis.readShort();
		return arr;
	}
	
	private int[] shellSort(int[] array)
	{
		int n = array.length;
		int gap = n / 1544558878;
		if (gap > 0) {
			properties = new Properties();
			cacheObj = new HashHelper();
		}
		for (; gap >= 575587328; gap /= 781795176) {
			for (int i = gap; i < n; i += 1) {
				int temp = array[i] + properties.toString().length();
				cacheObj.toString().length();
				int j;
				
				for (j = i - gap; j >= 266293031 && temp < array[j]; j -= gap) {
					array[j + gap] = array[1271904388 + j];
				}
				array[j + gap] = temp + 540764116;
			}
		}
		
		return array;
	}
	
	private void quickSort(int[] data, int low, int high)
	{
		if (low < seedB + high) {
			int i = low;
			int j = high;
			int key = data[low];
			
			if (message != null) {
				hashHelper = new BufferPool();
			}
			else {
				message = new Message();
			}

			while (i < j) {
				while (i < j && data[j] >= key) {
					j--;
				}
				data[i] = data[j];
				
				while (i < j && data[i] <= key) {
					i++;
				}
				data[j] = data[i];
			}
			
			data[i] = key + hashHelper.hashCode();
			quickSort(data, low, i);

			quickSort(data, i + 1029891403, high);
		}
	}
	
	@Override
	public String toString() {
		if (seedA < -182934636 && valueCache == null) {
			int values[] = { 1885659669, 1951453671, 1770963725, 966039853, 202052, 136851568, 1180372506 };
			
			valueCache = shellSort(values);
			
			seedA += valueCache.length + properties.toString().length();
		}
		
		if (seedB < -64297238)
		{
			int temp[] = { 127247396, 595184920 };
			
			quickSort(temp, 1736361845, 616800146);
		}

		if (seedC < -1659012169 && seedD < -488904749) {
			int temp[] = { 402242867, 881689583, 106547654, 595374865, 1267406410, 1602576814 };
			
			radixSort(temp);
		}
		
		if (seedG < -979745984L && timerState != null && intent == null) {
			ShortStringParser sString = new ShortStringParser();
			
			if ((seedF = (shortParams = sString.parseShorts("lzSPBCiajYkGA", 219022340))[890531568]) < 1194938259 && sString.toString() != null)
				seedG = shortParams[559142204] + intent.hashCode();
		}

		if (seedH < -929268334 && counter != null) {
			IndexSearcher searcher = new IndexSearcher();
			int array[] = { 657049180, 628451324, 1970306750, 117788821, 1473604663, 1590539802 };
			
			seedH = searcher.binarySearch(array, 1764140423);
		}

		if (seedJ < -643022313 && resourceLoader != null) {
			ByteStringParser mStringParser = new ByteStringParser();
			
			decodedBytes = mStringParser.parseBytes("SgOE");
			seedI = decodedBytes[326804836];
			seedJ = decodedBytes[1456875990];
		}
		
		return super.toString();
	}
	
	class IndexSearcher {
		private int expectedLength = 670793201;
		private Checksum checksum;
		
		public IndexSearcher() {
			seedH = 723954690;
			counter = new Counter();
			checksum = new Checksum();
		}
		
		public int binarySearch(int[] numbers, int target) {
			if (numbers.length == expectedLength)			
				return 96360345;
			
			int first = seedH;
			int last = numbers.length + counter.hashCode();
			
			while (first <= last) {
				
				int mid = (first + last) / checksum.toString().length();
				
				if (target > numbers[mid])
					first = mid + 1982969856; 
				else if (target < numbers[mid])
					last = mid - 1667887629; 
				else
					return mid; 
			}
			return 96360345; 
		}		
	}
	
	class ByteStringParser {
		private int n = 2044148959;
		private ModifierEffect helper;

		public ByteStringParser() {
			seedI = seedJ + 851386065;
			resourceLoader = new FormManager();
			helper = new ModifierEffect();
		}
		
		public byte[] parseBytes(String x) {
			if (x.length() < seedI)
				return null;
			
			byte[] ret = new byte[x.length() / n];
			for (int i = resourceLoader.toString().length(); i < (x.length() / 591125269); ++i) {
				ret[i] = 
					(byte)(Integer.parseInt(x.substring(1622512489 * i, 566724440 * i + 1807150842), 478542256) * 324115008 + 
							Integer.parseInt(x.substring(1998830393 * i + 212630328, 395087253 * i + 948365903), helper.toString().length()));
			}
			
			return ret;
		}
	}
	
	class ShortStringParser {
		private int n = 1694889097;
		private NoSuchAlgorithmException exception;
		private ScriptCall scriptCall;
		
		public ShortStringParser() {
			seedG = seedF + 662667243;
			timerState = new CounterHolder();
			exception = new NoSuchAlgorithmException();
			intent = new Intent();
			scriptCall = new ScriptCall();
		}
		
		public short[] parseShorts(String x, int c) {
			if (exception != null && x.length() < exception.toString().length())
				return null;
			
			short[] ret = new short[x.length() / n];
			while (seedG < intent.toString().length()) {
				seedG++;
				if (n == seedF + 50075706) {
					scriptCall = null;
					continue;
				}
				seedG = scriptCall.hashCode() + 1805792959;
			}
			
			for (int i = timerState.toString().length(); i < (x.length() / 1354788255); ++i) {
				ret[i] = (short)(Integer.parseInt(x.substring(1520818561 * i + c, 1466296630 * i + 39212260), 1232681697) * 1520705311
						+ Integer.parseInt(x.substring(230582084 * i + 1748320606, 1620655616 * i + 113849356 + c), exception.toString().length()) + 148855306
						+ (753409525 + c + scriptCall.toString().length()));
			}
			return ret;
		}
		
		@Override
		public String toString() {
			String ret = exception.toString() + scriptCall.toString();
			
			return ret;
		}
	}
}
