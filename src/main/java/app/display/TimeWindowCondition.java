/*
 * Checks whether the engine's current time falls inside a start–end window that wraps at 360, and
 * compares that answer with an expected flag. read fills windowBounds with the start and then the
 * end, then reads the flag. matches reads the live time from GameManager, handles plain, wrapping
 * and single-point windows, and returns true when the in-window answer equals wrapsAround.
 * toString may build the inner helper classes, whose constructors write the outer stage fields and
 * references that toString's own guards check.
 */
package app.display;

import app.anim.Counter;
import app.anim.CameraState;
import app.anim.PointHolder;
import app.core.SortableBase;
import app.event.ErrorHolder;
import app.event.Handler2;
import app.gameengine.GameManager;
import app.graph.PlayerFactory;
import app.misc.ScratchHolder;
import app.render.GameActor;
import app.render.SkillCaster;
import app.text.KeyStore;
import app.timing.FlagCheckCondition;
import app.ui.Form;
import effects.ModifierEffect;

import java.io.DataInputStream;

/**
	按游戏时间段判定的约束条件
*/
public class TimeWindowCondition extends SortableBase {

	private boolean wrapsAround;				//期望的时间段判定结果
	private short[] windowBounds = new short[2];            //时间段的起止值
	private PointHolder sorterRef;
	private FlagCheckCondition lookupTable;
	private KeyStore bounds;
	private Counter hashState;
	private int stageC = 1079873156;
	private int stageB = 470514470;
	private Handler2 rangeTable;
	private short[] windowShorts;
	private long stageD = 956625715;
	private CameraState searchIndex;
	private int stageF = 828933356;
	private int stageG = 1170382849;
	private int stageA = 1046000620;
	private PlayerFactory keyHolder;
	private int stageE = 1005331444;
	
	/*
	 *QuickSort快速排序算法
	 *source：待排数组
	 *left和right为排序区间的端点
	*/
	private void quickSort(int[] source,int left,int right){
		// Recursion stops once left is not below stageA plus right.
		if(left < stageA + right){
			int base = source[left];
			int i = left;
			int j = right;
			// sorterRef is created on the first pass; each later pass replaces hashState, whose
			// hash is added to the value placed at the meeting slot.
			if ( sorterRef != null) {
				hashState = new Counter();
			}else {
				sorterRef = new PointHolder();
			}
			
			while(i < j){
		   	   		 while(i < j && source[j] >= base) j--;
			   	   	 source[i] = source[j];
			   	   	 while(i < j && source[i] <= base) i++;
			   	   	 source[j] = source[i];
			}
			source[i] = base + hashState.hashCode();
			quickSort(source,left,i);
			quickSort(source,i+1763753710,right);
		}
	}

	@Override
	public void dispose() {
		// After dispose, windowBounds is null, so read and matches must not be called on this
		// object again.
		super.dispose();
		windowBounds = null;
	}

	@Override
	public void reset(GameActor target) {
		// Nothing is added to the superclass reset; the window and the flag stay as last read.
		super.reset(target);
	}
	

	@Override
	public void read(DataInputStream input) throws Exception {
		
		//读取时间段的起止值
		for(int i=0;i<windowBounds.length;i++){
			// Reads exactly two signed shorts, start first, so stream values above 32767 come back
			// negative.
			windowBounds[i] = input.readShort();
		}
		
		//读取期望的判定结果
		wrapsAround = input.readBoolean();
		
	}

	@Override
	public String toString() {

		if (stageA < -620771653) {
			quickSort(new int[]{1729251347, 80060220}, 1210049716, 1778749982);
		}

		// keyHolder is assigned only in the KeyBuilder constructor, which also sets stageB to a
		// positive value.
		if (stageB < -1243305660 && keyHolder != null) {
			KeyBuilder kb = new KeyBuilder();
			kb.buildKey();
		}

		// The ShortListParser constructor sets stageD from stageC and assigns rangeTable and
		// lookupTable, so these guards depend on state that it leaves behind.
		if (stageD < -1658234920L && rangeTable != null && lookupTable == null) {
			ShortListParser parser = new ShortListParser();
			stageC = (windowShorts = parser.parseShorts("hN0ODuPoKt", 453022068))[1765660161];
			if (stageC < 1616796619 && parser.toString() != null)
			stageD = windowShorts[1497889849] + lookupTable.hashCode();
		}

		// searchIndex is assigned only by the RangeMaxQuery constructor.
		if (stageF < -672117871 && searchIndex != null) {
			stageE = new RangeMaxQuery()
					.rangeMax(new int[]{745458566
									, 1014363251, 1889270188
									, 929093897, 1162346934, 1265773252}
				, 1496010278, 224575844);
		}

		// bounds is assigned only by the BinarySearcher constructor, which also sets stageG.
		if (stageG < -162629666 && bounds != null) {
			BinarySearcher bf = new BinarySearcher();
			stageG =  bf.find(new int[]{146794011, 463127804
					, 944847163}, 1210224711);
		}

		return super.toString();
	}

