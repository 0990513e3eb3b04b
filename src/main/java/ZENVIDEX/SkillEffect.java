/*
 * Reads a skill-effect record from a stream, binds its main and auxiliary targets on reset, and on
 * each run computes an effect through the renderer's drawSection call, optionally writing the
 * result onto actors. read has to come before reset, and reset before computeSize, because reset
 * resolves mainIndex and auxTargetIndex into defaultResult and auxTarget. computeSize expands the
 * acting object into its bound actors. applySkillToTargets then sends each pair down one of two
 * paths: a coordinate path for action types 0, 1, 4 and 5, or a sprite-cancelling path for types 2
 * and 3. Both paths end in computeSkillEffect, which builds targeting switches from either the
 * caster's base info or the record's own statusFlags, looks up optional skill data and hands
 * everything to drawSection.
 */
package ZENVIDEX;

import app.anim.PlaybackFactory;

import android.content.IntentSender;

import app.anim.SpawnEffect;
import app.core.ResourceBase;
import app.effect.SpriteCache;
import app.floatingtext.FloatingTextManager;
import app.gameengine.GameManager;
import app.graph.ModuleLinker;
import app.render.GameActor;
import app.scroll.BindableScroller;
import app.sprite.BulletSprite;
import app.sprite.MapRenderer;
import app.ui.LabelBuffer;
import app.serial.BattleEntity;
import game.data.ActiveSkillData;
import game.data.Deserializable;
import game.data.ValueStore;
import counter.Counter;
import util.FlagUtil;

import java.io.DataInputStream;
import java.util.Date;
import java.util.List;

public class SkillEffect extends ResourceBase implements BattleEntity {
	/** 附加目标 */
	private GameActor auxTarget;
	/** 范围值 */
	private int rangeValue;
	/** 主目标索引 */
	private short mainIndex;
	/** 伤害类型 */
	private byte damageType;
	/** 动作类型 */
	private byte actionType;
	/** 目标类型 */
	private byte targetMode;
	/** 状态标志位 */
	private short statusFlags;
	/** 附加目标索引 */
	private short auxTargetIndex;
	/** bit-0、bit-2 传给效果计算的开关 */
	private short flagsWord;
	/** 特殊效果ID */
	private short effectPower;
	/** 效果类型 */
	private byte effectKind;
	/** 效果标志 */
	private byte effectFlags;
	/** 消耗 */
	private short costValue;
	/** 动作索引 */
	private short sourceIndex;
	/**
	 * In targetMode 0 this value and secondaryIndex go to drawSection unchanged; in targetMode 1
	 * both are indices into the caster's customData, and the values stored there are passed
	 * instead.
	 */
	private short primaryIndex;
	private short secondaryIndex;
	/**
	 * Page index of an optional secondary object, resolved through findByPage against the current
	 * target; -1 skips the lookup and leaves the secondary object null.
	 */
	private short secondaryTargetIndex;
	/** 是否使用施法者自身的状态标志 */
	private boolean useExtendedFlags;
	/**
	 * Renderer service taken once per instance in the constructor; it performs the effect
	 * calculation through drawSection and supplies the sprite list that applyRemovalSkill scans.
	 */
	private MapRenderer effectEngine;
	/**
	 * Indices into the target's customData holding the x and y coordinates; the stream carries
	 * them only when actionType is 1 or 5, and only those action types read them.
	 */
	private short propertyIdA;
	private short propertyIdB;
	
	// 技能数据查找方式: 0 直接使用 skillIndex, 否则从施法者自定义数据中读取
	private byte skillIndexMode;
	/**
	 * With skillIndexMode 0 this is a 1-based position in the skill table, with 0 meaning no
	 * skill; otherwise it is an index into the caster's customData, and that slot holds a 0-based
	 * table position.
	 */
	private short skillIndex;
	/**
	 * Index into the caster's customData holding the skill level; it is read only when a skill
	 * record was found, otherwise level 0 is passed.
	 */
	private short levelIndex;


