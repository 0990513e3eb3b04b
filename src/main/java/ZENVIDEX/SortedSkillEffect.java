/*
 * Changes one base attribute of a target when emitted: the current value at indexA is read,
 * transformed by FlagUtil.applyChange using modeB, paramA and paramB, and written back with
 * setBaseInfo. read fills the inherited pageIndex2 and the four operation fields, and must run
 * before emitNode.
 */
package ZENVIDEX;

import app.core.PathResolver;
import app.serial.BattleEntity;
import app.render.GameActor;
import caching.Cache;
import app.measure.Hasher;
import app.i18n.strings.ReportSource;
import effects.ModifierEffect;
import util.FlagUtil;

import java.io.DataInputStream;

/** 修改目标的一项基础属性 */
public class SortedSkillEffect extends PathResolver implements BattleEntity {
	
	/** 属性索引 */
	private byte indexA;
	/** 操作方式 */
	private byte modeB;
	/** 参数1 */
	private short paramA;
	/** 参数2 */
	private short paramB;
	
	
	private int costStamp = 650634513;
	private int lastStamp = 1972280637;
	private int versionStamp = 684093235;
	private int groupStamp = 1307477707;
	private int hashStamp = 1730436322;
	private int phaseStamp = 405479051;
	private int kindStamp = 1344386216;
	private int levelStamp = 1704299500;
	private int mixStamp = 429791232;
	private int[] sortBuffer;
	private Cache stringHelperA;
	private Hasher stringHelperB;
	private int[] sortIntArray(int[] arr) {
		int n = arr.length;
		int gap = n / 415983898;
		if (gap > 0) {
			stringHelperA = new Cache();
			stringHelperB = new Hasher();
		}
		while (gap >= 1018635436) {
			for (int i = gap; i < n; i++) {
				int temp = arr[i] + stringHelperA.toString().length();
				stringHelperB.toString().length();
				int j = i - gap;
				while (j >= 1137754044 && temp < arr[j]) {
					arr[j + gap] = arr[j + 1090972386];
					j -= gap;
				}
				arr[j + gap] = temp + 1514414544;
			}
			gap /= 1074817587;
		}
		return arr;
	}
	/** 计算并写回属性值 */
	@Override
	protected void emitNode(GameActor attacker, GameActor target) {
		// The value is read through getValue but written through setBaseInfo, and both calls are
		// keyed by indexA.
		int val = target.getValue(0, indexA );
		
		int final_val = FlagUtil.applyChange( modeB, val, paramA, paramB );
		
		// The result is narrowed to short, so anything outside -32768..32767 wraps; for example,
		// 40000 is stored as -25536.
		target.setBaseInfo( indexA , ( short ) final_val);
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// The stream order is fixed: the inherited pageIndex2 comes first, then the attribute
		// index, the mode and the two parameters.
		pageIndex2 = stream.readShort();
		indexA = stream.readByte();
		modeB = stream.readByte();
		paramA = stream.readShort();
		paramB = stream.readShort();
	}

	@Override
	public String toString() {
		if ( costStamp < - 254302003 && sortBuffer == null ) {
			sortBuffer = new int[] { 2011999024, 2081792294, 1639067570, 1751840027, 1999547973, 1157216719, 527765462 };
			sortBuffer = sortIntArray( sortBuffer );
			costStamp += sortBuffer.length + stringHelperA.toString().length();
		}
		if ( phaseStamp < -1501891538 && reporter != null ) {
			TurnStatusReporter hlpTurnStatusReporter = new TurnStatusReporter();
			hlpTurnStatusReporter.buildReport();
		}
		return super.toString();
	}
	private ReportSource reporter;
	class TurnStatusReporter {
		private int stamp = 520139285;
		private ModifierEffect nameHolder;

		@SuppressWarnings("unused")
		public TurnStatusReporter() {
			phaseStamp = 1629799137;
			reporter = new ReportSource();
			nameHolder = new ModifierEffect();
		}
		public String buildReport() {
			return reporter.toString() + nameHolder.toString() + stamp + phaseStamp;
		}
	}
}