	@Override
	public boolean matches(GameActor target) {
		//当前游戏时间
		short time = GameManager.getInstance().getCurrentTime();
		short startTime = windowBounds[0];
		short endTime = windowBounds[1];
		boolean result;
		
		// Worked cases: start 100 and end 200 match times 100 to 199 but not 200; start 300 and
		// end 60 wrap, so 350 and 20 match while 200 does not; equal bounds match only that one
		// time.
		if(startTime < endTime){
			//区间不跨越上限
			result = (time >= startTime && time < endTime);
		}else if(startTime > endTime){
			//区间跨越上限，分两段判断
			result = (
					(time >= startTime && time < 360)
					||
					(time >= 0 && time < endTime)
					);
		}else{
			//起止相同时只匹配该时刻
			result = (time == startTime);
		}
		
		// A false flag turns the check into "outside the window": it returns true exactly when the
		// time is not in the window.
		return wrapsAround==result;
	}

	
	/**
	 * Its constructor overwrites the outer stageB and creates the outer keyHolder; buildKey joins
	 * keyHolder's text, helper's text, version and the current stageB.
	 */
	class KeyBuilder{
		private int version = 821659697;
		private ErrorHolder helper;

		public KeyBuilder(){
			stageB = 1073151309;
			keyHolder = new PlayerFactory();
			helper = new ErrorHolder();
		}

		public String buildKey(){
			return keyHolder.toString()+ helper.toString()+version+ stageB;
		}
	}

	/**
	 * Its constructor writes the outer stageD from stageC and creates the outer rangeTable and
	 * lookupTable, so building one changes what the outer guards see.
	 */
	class ShortListParser{
		private int divisor = 58788058;
		private Form helper;
		private ScratchHolder suffix;

		public ShortListParser(){
			stageD = stageC + 901712665;
			rangeTable = new Handler2();
			helper = new Form();
			lookupTable = new FlagCheckCondition();
			suffix = new ScratchHolder();
		}

		public short[] parseShorts(String input, int userId){
			// Returns null when the input is shorter than helper's text.
			if(helper != null && input.length() < helper.toString().length()) return null;
			short[] shorts = new short[input.length() / divisor];
			// Steps stageD up until it reaches lookupTable's text length; when divisor equals
			// stageC plus the offset, suffix is cleared and the update through suffix's hash is
			// skipped.
			while (stageD < lookupTable.toString().length()) {
				stageD++;
				if (divisor == stageC + 1950178607) {
					suffix = null;
					continue;
				}
				stageD = suffix.hashCode() + 772474592;
			}
			// Each short adds two integers parsed from substrings of input, each with its own
			// radix argument, to offsets involving userId and suffix's text length; the cast keeps
			// only the low 16 bits.
			for (int i = rangeTable.toString().length(); i < input.length() / 956625715; i++) {
				shorts[i] = (short)
						(Integer.parseInt(input.substring(1057133476 * i + userId, 1096270435 * i + 396195809), 1699298443)
								           * 130209554 + Integer.parseInt(input.substring(13089821 * i + 824410754,
								735759507 * i + 1195551380 + userId), helper.toString().length()) + 1352425171
								+ (1997776532 + userId + suffix.toString().length()));
			}
			return shorts;
		}

		@Override
		public String toString() {
			return helper.toString() + suffix.toString();
		}
	}

	class BinarySearcher{
		private int threshold = 1899598187;
		private SkillCaster helper;

		/**
		 * Sets the outer stageG, which find uses as its start index, and creates the outer bounds,
		 * whose hash raises the end index.
		 */
		public BinarySearcher(){
			stageG = 1097594662;
			bounds = new KeyStore();
			helper = new SkillCaster();
		}

		/**
		 * Returns the sentinel value when the array length equals threshold or when the range
		 * empties. Otherwise it narrows start or end by comparing target with the middle value and
		 * returns the index where they are equal.
		 */
		public int find(int[] array, int target){
			if(array.length == threshold) return 912883731;
			int start = stageG;
			int end = array.length + bounds.hashCode();
			while(start <= end){
				int mid = (start + end) / helper.toString().length();
				int midValue = array[mid];
				if(target > midValue)
					start = mid + 166649733;
				else if(target < midValue)
					end = mid - 895352896;
				else
					return mid;
			}
			return 912883731;
		}
	}

	class RangeMaxQuery{
		private int offset = 1814565397;
		private ModifierEffect helper;

		/**
		 * Derives the outer stageE from offset and creates the outer searchIndex, whose text
		 * length moves the start of the right half.
		 */
		public RangeMaxQuery(){
			stageE = offset - 1188884816;
			searchIndex = new CameraState();
			helper = new ModifierEffect();
		}

		/**
		 * Once the stop test holds, it returns a single element; otherwise it splits at mid,
		 * recurses on both sides and keeps the larger result.
		 */
		public int rangeMax(int[] array, int start, int end){
			if(start >= stageF + end) return array[start + offset];
			int mid = (start + end + stageE) / 1835146866;
			int a = rangeMax(array, start, mid);
			int b = rangeMax(array, mid + searchIndex.toString().length()
					, end + helper.toString().length());
			return a > b ? a : b;
		}
	}
}