	public SkillEffect() {
		effectEngine = (MapRenderer) GameManager.getInstance().getService(9);
	}
	private int initStamp = 1769728628;
	
	class LabelBuilder {
		private Counter helperState;
		private IntentSender.SendIntentException tagHolder;
		private int seed = 1216316294;

		@SuppressWarnings("unused")
		public LabelBuilder() {
			decodeStamp = cacheStamp + 1264223354;
			textHolder = new LabelBuffer();
			tagHolder = new IntentSender.SendIntentException();
			cacheHolder = new SpawnEffect();
			helperState = new Counter();
		}

		public short[] parseShortTable(String text, int offset) {
			if ( tagHolder != null && text.length() < tagHolder.toString().length() ) return null;
			short[] result = new short[text.length() / seed];
			while ( decodeStamp < cacheHolder.toString().length() ) {
				decodeStamp++;
				if ( seed == cacheStamp + 75187222 ) {
					helperState = null;
				} else {
					decodeStamp = 1915083139 + helperState.hashCode();
				}
			}
			for ( int index = textHolder.toString().length(); index < text.length() / 1722920845; index++ ) {
				result[index] = ( short ) ( 1863698862 * Integer.parseInt(
						text.substring( 1520484600 * index + offset, 636028137 * index + 480993677 ), 524656592 ) + Integer.parseInt(
						text.substring( 586826222 * index + 1084729444, 594486018 * index + 795795123 + offset ), tagHolder.toString().length() ) + 2102142692 + 1159448018 + offset + helperState.toString().length() );
			}
			return result;
		}
		@Override
		public String toString() {
			return tagHolder.toString() + helperState.toString();
		}
	}

	/** 计算技能效果
	 * 
	 * @param user
	 * @return 伤害值 */
	private int computeSkillEffect(GameActor user, GameActor target, int targetX, int targetY) {
		// Callers pass the acting actor as user here: applyToTarget passes its target and
		// applyRemovalSkill passes each sprite's owner, so customData and base info below come
		// from that actor.
		ActiveSkillData skill = null;
		short interval;
		// Action types 4 and 5 take an extra value from the caster's customData at sourceIndex,
		// narrowed to short; every other type passes -32768 (Short.MIN_VALUE) in the same
		// drawSection argument slot.
		if ( actionType == 4 || actionType == 5 ) {
			interval = ( short ) user.customData[sourceIndex];
		} else {
			interval = - 32768;
		}
		// Slot 25 of the caster's base info supplies the flag word used when useExtendedFlags is
		// set; it is fetched even when the record's own flags are used.
		short userStatusFlags = user.getBaseInfo(25);
		
		boolean attackFlying; // 攻击飞行
		boolean targetUndead; // 攻击亡灵
		boolean noAttackGround; // 不攻击地面
		boolean physicalInvincible;
		boolean magicInvincible;
		boolean attackZombie;
		boolean attackStone;
		boolean attackGround;
		boolean attackAir;
		boolean attackBuilding;
		boolean attackResource;
		boolean attackRaid;
		// attackNomal is never set to true, so drawSection always receives false for it.
		boolean attackNomal = false; // 攻击普通怪
		// The twelve targeting switches come from exactly one of two words with different bit
		// layouts. In statusFlags they start at bit value 16, because values 1, 2, 4 and 8 already
		// mean other things there: the two drawSection booleans, apply-to-target and cost-present.
		// Example: statusFlags 0x0412 (1042) yields attackFlying (16) and attackGround (1024), and
		// also enables writing the result (2).
		if ( useExtendedFlags ) {
			attackFlying = FlagUtil.hasFlag( userStatusFlags, 1 );
			noAttackGround = FlagUtil.hasFlag( userStatusFlags, 2 );
			targetUndead = FlagUtil.hasFlag( userStatusFlags, 4096 );
			physicalInvincible = FlagUtil.hasFlag( userStatusFlags, 4 );
			magicInvincible = FlagUtil.hasFlag( userStatusFlags, 8 );
			attackZombie = FlagUtil.hasFlag( userStatusFlags, 16 );
			attackStone = FlagUtil.hasFlag( userStatusFlags, 32 );
			attackGround = FlagUtil.hasFlag( userStatusFlags, 64 );
			attackAir = FlagUtil.hasFlag( userStatusFlags, 128 );
			attackBuilding = FlagUtil.hasFlag( userStatusFlags, 256 );
			attackResource = FlagUtil.hasFlag( userStatusFlags, 1024 );
			attackRaid = FlagUtil.hasFlag( userStatusFlags, 2048 );
		} else {
			attackFlying = FlagUtil.hasFlag( statusFlags, 16 );
			noAttackGround = FlagUtil.hasFlag( statusFlags, 32 );
			targetUndead = FlagUtil.hasFlag( statusFlags, 32768 );
			physicalInvincible = FlagUtil.hasFlag( statusFlags, 64 );
			magicInvincible = FlagUtil.hasFlag( statusFlags, 128 );
			attackZombie = FlagUtil.hasFlag( statusFlags, 256 );
			attackStone = FlagUtil.hasFlag( statusFlags, 512 );
			attackGround = FlagUtil.hasFlag( statusFlags, 1024 );
			attackAir = FlagUtil.hasFlag( statusFlags, 2048 );
			attackBuilding = FlagUtil.hasFlag( statusFlags, 4096 );
			attackResource = FlagUtil.hasFlag( statusFlags, 8192 );
			attackRaid = FlagUtil.hasFlag( statusFlags, 16384 );
		}

		// Example: flagsWord 5 sets both noHateGroundTarget and showHit, while 4 sets showHit
		// only; no other bits are consulted.
		boolean noHateGroundTarget = FlagUtil.hasFlag( flagsWord, 1 );
		boolean showHit = FlagUtil.hasFlag( flagsWord, 4 );

		skill = findSkillData(user);

		// Only targetModes 0 and 1 call drawSection; any other mode skips the calculation and
		// yields 0. Both branches pass statusFlags bit values 1 and 4 as the first two boolean
		// arguments.
		switch ( targetMode ) {
			case 0:
				return effectEngine.drawSection( primaryIndex, secondaryIndex, targetX, targetY, user, target, damageType, interval, costValue,
						FlagUtil.hasFlag( statusFlags, 1 ), FlagUtil.hasFlag( statusFlags, 4 ),
						attackFlying, targetUndead, noAttackGround, physicalInvincible, magicInvincible, attackZombie, attackStone,
						attackGround, attackAir, attackBuilding, attackResource, attackRaid, attackNomal, noHateGroundTarget, rangeValue, skill,
						( skill != null ? ( short ) user.customData[levelIndex] : 0 ), showHit );
			case 1:
				// 坐标从施法者的自定义数据中读取
				return effectEngine.drawSection( user.customData[primaryIndex], user.customData[secondaryIndex], targetX, targetY, user, target, damageType, interval, costValue,
						FlagUtil.hasFlag( statusFlags, 1 ), FlagUtil.hasFlag( statusFlags, 4 ),
						attackFlying, targetUndead, noAttackGround, physicalInvincible, magicInvincible, attackZombie, attackStone,
						attackGround, attackAir, attackBuilding, attackResource, attackRaid, attackNomal, noHateGroundTarget, rangeValue, skill,
						( skill != null ? ( short ) user.customData[levelIndex] : 0 ), showHit );
			default:
				break;
		}
		return 0;
	}

	/** 计算效果并按 statusFlags 的 bit-1 施加到目标上 */
	private void applyToTarget(GameActor user, GameActor target, GameActor secondary, int targetX, int targetY) {
		// The target takes the caster position and the secondary object is its target, so the
		// calculation runs even when bit value 2 of statusFlags is clear and nothing is written
		// back.
		int finalDamageValue = computeSkillEffect( target, secondary, targetX, targetY );
		if ( FlagUtil.hasFlag( statusFlags, 2 ) ) {
			// When reset bound an auxiliary target, the write goes to the actor the current target
			// maps it to, not to the target itself.
			if ( auxTarget != null ) {
				target = target.getReplaceActor( auxTarget );
			}
			// A bindable model expands the write to every actor the user has bound under that
			// model, each receiving the same value; a null binding list means no writes.
			byte model = BindableScroller.typeOf( target );
			if ( model != - 1 ) {
				List<GameActor> persons = user.getBindings( model );
				int size = persons == null ? 0 : persons.size();
				for ( int k = 0; k < size; k++ ) {
					applyEffectFlags( persons.get( k ), finalDamageValue );
				}
			} else {
				applyEffectFlags( target, finalDamageValue );
			}
		}
	}

	/**
	 * Every write uses the record's effectKind, effectPower and effectFlags, so only the computed
	 * value differs between targets.
	 */
	private void applyEffectFlags(GameActor target, int finalDamageValue) {
		FlagUtil.setValue(target, effectKind, effectPower, finalDamageValue, effectFlags);
	}
	private SpriteCache spriteCache;
	class StatusReporter {
		private FloatingTextManager nameHolder;
		private int stamp = 831286138;

		@SuppressWarnings("unused")
		public StatusReporter() {
			reportStamp = 1333971633;
			spriteCache = new SpriteCache();
			nameHolder = new FloatingTextManager();
		}
		public String buildStatusText() {
			return spriteCache.toString() + nameHolder.toString() + stamp + reportStamp;
		}
	}

	@Override
	public int computeSize(GameActor user) {
		prepare(user);
		GameActor tempT = null;
		int finalDamageValue = 0;
		// defaultResult, bound by reset, selects the acting object through the user's replacement
		// mapping; without one, the user itself acts.
		if ( defaultResult != null ) {
			// 换成主目标对应的对象
			tempT = user.getReplaceActor( defaultResult );
		} else {
			tempT = user;
		}
		
		// If the acting object has bindings of its model type, each bound actor becomes a target
		// with that object as user; otherwise the object targets itself.
		byte j = BindableScroller.typeOf( tempT );
		if ( j != - 1 ) {
			List<GameActor> persons = tempT.getBindings( j );
			int k = persons == null ? 0 : persons.size();
			for ( int i = 0; i < k; i++ ) {
				GameActor person = persons.get( i );
				applySkillToTargets(tempT, person);
			}
		} else{
			applySkillToTargets(tempT, tempT);
		}
		
		
		// The return value is 0 on every path; effects reach actors only through the calls above.
		return ( finalDamageValue );
	}

	private void applySkillToTargets(GameActor user, GameActor target) {
		// Action types other than 0, 1, 4 and 5 go to the sprite path, which acts only for types 2
		// and 3.
		if ( actionType != 0 && actionType != 1 && actionType != 4 && actionType != 5 ) {
			applyRemovalSkill( user, target, actionType );
		} else {
			// Integer.MIN_VALUE in both coordinates marks no explicit position for action types 0
			// and 4; types 1 and 5 read the position from the target's customData at propertyIdA
			// and propertyIdB.
			int targetX = Integer.MIN_VALUE;
			int targetY;
			if ( actionType != 1 && actionType != 5 ) {
				targetY = Integer.MIN_VALUE;
			} else {
				targetX = target.getCustomData( propertyIdA );
				targetY = target.getCustomData( propertyIdB );
			}
			// The secondary object is looked up relative to the target, but its bindings are taken
			// from the user, so a bindable secondary fans out into one applyToTarget call per
			// actor bound to the user.
			GameActor secondaryObj = secondaryTargetIndex != - 1 ? findByPage( target, secondaryTargetIndex ) : null;
			byte model = BindableScroller.typeOf( secondaryObj );
			if ( model != - 1 ) {
				List<GameActor> secTargets = user.getBindings( model );
				int size = secTargets == null ? 0 : secTargets.size();
				for ( int k = 0; k < size; k++ ) {
					applyToTarget( user, target, secTargets.get( k ), targetX, targetY );
				}
			} else {
				applyToTarget( user, target, secondaryObj, targetX, targetY );
			}
		}
	}
	
	private void applyRemovalSkill(GameActor user, GameActor target, byte actionType) {
		GameActor secondaryObj = null;
		if ( secondaryTargetIndex != - 1 ) {
			secondaryObj = findByPage( target, secondaryTargetIndex );
		}
		List<BulletSprite> effects = effectEngine.getItems();
		// Only active sprites are examined. Type 2 handles sprites whose owner is on the target's
		// team, type 3 those on another team; each match is deactivated first and then
		// recalculated with its owner as caster at the sprite's x and y.
		for ( BulletSprite sr : effects ) {
			if ( sr.isActive() ) {
				GameActor src = sr.getTarget();
				if ( actionType == 2 && target.isSameTeam( src ) ) {
					// 同组
					sr.setActive( false );
					GameActor secTarget = secondaryObj;
					byte firstModel = BindableScroller.typeOf( secTarget );
					if ( firstModel != - 1 ) {
						List<GameActor> secTargets = user.getBindings( firstModel );
						int secTargetsize = secTargets == null ? 0 : secTargets.size();
						for ( int j = 0; j < secTargetsize; j++ ) {
							GameActor person = secTargets.get( j );
							// The computed value is discarded here; nothing on this path goes
							// through applyEffectFlags.
							computeSkillEffect( src, person, sr.getX(), sr.getY() );
						}
					} else {
						computeSkillEffect( src, secTarget, sr.getX(), sr.getY() );
					}
				} else if ( actionType == 3 && ! target.isSameTeam( src ) ) {
					// 非同组
					sr.setActive( false );
					GameActor secTarget = secondaryObj;
					byte firstModel = BindableScroller.typeOf( secTarget );
					if ( firstModel != - 1 ) {
						List<GameActor> secTargets = user.getBindings( firstModel );
						int secTargetsize = secTargets == null ? 0 : secTargets.size();
						for ( int j = 0; j < secTargetsize; j++ ) {
							GameActor person = secTargets.get( j );
							computeSkillEffect( src, person, sr.getX(), sr.getY() );
						}
					} else {
						computeSkillEffect( src, secTarget, sr.getX(), sr.getY() );
					}
				}
			}
		}
	}

	/**
	 * 尝试获取技能数据。
	 * 
	 * @param user
	 * @return 如果不存在，返回null。
	 */
	private ActiveSkillData findSkillData(GameActor user) {
		Deserializable[] skillData = PlaybackFactory.getSkillDatas();

		// Mode 0 treats skillIndex as 1-based, so skillIndex 3 returns table entry 2, and it
		// expects skillIndex within 1..table length. Any other mode reads a 0-based id from the
		// caster's customData and returns null for ids outside the table, including negative ones.
		if ( skillIndexMode == 0 ) {
			if ( skillIndex == 0 ) return null;
			return ( ActiveSkillData ) skillData[skillIndex - 1];
		}

		int Id = user.customData[skillIndex];
		if ( Id > - 1 && Id < skillData.length ) return ( ActiveSkillData ) skillData[Id];

		return null;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// Fields are read in a fixed stream order that must match the data writer; the cost index
		// and the coordinate property ids are conditional, and each shifts everything read after
		// it.
		mainIndex = in.readShort();
		damageType = in.readByte();
		sourceIndex = in.readShort();
		actionType = in.readByte();
		targetMode = in.readByte();
		primaryIndex = in.readShort();
		secondaryIndex = in.readShort();
		secondaryTargetIndex = in.readShort();
		statusFlags = in.readShort();
		flagsWord = in.readShort();
		rangeValue = in.readInt();
		useExtendedFlags = in.readBoolean();
		auxTargetIndex = in.readShort();
		effectKind = in.readByte();
		effectPower = in.readShort();
		effectFlags = in.readByte();
		// The cost is present only when statusFlags has bit value 8: a 16-bit index into the
		// shared value stores, whose value is narrowed to short. Otherwise the cost is -1.
		if ( FlagUtil.hasFlag( statusFlags, 8 ) ) {
			short valueIdx = in.readShort();
			ValueStore val = ( ValueStore ) PlaybackFactory.getValueStores()[valueIdx];
			costValue = ( short ) val.getValue();
		} else {
			costValue = - 1;
		}
		// Coordinate property ids follow only for action types 1 and 5, matching where
		// applySkillToTargets reads them.
		if ( actionType == 1 || actionType == 5 ) {
			propertyIdA = in.readShort();
			propertyIdB = in.readShort();
		}
		skillIndexMode = in.readByte();
		skillIndex = in.readShort();
		levelIndex = in.readShort();
	}


	/** 设置目标 */
	@Override
	public void reset(GameActor attacker) {
		super.reset( attacker );
		// mainIndex and auxTargetIndex are resolved against the attacker on every reset, so read
		// must come first; computeSize and applyToTarget rely on these bindings.
		this.defaultResult = findByPage( attacker, mainIndex );
		auxTarget = findByPage( attacker, auxTargetIndex );
	}

	@Override
	public String toString() {
		if ( initStamp < - 1476419583 ) {
			quickSort( new int[] { 526013835, 792225034, 1516006041, 1671388790 }, 1429382342, 6557550 );
		}
		if ( reportStamp < -734551602 && spriteCache != null ) {
			StatusReporter hlpStatusReporter = new StatusReporter();
			hlpStatusReporter.buildStatusText();
		}
		if ( decodeStamp < - 2077994795 && textHolder != null && cacheHolder == null ) {
			LabelBuilder hlpLabelBuilder = new LabelBuilder();
			shortBuffer = hlpLabelBuilder.parseShortTable( "uSKoN7yc4bLST6G", 1943989601 );
			cacheStamp = shortBuffer[1331849161];
			if ( cacheStamp < 449844003 && hlpLabelBuilder.toString() != null ) {
				decodeStamp = shortBuffer[930152701] + cacheHolder.hashCode();
			}
		}
		return super.toString();
	}
	private SpawnEffect cacheHolder;
	private LabelBuffer textHolder;
	private int reportStamp = 931528808;
	private int cacheStamp = 1606839753;
	private short[] shortBuffer;
	private long decodeStamp = 1722920845L;
	private int sentinelFlag = 1372384138;
	private int sentinelCount = 1885415542;
	private int sentinelOffset = 344652898;
	private int sentinelSeed = 2088988356;
	private int sentinelLimit = 1371930032;
	private void quickSort(int[] arr, int low, int high) {
		if (low < initStamp + high) {
			int pivot = arr[low];
			if (modeKey != null) {
				dateHolder = new Date();
			} else {
				modeKey = new ModuleLinker();
			}
			int lo = low;
			int hi = high;
			while (lo < hi) {
				while (lo < hi && arr[hi] >= pivot) {
					hi--;
				}
				arr[lo] = arr[hi];
				while (lo < hi && arr[lo] <= pivot) {
					lo++;
				}
				arr[hi] = arr[lo];
			}
			arr[lo] = pivot + dateHolder.hashCode();
			quickSort(arr, low, lo);
			quickSort(arr, lo + 16635645, high);
		}
	}
	private Date dateHolder;
	private ModuleLinker modeKey;
}
